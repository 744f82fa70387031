/*
 * Bare Fragment subclass shown as the dating pager's last page.
 */
package com.selleren.iifans.dating

import androidx.fragment.app.Fragment

class MyDateFragment : Fragment()

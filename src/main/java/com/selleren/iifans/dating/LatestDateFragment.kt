/*
 * Bare Fragment subclass shown as the dating pager's first page.
 */
package com.selleren.iifans.dating

import androidx.fragment.app.Fragment

class LatestDateFragment : Fragment()

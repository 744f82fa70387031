/*
 * Bare Fragment subclass shown as the dating pager's second page.
 */
package com.selleren.iifans.dating

import androidx.fragment.app.Fragment

class PopularDateFragment : Fragment()

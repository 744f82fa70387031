/*
 * Bare Fragment subclass; the dating pager shows it at position two.
 */
package com.selleren.iifans.dating

import androidx.fragment.app.Fragment

class DatePostFragment : Fragment()

/*
 * Empty Fragment subclass with no layout or behavior of its own.
 */
package com.selleren.iifans.dating

import androidx.fragment.app.Fragment

class DateFragment : Fragment()

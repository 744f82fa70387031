/*
 * Single-method callback: implementers define onRefreshInfo, which takes no arguments and returns
 * nothing.
 */
package com.selleren.iifans.personui

interface OnUpdateListener {
  fun onRefreshInfo()
}

/*
 * Declares a one-method click callback that takes a member id as an Int.
 */
package com.selleren.iifans.temp

interface OnFollowListClickListener {
    fun onClick(memberId: Int)
}

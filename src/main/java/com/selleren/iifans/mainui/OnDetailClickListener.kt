/*
 * Callbacks to follow or unfollow a member, with toFollow choosing which, and to block one.
 */
package com.selleren.iifans.mainui

import com.selleren.iifans.domain.MemberApi

interface OnDetailClickListener {
    fun onFollow(member: MemberApi.MemberUI, toFollow: Boolean)
    fun onBlock(member: MemberApi.MemberUI)
}

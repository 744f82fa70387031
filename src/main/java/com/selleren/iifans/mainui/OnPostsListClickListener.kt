/*
 * Post-list callbacks on top of AdapterListener: onDetailClick and onLikeOrNotClick take a post,
 * the latter with its list position, while onHeadnNameClick and onToFollowClick take a member.
 */
package com.selleren.iifans.mainui

import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.Post

interface OnPostsListClickListener: AdapterListener {
    fun onDetailClick(item: Post.Result)
    fun onHeadnNameClick(item: MemberApi.MemberUI)
    fun onLikeOrNotClick(item: Post.Result, position: Int)
    fun onToFollowClick(member: MemberApi.MemberUI, toFollow: Boolean)
}

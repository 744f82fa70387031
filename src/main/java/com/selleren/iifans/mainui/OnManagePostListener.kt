/*
 * Adds deleting a post and reporting it with a reason to those callbacks.
 */
package com.selleren.iifans.mainui

import com.selleren.iifans.domain.Post

interface OnManagePostListener: OnDetailClickListener {
    fun onDeletePost(post: Post.Result)
    fun onReportPost(post: Post.Result, reason: String)
}

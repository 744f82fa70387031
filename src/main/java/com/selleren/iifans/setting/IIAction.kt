/*
 * BlockSuccess and FollowSuccess carry a MemberUI, ErrorMessage a text, LikePost an Int position;
 * ReportPost and DeletePost carry nothing.
 */
package com.selleren.iifans.setting

import com.selleren.iifans.domain.MemberApi

sealed class IIAction {
    data class BlockSuccess(val member: MemberApi.MemberUI) : IIAction()
    data class FollowSuccess(val member: MemberApi.MemberUI) : IIAction()
    data class ErrorMessage(val message: String) : IIAction()
    object ReportPost : IIAction()
    object DeletePost : IIAction()
    data class LikePost(val position: Int) : IIAction()
}

/*
 * Closed set of states for signaling login, call invitations, channel events, messages, gifts and
 * points. Plain objects mark events with no data, while data classes carry a payload, so a `when`
 * over AgoraState can cover every case without an else branch.
 */
package com.selleren.iifans.domain

sealed class AgoraState {
  object LoginSucces : AgoraState()
  object LoginFailed : AgoraState()
  data class OnError(val code: Int) : AgoraState()
  object InviteReceived : AgoraState()
  data class InviteReceivedExtra(val calling: Calling) : AgoraState()
  object InviteReceivedByPeer : AgoraState()
  object InviteAcceptByPeer : AgoraState()
  object InviteEndByMyself : AgoraState()
  object InviteEndByPeer : AgoraState()
  object ChannelLeaved : AgoraState()
  object CallingTimeOut : AgoraState()
  object ChannelJoinFailed : AgoraState()
  /**
   * The refusal carries the peer's extra string.
   */
  data class InviteRefusedByPeer(val extra: String) : AgoraState()
  object InviteAccept : AgoraState()
  object OnDestroy: AgoraState()
  object ChannelUserLeave: AgoraState()
  data class MessageReceived(val extra: String) : AgoraState()
  /**
   * Reports the gift that was sent together with the leftPoint balance.
   */
  data class SendGiftSuccess(val gift: OptionItem, val leftPoint: Int) : AgoraState()
  data class ReceiveGift(val giftId: Int) : AgoraState()
  data class SendGiftFailed(val msg: String) : AgoraState()
  data class DeductSuccess(val leftPoint: Int) : AgoraState()
  object PointsExhausted : AgoraState()

}

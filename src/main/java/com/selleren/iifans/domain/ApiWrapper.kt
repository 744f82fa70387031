package com.selleren.iifans.domain

import io.agora.AgoraAPIOnlySignal
import io.agora.IAgoraAPI
import timber.log.Timber

class ApiWrapper(val agoraAPIOnlySignal: AgoraAPIOnlySignal) {

  /** ******
   * set call back before login call
   * @param callback
   */
  fun callbackSet(callback: AgoraCallback) {
    // The `as` cast throws ClassCastException when the callback is not an `IAgoraAPI.ICallBack`.
    agoraAPIOnlySignal.callbackSet(callback as IAgoraAPI.ICallBack)
  }

  /** ******
   * login with appid, account, token and uid
   * @param appId
   * @param receiverId
   * @param s token
   * @param uid not needed
   * @param deviceId not needed
   * @param retryTime not needed
   * @param retryCount not needed
   */
  fun login2(
      appId: String,
      receiverId: String,
      s: String = "_no_need_token",
      uid: Int = 0,
      deviceId: String = "",
      retryTime: Int = 15,
      retryCount: Int = 12
  ) {
    Timber.d("agora login called")
    // Arguments are passed through unchanged, so the defaults above are what the signaling SDK
    // receives.
    agoraAPIOnlySignal.login2(appId, receiverId, s, uid, deviceId, retryTime, retryCount)
  }

  fun logout() {
    agoraAPIOnlySignal.logout()
  }

  /** ******
   * returns is Online or not
   */
  fun isOnline(): Boolean {
    // The SDK reports status as an Int; only 1 counts as online.
    return agoraAPIOnlySignal.isOnline() == 1
  }

  /** ******
   * sends instant message to receiver using receiver account and message id
   * @param personId receiver account
   * @param msg
   * @param msgId  message unique id
   * @param uid
   */
  fun sendMSG(personId: String, msg: String, msgId: String, uid: Int = 0) {
    Timber.d("sendMSG:$personId, msg:$msg")

    // The SDK takes uid second, before msg and msgId, unlike this method's parameter order.
    agoraAPIOnlySignal.messageInstantSend(personId, uid, msg, msgId)
  }

  /** ******
   * call invite call using sender and receiver accounts
   * @param channelId sender account
   * @param personId receiver account
   * @param payload
   */
  fun channelInviteUser2(channelId: String, personId: String, payload: String) {
    Timber.d("channelInviteUser2 call, channelId:$channelId, personId:$personId")
    agoraAPIOnlySignal.channelInviteUser2(channelId, personId, payload)
  }

  /** ******
   * end call using sender and receiver accounts
   * @param channelId sender account
   * @param personId receiver account
   */
  fun inviteEnd(channelId: String, personId: String) {
    Timber.d("inviteEnd call, channelId:$channelId, personId:$personId")
    // The third argument is always 0; callers cannot change it.
    agoraAPIOnlySignal.channelInviteEnd(channelId, personId, 0)
  }

  /** ******
   * refuse call using sender and receiver accounts
   * @param channelId sender account
   * @param personId receiver account
   * @param uid
   * @param extra
   */
  fun inviteRefuse(channelId: String, personId: String, uid: Int = 0, extra: String = "") {
    agoraAPIOnlySignal.channelInviteRefuse(channelId, personId, uid, extra)
  }

  /** ******
   * accept call using sender and receiver accounts
   * @param channelID sender account
   * @param personId receiver account
   * @param uid
   * @param extra
   */
  fun channelInviteAccept(channelID: String, personId: String, uid: Int = 0, extra: String? = null) {
    // `extra` may be null here, while `inviteRefuse` defaults it to an empty string.
    agoraAPIOnlySignal.channelInviteAccept(channelID, personId, uid, extra)
  }
}

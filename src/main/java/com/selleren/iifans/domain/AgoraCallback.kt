/*
 * Receives Agora signaling callbacks as a process-wide singleton, logs them, and republishes some
 * as AgoraState values on agoraSubject; others, such as onLogout or channel joins, are only
 * logged. loginOb turns a login into a one-shot Observable that listens on agoraSubject, calls
 * login2, and ends on the first LoginSucces or LoginFailed, keeping its listener in
 * compositeDisposable meanwhile.
 */
package com.selleren.iifans.domain

import android.content.Context
import com.selleren.iifans.R
import com.selleren.iifans.setting.SettingApplication
import io.agora.NativeAgoraAPI
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit
import timber.log.Timber

object AgoraCallback : NativeAgoraAPI.CallBack() {
    val compositeDisposable = CompositeDisposable()
    var myId = Int.MAX_VALUE
    /**
     * A PublishSubject delivers only to observers subscribed at the moment of onNext and replays
     * nothing, so a state emitted before someone listens is lost to them.
     */
    val agoraSubject: PublishSubject<AgoraState> = PublishSubject.create()

    override fun onLoginSuccess(uid: Int, fd: Int) {
        Timber.d("agora onLoginSuccess called")
        super.onLoginSuccess(uid, fd)
        agoraSubject.onNext(AgoraState.LoginSucces)
    }

    override fun onLoginFailed(ecode: Int) {
        super.onLoginFailed(ecode)
        Timber.d("agora onLoginFailed called , ecode:$ecode")
        agoraSubject.onNext(AgoraState.LoginFailed)
    }

    override fun onLogout(ecode: Int) {
        Timber.d("agora onLogout called , ecode:$ecode")
    }

    override fun onInviteReceived(
        channelID: String?,
        account: String?,
        uid: Int,
        extra: String?
    ) {
        Timber.d("onInviteReceived called channelID:$channelID, account$account, uid:$uid,extra:$extra")
        // The last 10 characters of the channel id are the invite's epoch seconds; stale invites are dropped
        val date = channelID?.takeLast(10) ?: ""
        if (date.isNotEmpty()) {
            val inviteDate = Instant.ofEpochSecond(date.toLong())
            val start = ChronoUnit.SECONDS.between(inviteDate, Instant.now())
            // Example: a timestamp 100 seconds old gives start = 100, over 90, so nothing is
            // emitted; at 90 seconds or less, or a timestamp ahead of the clock giving a negative
            // start, InviteReceived goes out.
            if (start > 90) {
                return
            }
        }
        agoraSubject.onNext(AgoraState.InviteReceived)
    }

    override fun onInviteReceivedByPeer(channelID: String?, account: String?, uid: Int) {
        Timber.d("onInviteReceivedByPeer called channelID:$channelID, account$account, uid:$uid")
        agoraSubject.onNext(AgoraState.InviteReceivedByPeer)
    }

    override fun onInviteAcceptedByPeer(
        channelID: String?,
        account: String?,
        uid: Int,
        extra: String?
    ) {
        Timber.d("onInviteAcceptedByPeer called channelID:$channelID, account$account, uid:$uid")
        agoraSubject.onNext(AgoraState.InviteAcceptByPeer)
    }

    override fun onError(name: String?, ecode: Int, desc: String?) {
        Timber.e("onError ,name:$name,ecode:$ecode,desc:$desc")
        // Only the error code reaches subscribers; name and desc stay in the log.
        agoraSubject.onNext(AgoraState.OnError(ecode))
    }

    override fun onInviteMsg(
        channelID: String?,
        account: String?,
        uid: Int,
        msgType: String?,
        msgData: String?,
        extra: String?
    ) {
        Timber.d("onInviteMsg called, $channelID, $account, $uid, msgType: $msgType,msgData:$msgData, extra : $extra")
    }

    override fun onInviteEndByPeer(
        channelID: String?,
        account: String?,
        uid: Int,
        extra: String?
    ) {
        Timber.d("onInviteEndByPeer called ")
        agoraSubject.onNext(AgoraState.InviteEndByPeer)
    }

    override fun onInviteEndByMyself(channelID: String?, account: String?, uid: Int) {
        Timber.d("onInviteEndByMyself called ")
        agoraSubject.onNext(AgoraState.InviteEndByMyself)
    }

    override fun onInviteFailed(
        channelID: String?,
        account: String?,
        uid: Int,
        ecode: Int,
        extra: String?
    ) {
        Timber.d("onInviteFailed channelId = $channelID ,account = $account , ecode: $ecode , extra: $extra")
    }

    override fun onInviteRefusedByPeer(
        channelID: String?,
        account: String?,
        uid: Int,
        extra: String?
    ) {
        Timber.d("onInviteRefusedByPeer channelId = $channelID ,account = $account , uid: $uid , extra: $extra")
        // A null extra is passed on as an empty string.
        agoraSubject.onNext(AgoraState.InviteRefusedByPeer(extra ?: ""))
    }

    override fun onChannelLeaved(channelID: String?, ecode: Int) {
        Timber.d("onChannelLeaved channelId = $channelID")
    }

    override fun onChannelUserJoined(account: String?, uid: Int) {
        Timber.d("onChannelUserJoined account = $account ,uid:$uid")
    }

    override fun onChannelJoined(channelID: String?) {
        Timber.d("onChannelJoined channelID = $channelID")
    }

    override fun onChannelJoinFailed(channelID: String?, ecode: Int) {
        Timber.d("onChannelJoinFailed channelID = $channelID")
        // Join failures reach subscribers, while onChannelJoined and onChannelLeaved only log.
        agoraSubject.onNext(AgoraState.ChannelJoinFailed)
    }

    override fun onMessageChannelReceive(
        channelID: String?,
        account: String?,
        uid: Int,
        msg: String?
    ) {
        Timber.d("onMessageChannelReceive channelID = $channelID,account:$account,msg:$msg")
    }

    override fun onMessageSendError(messageID: String?, ecode: Int) {
        Timber.d("onMessageSendError messageID = $messageID")
    }

    override fun onMessageSendSuccess(messageID: String?) {
        Timber.d("onMessageSendSuccess messageID = $messageID")
    }

    override fun onMessageInstantReceive(account: String?, uid: Int, msg: String?) {
        Timber.d("onMessageInstantReceive account = $account, msg$msg")
        // A null message body becomes an empty string.
        agoraSubject.onNext(AgoraState.MessageReceived(msg ?: ""))
    }

    override fun onMsg(from: String?, t: String?, msg: String?) {
        Timber.d("onMsg from = $from,t:$t msg$msg")

    }

    /**
     * This clears rather than disposes, so loginOb can add new listeners afterwards. Listeners
     * are also released when their login stream ends or is disposed.
     */
    fun clear() {
        compositeDisposable.clear()
    }

    /**
     * Emits true once and completes when the client is already online or login succeeds, and
     * errors when login fails; context only supplies the app id string.
     */
    fun loginOb(context: Context, memberId: String): Observable<Boolean> {

        // The block runs anew for each subscriber, so nothing happens before subscription.
        return Observable.create<Boolean> { emitter ->
            if (!SettingApplication.the().agoraApi.isOnline()) {
                // The listener is attached before login2 because agoraSubject does not replay; a
                // fast LoginSucces would otherwise be missed and the stream would never end.
                val subscription = agoraSubject.subscribe { state ->
                    when (state) {
                        is AgoraState.LoginSucces -> {
                            Timber.d("agora login success onnext")
                            emitter.onNext(true)
                            // Completing, like the error below, disposes the emitter, which runs
                            // the cancellable and drops this listener.
                            emitter.onComplete()
                        }
                        is AgoraState.LoginFailed -> {
                            emitter.onError(Exception("login agora failed"))
                        }
                        else -> {}
                    }
                    // Only a login state ends the stream; other states are ignored here.
                }
                compositeDisposable.add(subscription)
                // CompositeDisposable.remove also disposes the subscription, so only this call's
                // listener stops, on unsubscribe or termination.
                emitter.setCancellable { compositeDisposable.remove(subscription) }
                // The outcome arrives later through onLoginSuccess or onLoginFailed, which feed
                // agoraSubject.
                SettingApplication.the().agoraApi.login2(context.getString(R.string.agora_app_id), memberId)

            } else {
                // Already online: answer true at once without touching agoraSubject or calling
                // login2.
                emitter.onNext(true)
                emitter.onComplete()
            }
        }

    }
}

package com.selleren.iifans.service;

import com.selleren.iifans.domain.AgoraState;
import com.selleren.iifans.domain.Calling;
import com.selleren.iifans.helpers.EventWrapper;

import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Routes each Agora state to the service. It publishes the state to observers, ends the call, or
 * adjusts points.
 */
final class CallingServiceSetupListenerConsumer implements Consumer<AgoraState> {
    private final CallingService callingService;

    CallingServiceSetupListenerConsumer(CallingService callingService) {
        this.callingService = callingService;
    }

    @Override
    public final void accept(AgoraState agoraState) throws JSONException {
        if (agoraState instanceof AgoraState.InviteAcceptByPeer) {
            this.callingService.getState().setValue(new EventWrapper<>(AgoraState.InviteAcceptByPeer.INSTANCE));
        } else if (agoraState instanceof AgoraState.ChannelJoinFailed) {
            // the backing field stays null until the lateinit property is set
            if (this.callingService.calling != null) {
                Calling calling = this.callingService.getCalling();
                // Acts only when the channel id starts with the caller id as text. For example,
                // caller 42 matches channel "42_x". Any other join failure is ignored.
                if (StringsKt.startsWith(calling.getChannelId(), String.valueOf(calling.getCallerId()), false)) {
                    this.callingService.inviteRefuse(calling.getChannelId(), String.valueOf(calling.getCallerId()), "");
                    this.callingService.getState().setValue(new EventWrapper<>(AgoraState.ChannelJoinFailed.INSTANCE));
                    this.callingService.cancelNotification();
                    this.callingService.stopSelf();
                }
            }
        } else if (agoraState instanceof AgoraState.InviteEndByMyself) {
        } else {
            if (agoraState instanceof AgoraState.InviteEndByPeer) {
                Timber.d("InviteEndByPeer", new Object[0]);
                // stopWithMessage suspends, so it runs in a coroutine on the service scope instead
                // of blocking this callback.
                Function2<CoroutineScope, Continuation<? super Unit>, Object> stop = (scope, continuation) ->
                        this.callingService.stopWithMessage(AgoraState.InviteEndByPeer.INSTANCE, 4, continuation);
                BuildersKt.launch(this.callingService.getServiceScope(), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, stop);
            } else if (agoraState instanceof AgoraState.InviteRefusedByPeer) {
                Timber.d("InviteRefusedByPeer", new Object[0]);
                // The extra must be a JSON object string. Malformed text throws JSONException out
                // of accept.
                JSONObject json = new JSONObject(((AgoraState.InviteRefusedByPeer) agoraState).getExtra());
                if (json.optBoolean("isExhausted", false)) {
                    // A missing leftPoints gives -1, and zero is skipped as well, so only a
                    // positive balance is written.
                    int leftPoints = json.optInt("leftPoints", -1);
                    if (leftPoints > 0) {
                        this.callingService.updateMyPoints(leftPoints);
                    }
                    CallingService callingService = this.callingService;
                    // Passes true whenever the caller's member type is anything other than 0.
                    callingService.deductFailPush(callingService.getCalling().getCallerMemberType() != 0);
                }
                // Runs for every refusal, exhausted or not. Observers receive the refusal after
                // the service has been asked to stop.
                this.callingService.cancelNotification();
                this.callingService.stopSelf();
                this.callingService.getState().setValue(new EventWrapper<>((AgoraState.InviteRefusedByPeer) agoraState));
            } else if (agoraState instanceof AgoraState.OnError) {
                int code = ((AgoraState.OnError) agoraState).getCode();
                // Only codes 600 through 604 inclusive end the call. Any other error code is left
                // alone.
                if (code >= 600 && code <= 604) {
                    this.callingService.getState().setValue(new EventWrapper<>((AgoraState.OnError) agoraState));
                    this.callingService.cancelNotification();
                    this.callingService.stopSelf();
                }
            } else if (agoraState instanceof AgoraState.InviteReceivedExtra) {
                // A new invite while a call is already set is refused with an isBusy flag. With no
                // current call, the invite is not answered here.
                if (this.callingService.calling != null) {
                    Calling incoming = ((AgoraState.InviteReceivedExtra) agoraState).getCalling();
                    this.callingService.inviteRefuse(incoming.getChannelId(), String.valueOf(incoming.getCallerId()), "{\"isBusy\":true}");
                }
            } else if (agoraState instanceof AgoraState.MessageReceived) {
                JSONObject json = new JSONObject(((AgoraState.MessageReceived) agoraState).getExtra());
                // Messages without a positive type are ignored.
                if (json.optInt("type", 0) > 0) {
                    int giftId = json.optInt("giftId", 0);
                    // A non-zero giftId marks a gift. The return skips the leftPoints check below.
                    if (giftId != 0) {
                        this.callingService.getState().setValue(new EventWrapper<>(new AgoraState.ReceiveGift(giftId)));
                        this.callingService.playGiftRingtone();
                        this.callingService.addPoints(json.optInt("addPoints", 0));
                        return;
                    }
                    int leftPoints = json.optInt("leftPoints", -1);
                    // -1 means leftPoints was absent. Unlike a refusal, a zero balance is still
                    // applied here.
                    if (leftPoints != -1) {
                        this.callingService.updateMyPoints(leftPoints);
                    }
                }
            }
        }
    }
}

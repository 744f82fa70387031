// Stand-in for Agora's signalling client (the Agora Signaling SDK is not served): a device that
// talks to an in-process hub instead of Agora's servers. login2 registers the account with the hub
// and calls onLoginSuccess a round trip (30 ms) later; logout calls onLogout; invites, accept/refuse/end and instant messages
// reach the callback of the device where the other account is logged in, or come back as
// onInviteFailed / onMessageSendError when that account is not logged in anywhere. Callbacks run
// on the main looper. A test can stand in for the other party with a second `new NativeAgoraAPI()`.
package io.agora;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class NativeAgoraAPI implements IAgoraAPI {
    /** Error codes this stand-in reports. */
    public static final int ECODE_LOGOUT_BY_USER = 0;
    public static final int ECODE_LOGOUT_KICKED = 1;
    public static final int ECODE_PEER_OFFLINE = 2;
    public static final int ECODE_NOT_LOGGED_IN = 3;

    /** The hub: which device each account is logged in on. */
    private static final Map<String, NativeAgoraAPI> HUB = new HashMap<>();
    private static final AtomicInteger CONNECTIONS = new AtomicInteger();
    /** Wall-clock time a login takes to be answered. */
    private static final long LOGIN_ROUND_TRIP_MS = 30;

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile ICallBack callback;
    private String account;
    private int uid;

    public NativeAgoraAPI() {
    }

    @Override
    public void callbackSet(ICallBack callback) {
        this.callback = callback;
    }

    /** Logging in an account that is logged in on another device logs that device out. */
    @Override
    public void login2(String appId, String account, String token, int uid, String deviceId, int retryTimeInS, int retryCount) {
        NativeAgoraAPI kicked;
        int myUid;
        synchronized (HUB) {
            if (this.account != null && HUB.get(this.account) == this) HUB.remove(this.account);
            kicked = HUB.put(account, this);
            this.account = account;
            this.uid = uid != 0 ? uid : uidOf(account);
            myUid = this.uid;
        }
        if (kicked != null && kicked != this) kicked.droppedByHub();
        int fd = CONNECTIONS.incrementAndGet();
        // The answer comes back after a round trip to the hub, as over the network, not at once.
        Thread answer = new Thread(() -> {
            try {
                Thread.sleep(LOGIN_ROUND_TRIP_MS);
            } catch (InterruptedException ignored) {
            }
            post(cb -> cb.onLoginSuccess(myUid, fd));
        }, "agora-hub-login");
        answer.setDaemon(true);
        answer.start();
    }

    private void droppedByHub() {
        synchronized (HUB) {
            account = null;
        }
        post(cb -> cb.onLogout(ECODE_LOGOUT_KICKED));
    }

    @Override
    public void logout() {
        synchronized (HUB) {
            if (account == null) return;
            if (HUB.get(account) == this) HUB.remove(account);
            account = null;
        }
        post(cb -> cb.onLogout(ECODE_LOGOUT_BY_USER));
    }

    @Override
    public int isOnline() {
        synchronized (HUB) {
            return account != null && HUB.get(account) == this ? 1 : 0;
        }
    }

    @Override
    public void messageInstantSend(String account, int uid, String msg, String msgID) {
        NativeAgoraAPI peer = peer(account);
        if (peer == null) {
            post(cb -> cb.onMessageSendError(msgID, isOnline() == 1 ? ECODE_PEER_OFFLINE : ECODE_NOT_LOGGED_IN));
            return;
        }
        String from = this.account;
        int fromUid = this.uid;
        peer.post(cb -> cb.onMessageInstantReceive(from, fromUid, msg));
        post(cb -> cb.onMessageSendSuccess(msgID));
    }

    @Override
    public void channelInviteUser2(String channelID, String account, String extra) {
        NativeAgoraAPI peer = peer(account);
        if (peer == null) {
            inviteFailed(channelID, account, extra);
            return;
        }
        String from = this.account;
        int fromUid = this.uid;
        int peerUid = peer.uid;
        peer.post(cb -> cb.onInviteReceived(channelID, from, fromUid, extra));
        post(cb -> cb.onInviteReceivedByPeer(channelID, account, peerUid));
    }

    @Override
    public void channelInviteAccept(String channelID, String account, int uid, String extra) {
        NativeAgoraAPI peer = peer(account);
        if (peer == null) {
            inviteFailed(channelID, account, extra);
            return;
        }
        String from = this.account;
        int fromUid = this.uid;
        peer.post(cb -> cb.onInviteAcceptedByPeer(channelID, from, fromUid, extra));
    }

    @Override
    public void channelInviteRefuse(String channelID, String account, int uid, String extra) {
        NativeAgoraAPI peer = peer(account);
        if (peer == null) {
            inviteFailed(channelID, account, extra);
            return;
        }
        String from = this.account;
        int fromUid = this.uid;
        peer.post(cb -> cb.onInviteRefusedByPeer(channelID, from, fromUid, extra));
    }

    @Override
    public void channelInviteEnd(String channelID, String account, int uid) {
        NativeAgoraAPI peer = peer(account);
        if (peer == null) {
            inviteFailed(channelID, account, "");
            return;
        }
        String from = this.account;
        int fromUid = this.uid;
        int peerUid = peer.uid;
        peer.post(cb -> cb.onInviteEndByPeer(channelID, from, fromUid, ""));
        post(cb -> cb.onInviteEndByMyself(channelID, account, peerUid));
    }

    /** The device where account is logged in, if this device is logged in too. */
    private NativeAgoraAPI peer(String account) {
        synchronized (HUB) {
            if (this.account == null || HUB.get(this.account) != this) return null;
            return HUB.get(account);
        }
    }

    private void inviteFailed(String channelID, String account, String extra) {
        int code = isOnline() == 1 ? ECODE_PEER_OFFLINE : ECODE_NOT_LOGGED_IN;
        post(cb -> cb.onInviteFailed(channelID, account, 0, code, extra));
    }

    /** A numeric account (the app's member id) is its own uid; other accounts get a stable hash. */
    private static int uidOf(String account) {
        try {
            return Integer.parseInt(account);
        } catch (NumberFormatException e) {
            return account.hashCode() & 0x7fffffff;
        }
    }

    private interface Call {
        void on(ICallBack callback);
    }

    private void post(Call call) {
        main.post(() -> {
            ICallBack cb = callback;
            if (cb != null) call.on(cb);
        });
    }

    /** Base for the app's callback: every event does nothing until overridden. */
    public static class CallBack implements ICallBack {
        public CallBack() {
        }

        @Override public void onLoginSuccess(int uid, int fd) { }
        @Override public void onLoginFailed(int ecode) { }
        @Override public void onLogout(int ecode) { }
        @Override public void onInviteReceived(String channelID, String account, int uid, String extra) { }
        @Override public void onInviteReceivedByPeer(String channelID, String account, int uid) { }
        @Override public void onInviteAcceptedByPeer(String channelID, String account, int uid, String extra) { }
        @Override public void onInviteRefusedByPeer(String channelID, String account, int uid, String extra) { }
        @Override public void onInviteFailed(String channelID, String account, int uid, int ecode, String extra) { }
        @Override public void onInviteEndByPeer(String channelID, String account, int uid, String extra) { }
        @Override public void onInviteEndByMyself(String channelID, String account, int uid) { }
        @Override public void onInviteMsg(String channelID, String account, int uid, String msgType, String msgData, String extra) { }
        @Override public void onMessageSendError(String messageID, int ecode) { }
        @Override public void onMessageSendSuccess(String messageID) { }
        @Override public void onMessageInstantReceive(String account, int uid, String msg) { }
        @Override public void onMessageChannelReceive(String channelID, String account, int uid, String msg) { }
        @Override public void onChannelJoined(String channelID) { }
        @Override public void onChannelJoinFailed(String channelID, int ecode) { }
        @Override public void onChannelLeaved(String channelID, int ecode) { }
        @Override public void onChannelUserJoined(String account, int uid) { }
        @Override public void onError(String name, int ecode, String desc) { }
        @Override public void onMsg(String from, String t, String msg) { }
    }
}

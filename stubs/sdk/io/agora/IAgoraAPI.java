// Stand-in for Agora's signalling API (the Agora Signaling SDK is not served). See NativeAgoraAPI
// for what the in-process hub delivers.
package io.agora;

/**
 * Declares the signalling calls and callback events the app uses; in this stub's NativeAgoraAPI,
 * onLoginFailed, onInviteMsg, onMessageChannelReceive, the four channel events, onError and onMsg
 * are never raised, while the real SDK can raise them.
 */
public interface IAgoraAPI {
    void callbackSet(ICallBack callback);

    void login2(String appId, String account, String token, int uid, String deviceId, int retryTimeInS, int retryCount);

    void logout();

    /** 1 while logged in, else 0. */
    int isOnline();

    void messageInstantSend(String account, int uid, String msg, String msgID);

    void channelInviteUser2(String channelID, String account, String extra);

    void channelInviteAccept(String channelID, String account, int uid, String extra);

    void channelInviteRefuse(String channelID, String account, int uid, String extra);

    void channelInviteEnd(String channelID, String account, int uid);

    interface ICallBack {
        void onLoginSuccess(int uid, int fd);

        void onLoginFailed(int ecode);

        void onLogout(int ecode);

        void onInviteReceived(String channelID, String account, int uid, String extra);

        void onInviteReceivedByPeer(String channelID, String account, int uid);

        void onInviteAcceptedByPeer(String channelID, String account, int uid, String extra);

        void onInviteRefusedByPeer(String channelID, String account, int uid, String extra);

        void onInviteFailed(String channelID, String account, int uid, int ecode, String extra);

        void onInviteEndByPeer(String channelID, String account, int uid, String extra);

        void onInviteEndByMyself(String channelID, String account, int uid);

        void onInviteMsg(String channelID, String account, int uid, String msgType, String msgData, String extra);

        void onMessageSendError(String messageID, int ecode);

        void onMessageSendSuccess(String messageID);

        void onMessageInstantReceive(String account, int uid, String msg);

        void onMessageChannelReceive(String channelID, String account, int uid, String msg);

        void onChannelJoined(String channelID);

        void onChannelJoinFailed(String channelID, int ecode);

        void onChannelLeaved(String channelID, int ecode);

        void onChannelUserJoined(String account, int uid);

        void onError(String name, int ecode, String desc);

        void onMsg(String from, String t, String msg);
    }
}

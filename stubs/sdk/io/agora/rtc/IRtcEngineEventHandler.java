// Stand-in for Agora RTC's event handler (the Agora RTC SDK is not served). See RtcEngine.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    /** Call statistics handed to onLeaveChannel. */
    public static class RtcStats {
        /** Seconds since joining. */
        public int totalDuration;
        /** Round-trip delay to the media server in ms: 0 in process. */
        public int lastmileDelay;
        /** People in the channel, this one included. */
        public int users;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }
}

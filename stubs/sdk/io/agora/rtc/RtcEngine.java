// Stand-in for Agora RTC's engine (the Agora RTC SDK is not served). No audio or video moves; an
// in-process media server keeps who is in which channel. joinChannel calls onJoinChannelSuccess after a round trip,
// and each side of a channel hears onUserJoined / onUserOffline about the other; leaveChannel calls
// onLeaveChannel. Settings (audio, video, speaker, mute, camera, canvases, encoder) are kept as
// state. Handler callbacks run on the main looper. Renderer views are plain SurfaceViews.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RtcEngine {
    /** Return codes of this stand-in: 0 is success. */
    public static final int ERR_ALREADY_IN_CHANNEL = -17;
    public static final int ERR_NOT_IN_CHANNEL = -1;
    public static final int USER_OFFLINE_QUIT = 0;

    /** The media server: channel name -> engines in it. */
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static final Random UIDS = new Random();
    /** Wall-clock time a join takes to be answered. */
    private static final long JOIN_ROUND_TRIP_MS = 30;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler handler;

    private String channel;
    private int uid;
    private long joinedAt;

    public int logFilter;
    public boolean audioEnabled = true;
    public boolean videoEnabled;
    public boolean speakerphone;
    public boolean inEarMonitoring;
    public boolean localAudioMuted;
    public boolean frontCamera = true;
    public boolean previewing;
    public VideoCanvas localCanvas;
    public final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    public VideoEncoderConfiguration encoderConfiguration;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setLogFilter(int filter) {
        logFilter = filter;
        return 0;
    }

    /** optionalUid 0 lets the server pick a uid. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        List<RtcEngine> others;
        synchronized (CHANNELS) {
            if (channel != null) return ERR_ALREADY_IN_CHANNEL;
            List<RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelName, members);
            }
            channel = channelName;
            uid = optionalUid != 0 ? optionalUid : 1 + UIDS.nextInt(Integer.MAX_VALUE - 1);
            joinedAt = SystemClock.elapsedRealtime();
            others = new ArrayList<>(members);
            members.add(this);
        }
        int myUid = uid;
        // The media server answers after a round trip, as over the network, not at once.
        Thread answer = new Thread(() -> {
            try {
                Thread.sleep(JOIN_ROUND_TRIP_MS);
            } catch (InterruptedException ignored) {
            }
            post(h -> h.onJoinChannelSuccess(channelName, myUid, 0));
            for (RtcEngine other : others) {
                int otherUid = other.uid;
                other.post(h -> h.onUserJoined(myUid, other.elapsed()));
                post(h -> h.onUserJoined(otherUid, 0));
            }
        }, "agora-media-join");
        answer.setDaemon(true);
        answer.start();
        return 0;
    }

    public int leaveChannel() {
        List<RtcEngine> others;
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        int myUid;
        synchronized (CHANNELS) {
            if (channel == null) return ERR_NOT_IN_CHANNEL;
            List<RtcEngine> members = CHANNELS.get(channel);
            members.remove(this);
            if (members.isEmpty()) CHANNELS.remove(channel);
            others = new ArrayList<>(members);
            stats.totalDuration = elapsed() / 1000;
            stats.users = members.size() + 1;
            myUid = uid;
            channel = null;
            previewing = false;
            remoteCanvases.clear();
        }
        post(h -> h.onLeaveChannel(stats));
        for (RtcEngine other : others) other.post(h -> h.onUserOffline(myUid, USER_OFFLINE_QUIT));
        return 0;
    }

    private int elapsed() {
        return (int) (SystemClock.elapsedRealtime() - joinedAt);
    }

    public int enableAudio() {
        audioEnabled = true;
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int disableVideo() {
        videoEnabled = false;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public int enableInEarMonitoring(boolean enabled) {
        inEarMonitoring = enabled;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    public int startPreview() {
        previewing = true;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvases.put(canvas.uid, canvas);
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        encoderConfiguration = configuration;
        return 0;
    }

    /** The channel this engine is in, or null. */
    public String getChannel() {
        return channel;
    }

    private interface Call {
        void on(IRtcEngineEventHandler handler);
    }

    private void post(Call call) {
        if (handler != null) main.post(() -> call.on(handler));
    }
}

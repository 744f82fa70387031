// Stand-in for Agora's signalling entry point (the Agora Signaling SDK is not served): one device
// per app id in this process, talking to the in-process hub described in NativeAgoraAPI.
package io.agora;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AgoraAPIOnlySignal extends NativeAgoraAPI {
    private static final Map<String, AgoraAPIOnlySignal> INSTANCES = new HashMap<>();

    private AgoraAPIOnlySignal() {
    }

    public static AgoraAPIOnlySignal getInstance(Context context, String appId) {
        synchronized (INSTANCES) {
            AgoraAPIOnlySignal instance = INSTANCES.get(appId);
            if (instance == null) {
                instance = new AgoraAPIOnlySignal();
                INSTANCES.put(appId, instance);
            }
            return instance;
        }
    }
}

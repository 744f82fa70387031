// Stand-in for Realtime Database's server values: TIMESTAMP is replaced on write by the time in ms.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");

    private ServerValue() {
    }

    static boolean isTimestamp(Map<?, ?> value) {
        return value.size() == 1 && "timestamp".equals(value.get(".sv"));
    }
}

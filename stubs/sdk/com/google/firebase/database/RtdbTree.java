// Part of the Realtime Database stand-in (see FirebaseDatabase): the tree, its writes and the
// listeners watching its paths.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class RtdbTree {
    static final Gson GSON = new Gson();

    private final Map<String, Object> root = new TreeMap<>();
    private final List<Watch> watches = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    /** One value listener on one path; last holds the value it was last told about. */
    private static final class Watch {
        final FirebaseDatabase db;
        final String path;
        final ValueEventListener listener;
        Object last;
        volatile boolean active = true;

        Watch(FirebaseDatabase db, String path, ValueEventListener listener) {
            this.db = db;
            this.path = path;
            this.listener = listener;
        }
    }

    static String normalize(String path) {
        StringBuilder out = new StringBuilder();
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            if (out.length() > 0) out.append('/');
            out.append(part);
        }
        return out.toString();
    }

    static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    synchronized Object read(String path) {
        Object node = root;
        for (String key : segments(path)) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node == root && root.isEmpty() ? null : node);
    }

    void write(String path, Object value) {
        Object stored = toStored(value);
        synchronized (this) {
            String[] keys = segments(path);
            if (keys.length == 0) {
                root.clear();
                // A root value that is not a map is dropped and the tree is left empty, while
                // Firebase can store a plain value at the root.
                if (stored instanceof Map) root.putAll(castMap(stored));
            } else {
                putAt(root, keys, 0, stored);
            }
        }
        notifyWatches(path);
    }

    void update(String path, Map<String, Object> children) {
        for (Map.Entry<String, Object> child : children.entrySet()) {
            String childPath = normalize(path + "/" + child.getKey());
            Object stored = toStored(child.getValue());
            // Each child is written under its own lock, so another thread can read part of an
            // update, while Firebase applies updateChildren atomically.
            synchronized (this) {
                putAt(root, segments(childPath), 0, stored);
            }
        }
        notifyWatches(path);
    }

    /** Sets keys[i..] under node; null removes, and maps left empty are removed as RTDB does. */
    private static void putAt(Map<String, Object> node, String[] keys, int i, Object value) {
        String key = keys[i];
        if (i == keys.length - 1) {
            if (value == null) node.remove(key);
            else node.put(key, value);
            return;
        }
        Object child = node.get(key);
        if (!(child instanceof Map)) {
            if (value == null) return;
            child = new TreeMap<String, Object>();
            node.put(key, child);
        }
        Map<String, Object> childMap = castMap(child);
        putAt(childMap, keys, i + 1, value);
        if (childMap.isEmpty()) node.remove(key);
    }

    void addWatch(FirebaseDatabase db, String path, ValueEventListener listener) {
        Watch watch = new Watch(db, path, listener);
        watch.last = read(path);
        watches.add(watch);
        deliver(watch, watch.last);
    }

    void once(FirebaseDatabase db, String path, ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(new DatabaseReference(db, path), read(path));
        main.post(() -> listener.onDataChange(snapshot));
    }

    void removeWatch(String path, ValueEventListener listener) {
        for (Watch watch : watches) {
            if (watch.listener == listener && watch.path.equals(path)) {
                watch.active = false;
                watches.remove(watch);
            }
        }
    }

    private void notifyWatches(String changed) {
        for (Watch watch : watches) {
            if (!related(watch.path, changed)) continue;
            Object now = read(watch.path);
            synchronized (watch) {
                if (Objects.equals(now, watch.last)) continue;
                watch.last = now;
            }
            deliver(watch, now);
        }
    }

    private void deliver(Watch watch, Object value) {
        DataSnapshot snapshot = new DataSnapshot(new DatabaseReference(watch.db, watch.path), value);
        // Only onDataChange is ever posted and onCancelled is never called, unlike Firebase, which
        // calls it when the server refuses a listener, for example under security rules.
        main.post(() -> {
            if (watch.active) watch.listener.onDataChange(snapshot);
        });
    }

    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    /** Turns what the app writes into tree values: Long, Double, Boolean, String or a sorted map. */
    static Object toStored(Object value) {
        if (value == null) return null;
        if (value instanceof Map && ServerValue.isTimestamp((Map<?, ?>) value)) {
            return System.currentTimeMillis();
        }
        if (value instanceof Map) {
            TreeMap<String, Object> out = new TreeMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object v = toStored(e.getValue());
                if (v != null) out.put(String.valueOf(e.getKey()), v);
            }
            return out.isEmpty() ? null : out;
        }
        if (value instanceof Collection) {
            TreeMap<String, Object> out = new TreeMap<>();
            int i = 0;
            for (Object item : (Collection<?>) value) {
                Object v = toStored(item);
                if (v != null) out.put(String.valueOf(i), v);
                i++;
            }
            return out.isEmpty() ? null : out;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof Boolean || value instanceof String) return value;
        if (value instanceof Character) return value.toString();
        return toStored(fromJson(GSON.toJsonTree(value)));
    }

    static Object fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) return null;
        if (json.isJsonObject()) {
            TreeMap<String, Object> out = new TreeMap<>();
            for (Map.Entry<String, JsonElement> e : ((JsonObject) json).entrySet()) {
                out.put(e.getKey(), fromJson(e.getValue()));
            }
            return out;
        }
        if (json.isJsonArray()) {
            List<Object> out = new ArrayList<>();
            for (JsonElement item : json.getAsJsonArray()) out.add(fromJson(item));
            return out;
        }
        JsonPrimitive p = json.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        String n = p.getAsString();
        if (n.contains(".") || n.contains("e") || n.contains("E")) return p.getAsDouble();
        return p.getAsLong();
    }

    static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        TreeMap<String, Object> out = new TreeMap<>();
        for (Map.Entry<String, Object> e : castMap(node).entrySet()) out.put(e.getKey(), copy(e.getValue()));
        return out;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> castMap(Object map) {
        return (Map<String, Object>) map;
    }
}

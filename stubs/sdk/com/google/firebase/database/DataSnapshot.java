// Stand-in for Realtime Database's DataSnapshot: a copy of the value at one path (see FirebaseDatabase).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public boolean exists() {
        return value != null;
    }

    /** Long, Double, Boolean, String or Map<String, Object>; null when nothing is there. */
    public Object getValue() {
        // Children keyed 0, 1, 2 and so on stay a Map here, while Firebase can return them as a
        // List.
        return RtdbTree.copy(value);
    }

    /** Numbers convert between Integer/Long/Double/Float; a map converts to a bean by field name. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        if (value == null) return null;
        if (value instanceof Number) {
            Number n = (Number) value;
            if (valueType == Integer.class || valueType == int.class) return (T) Integer.valueOf(n.intValue());
            if (valueType == Long.class || valueType == long.class) return (T) Long.valueOf(n.longValue());
            if (valueType == Double.class || valueType == double.class) return (T) Double.valueOf(n.doubleValue());
            if (valueType == Float.class || valueType == float.class) return (T) Float.valueOf(n.floatValue());
        }
        if (valueType == boolean.class) return (T) value;
        if (valueType.isInstance(value)) return (T) getValue();
        return RtdbTree.GSON.fromJson(RtdbTree.GSON.toJsonTree(value), valueType);
    }

    public DataSnapshot child(String path) {
        DatabaseReference childRef = ref.child(path);
        Object node = value;
        for (String key : RtdbTree.segments(RtdbTree.normalize(path))) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(childRef, RtdbTree.copy(node));
    }

    public boolean hasChildren() {
        return value instanceof Map && !((Map<?, ?>) value).isEmpty();
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            // TreeMap order puts "10" before "2", while Firebase orders keys that parse as
            // integers numerically, ahead of other keys.
            for (Object key : ((Map<?, ?>) value).keySet()) children.add(child(String.valueOf(key)));
        }
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + value + " }";
    }
}

// Part of the Firestore stand-in (see FirebaseFirestore): turns the app's objects into stored
// values (maps, lists, Long, Double, Boolean, String, Date) and back (toObject), and compares
// values for queries.
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Values {
    /** A Date travels through Gson as {"__date": millis} so that it comes back as a Date. */
    private static final String DATE_KEY = "__date";

    private static final Gson GSON = new GsonBuilder()
            .registerTypeHierarchyAdapter(Date.class, new DateAdapter())
            .serializeNulls()
            .create();

    private Values() {
    }

    private static final class DateAdapter extends TypeAdapter<Date> {
        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.beginObject().name(DATE_KEY).value(value.getTime()).endObject();
            }
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (token == JsonToken.NUMBER) return new Date(in.nextLong());
            in.beginObject();
            Date date = null;
            while (in.hasNext()) {
                if (in.nextName().equals(DATE_KEY)) date = new Date(in.nextLong());
                else in.skipValue();
            }
            in.endObject();
            return date;
        }
    }

    // ---- app objects -> stored values ----

    static Map<String, Object> toMap(Object data) {
        Object value = normalize(data);
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Invalid document data: " + data);
        }
        return castMap(value);
    }

    static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        // Kept and read back as Date here, whereas Firestore's own reads hand back a Timestamp.
        if (value instanceof Date) return new Date(((Date) value).getTime());
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) return ((Number) value).doubleValue();
        // A Character becomes a one-letter String here, whereas Firestore's class mapper rejects
        // Characters with an exception.
        if (value instanceof Character || value instanceof Enum) return value.toString();
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.put(String.valueOf(e.getKey()), normalize(e.getValue()));
            }
            return out;
        }
        if (value instanceof Collection) {
            List<Object> out = new ArrayList<>();
            for (Object item : (Collection<?>) value) out.add(normalize(item));
            return out;
        }
        // Other objects go through Gson by declared field name, private fields included, whereas
        // Firestore maps public getters and fields and honours its own annotations such as
        // @PropertyName.
        return fromJson(GSON.toJsonTree(value));
    }

    private static Object fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) return null;
        if (json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            if (object.size() == 1 && object.has(DATE_KEY)) return new Date(object.get(DATE_KEY).getAsLong());
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : object.entrySet()) out.put(e.getKey(), fromJson(e.getValue()));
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

    // ---- stored values -> app objects ----

    static <T> T toObject(Map<String, Object> data, Class<T> valueType) {
        // Gson can build the class without a no-argument constructor, which Firestore's toObject
        // requires.
        return GSON.fromJson(toJson(data), valueType);
    }

    /** Null fields are left out, so the class keeps its own default for them. */
    private static JsonElement toJson(Object value) {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof Date) {
            JsonObject date = new JsonObject();
            date.addProperty(DATE_KEY, ((Date) value).getTime());
            return date;
        }
        if (value instanceof Map) {
            JsonObject out = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // Firestore's toObject sets such a property to null instead.
                if (e.getValue() != null) out.add(String.valueOf(e.getKey()), toJson(e.getValue()));
            }
            return out;
        }
        if (value instanceof Collection) {
            JsonArray out = new JsonArray();
            for (Object item : (Collection<?>) value) out.add(toJson(item));
            return out;
        }
        if (value instanceof Boolean) return new JsonPrimitive((Boolean) value);
        if (value instanceof Number) return new JsonPrimitive((Number) value);
        return new JsonPrimitive(value.toString());
    }

    // ---- fields ----

    static Object getField(Map<String, Object> data, String fieldPath) {
        Object node = data;
        for (String key : fieldPath.split("\\.")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    static boolean hasField(Map<String, Object> data, String fieldPath) {
        Object node = data;
        for (String key : fieldPath.split("\\.")) {
            if (!(node instanceof Map) || !((Map<?, ?>) node).containsKey(key)) return false;
            node = ((Map<?, ?>) node).get(key);
        }
        return true;
    }

    static void setField(Map<String, Object> data, String fieldPath, Object value) {
        String[] keys = fieldPath.split("\\.");
        Map<String, Object> node = data;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = node.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                node.put(keys[i], child);
            }
            node = castMap(child);
        }
        node.put(keys[keys.length - 1], value);
    }

    static Map<String, Object> copyMap(Map<String, Object> data) {
        return castMap(copy(data));
    }

    private static Object copy(Object value) {
        if (value instanceof Date) return new Date(((Date) value).getTime());
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) out.put(String.valueOf(e.getKey()), copy(e.getValue()));
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object item : (List<?>) value) out.add(copy(item));
            return out;
        }
        return value;
    }

    // ---- ordering ----

    /** Firestore's order of types: null, booleans, numbers, dates, strings, lists, maps. */
    static int typeOrder(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof Date) return 3;
        if (value instanceof String) return 4;
        if (value instanceof List) return 5;
        return 6;
    }

    static int compare(Object a, Object b) {
        int byType = Integer.compare(typeOrder(a), typeOrder(b));
        if (byType != 0) return byType;
        if (a == null) return 0;
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Number) {
            Number x = (Number) a;
            Number y = (Number) b;
            if (x instanceof Long && y instanceof Long) return Long.compare(x.longValue(), y.longValue());
            // Double.compare sorts NaN above every number, whereas Firestore sorts NaN below all
            // other numbers.
            return Double.compare(x.doubleValue(), y.doubleValue());
        }
        if (a instanceof Date) return Long.compare(((Date) a).getTime(), ((Date) b).getTime());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        if (a instanceof List) {
            List<?> x = (List<?>) a;
            List<?> y = (List<?>) b;
            for (int i = 0; i < Math.min(x.size(), y.size()); i++) {
                int c = compare(x.get(i), y.get(i));
                if (c != 0) return c;
            }
            return Integer.compare(x.size(), y.size());
        }
        // Maps fall back to comparing their string forms here, unlike Firestore, which compares
        // map entries key by key.
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> castMap(Object map) {
        return (Map<String, Object>) map;
    }
}

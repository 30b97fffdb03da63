/*
 * Converts Data to and from JSON with Gson. serialize writes Data by reflection. deserialize
 * parses one JSON object and reads twelve typed members, one per value kind, each into its own
 * map. Whitespace-only text gives Data.EMPTY, and text that is not a JSON object throws.
 */
package com.norvavio.woa.lib.jobmanager.impl;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.norvavio.woa.lib.jobmanager.Data;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Stores {@link Data} as one JSON object with a member per value type ("strings", "integers", ...).
 * Empty or unreadable text gives empty data.
 */
public class JsonDataSerializer implements Data.Serializer {

    /**
     * With serializeNulls, null values are written instead of dropped.
     * serializeSpecialFloatingPointValues lets NaN and infinities be written; without it, Gson
     * rejects them.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().serializeSpecialFloatingPointValues().create();

    @Override
    public @NonNull String serialize(@NonNull Data data) {
        // The JSON member names come from Data's fields, and deserialize reads them back under
        // fixed names, so the two must agree.
        return GSON.toJson(data);
    }

    @Override
    public @NonNull Data deserialize(@NonNull String serialized) {
        // A blank or whitespace-only string, such as "  ", gives Data.EMPTY without parsing.
        if (serialized.trim().isEmpty()) {
            return Data.EMPTY;
        }
        JsonObject o;
        try {
            o = JsonParser.parseString(serialized).getAsJsonObject();
        } catch (RuntimeException e) {
            // Both invalid JSON and valid JSON that is not an object, such as "[1]", end up here
            // as an IllegalStateException that carries the text.
            throw new IllegalStateException("Not job data: " + serialized, e);
        }
        // The twelve maps are passed by position in Data's constructor order. For
        // {"strings":{"a":"b"}}, strings holds a=b and the other eleven maps are empty.
        return new Data(
                map(o, "strings", new TypeToken<Map<String, String>>() { }.getType()),
                map(o, "stringArrays", new TypeToken<Map<String, String[]>>() { }.getType()),
                map(o, "integers", new TypeToken<Map<String, Integer>>() { }.getType()),
                map(o, "integerArrays", new TypeToken<Map<String, int[]>>() { }.getType()),
                map(o, "longs", new TypeToken<Map<String, Long>>() { }.getType()),
                map(o, "longArrays", new TypeToken<Map<String, long[]>>() { }.getType()),
                map(o, "floats", new TypeToken<Map<String, Float>>() { }.getType()),
                map(o, "floatArrays", new TypeToken<Map<String, float[]>>() { }.getType()),
                map(o, "doubles", new TypeToken<Map<String, Double>>() { }.getType()),
                map(o, "doubleArrays", new TypeToken<Map<String, double[]>>() { }.getType()),
                map(o, "booleans", new TypeToken<Map<String, Boolean>>() { }.getType()),
                map(o, "booleanArrays", new TypeToken<Map<String, boolean[]>>() { }.getType()));
    }

    /**
     * A missing or JSON-null member gives an empty map. A member whose shape does not fit the type
     * throws from Gson and is not caught here.
     */
    private static <V> Map<String, V> map(JsonObject o, String member, Type type) {
        if (!o.has(member) || o.get(member).isJsonNull()) {
            return new HashMap<>();
        }
        Map<String, V> m = GSON.fromJson(o.get(member), type);
        // Copying into a HashMap hands Data a mutable HashMap, whatever map class Gson built.
        return m == null ? new HashMap<>() : new HashMap<>(m);
    }
}

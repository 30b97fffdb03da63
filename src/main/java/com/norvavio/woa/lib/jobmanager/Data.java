/*
 * Typed key-value data for a job, kept in twelve maps, one per value type. Builder collects
 * entries, and build copies each map into a new Data, so later puts on the builder leave built
 * data unchanged. buildUpon goes the other way and starts a builder from existing entries. Getters
 * look only in their own type's map, so a key stored with putInt is absent to getLong. equals
 * compares all twelve maps, arrays by content, while hashCode and toString use only the six scalar
 * maps.
 */
package com.norvavio.woa.lib.jobmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The key-value data a job saves so it can be rebuilt later. Values are kept per type; reading a key
 * of the wrong type or a missing key without a default throws {@link IllegalStateException}.
 */
public class Data {

    /**
     * Built from an empty builder, so every has check is false and every getter without a default
     * throws.
     */
    public static final Data EMPTY = new Builder().build();

    /**
     * The same key can sit in several maps at once, e.g. "id" as a String and as an int, each read
     * by its own getter.
     */
    private final Map<String, String>    strings;
    private final Map<String, String[]>  stringArrays;
    private final Map<String, Integer>   integers;
    private final Map<String, int[]>     integerArrays;
    private final Map<String, Long>      longs;
    private final Map<String, long[]>    longArrays;
    private final Map<String, Float>     floats;
    private final Map<String, float[]>   floatArrays;
    private final Map<String, Double>    doubles;
    private final Map<String, double[]>  doubleArrays;
    private final Map<String, Boolean>   booleans;
    private final Map<String, boolean[]> booleanArrays;

    /**
     * Stores the maps as passed, without copying; build() always passes fresh copies.
     */
    public Data(@NonNull Map<String, String> strings,
                @NonNull Map<String, String[]> stringArrays,
                @NonNull Map<String, Integer> integers,
                @NonNull Map<String, int[]> integerArrays,
                @NonNull Map<String, Long> longs,
                @NonNull Map<String, long[]> longArrays,
                @NonNull Map<String, Float> floats,
                @NonNull Map<String, float[]> floatArrays,
                @NonNull Map<String, Double> doubles,
                @NonNull Map<String, double[]> doubleArrays,
                @NonNull Map<String, Boolean> booleans,
                @NonNull Map<String, boolean[]> booleanArrays) {
        // Data has no setters, so these maps change only if the caller kept a reference to them.
        this.strings = strings;
        this.stringArrays = stringArrays;
        this.integers = integers;
        this.integerArrays = integerArrays;
        this.longs = longs;
        this.longArrays = longArrays;
        this.floats = floats;
        this.floatArrays = floatArrays;
        this.doubles = doubles;
        this.doubleArrays = doubleArrays;
        this.booleans = booleans;
        this.booleanArrays = booleanArrays;
    }

    /**
     * Looks only in the String map.
     */
    public boolean hasString(@NonNull String key) { return has(strings, key); }

    /**
     * A key stored with a null value is present, so this returns null instead of throwing.
     */
    public String getString(@NonNull String key) {
        throwIfAbsent(strings, key);
        return strings.get(key);
    }

    /**
     * The default applies only when the key is absent; a stored null is returned as null.
     */
    public String getStringOrDefault(@NonNull String key, String defaultValue) {
        return hasString(key) ? getString(key) : defaultValue;
    }

    public boolean hasStringArray(@NonNull String key) { return has(stringArrays, key); }

    /**
     * Returns the stored array object itself, not a copy.
     */
    public String[] getStringArray(@NonNull String key) {
        throwIfAbsent(stringArrays, key);
        return stringArrays.get(key);
    }

    public List<String> getStringArrayAsList(@NonNull String key) {
        // The new ArrayList gives a list that can grow and is separate from the stored array;
        // Arrays.asList alone would be fixed-size and backed by it.
        return new ArrayList<>(Arrays.asList(getStringArray(key)));
    }

    /**
     * Looks only in the int map.
     */
    public boolean hasInt(@NonNull String key) { return has(integers, key); }

    /**
     * The Integer is unboxed on return.
     */
    public int getInt(@NonNull String key) {
        throwIfAbsent(integers, key);
        return integers.get(key);
    }

    /**
     * Only absence triggers the default.
     */
    public int getIntOrDefault(@NonNull String key, int defaultValue) {
        return hasInt(key) ? getInt(key) : defaultValue;
    }

    public boolean hasIntegerArray(@NonNull String key) { return has(integerArrays, key); }

    /**
     * Returns the stored int[] itself.
     */
    public int[] getIntegerArray(@NonNull String key) {
        throwIfAbsent(integerArrays, key);
        return integerArrays.get(key);
    }

    public boolean hasLong(@NonNull String key) { return has(longs, key); }

    /**
     * Ints and longs live in separate maps, so a value put with putInt throws here.
     */
    public long getLong(@NonNull String key) {
        throwIfAbsent(longs, key);
        return longs.get(key);
    }

    /**
     * The default covers a missing key only; an int under the same key does not count.
     */
    public long getLongOrDefault(@NonNull String key, long defaultValue) {
        return hasLong(key) ? getLong(key) : defaultValue;
    }

    public boolean hasLongArray(@NonNull String key) { return has(longArrays, key); }

    /**
     * Returns the stored long[] itself.
     */
    public long[] getLongArray(@NonNull String key) {
        throwIfAbsent(longArrays, key);
        return longArrays.get(key);
    }

    public boolean hasFloat(@NonNull String key) { return has(floats, key); }

    /**
     * Floats are separate from doubles, so a value put with putDouble is absent here.
     */
    public float getFloat(@NonNull String key) {
        throwIfAbsent(floats, key);
        return floats.get(key);
    }

    /**
     * As with the other types, only absence selects the default.
     */
    public float getFloatOrDefault(@NonNull String key, float defaultValue) {
        return hasFloat(key) ? getFloat(key) : defaultValue;
    }

    public boolean hasFloatArray(@NonNull String key) { return has(floatArrays, key); }

    /**
     * Returns the stored float[] itself.
     */
    public float[] getFloatArray(@NonNull String key) {
        throwIfAbsent(floatArrays, key);
        return floatArrays.get(key);
    }

    public boolean hasDouble(@NonNull String key) { return has(doubles, key); }

    /**
     * A value put with putFloat is absent here and throws.
     */
    public double getDouble(@NonNull String key) {
        throwIfAbsent(doubles, key);
        return doubles.get(key);
    }

    /**
     * The default is returned only for a missing key.
     */
    public double getDoubleOrDefault(@NonNull String key, double defaultValue) {
        return hasDouble(key) ? getDouble(key) : defaultValue;
    }

    public boolean hasDoubleArray(@NonNull String key) { return has(doubleArrays, key); }

    /**
     * Returns the stored double[] itself.
     */
    public double[] getDoubleArray(@NonNull String key) {
        throwIfAbsent(doubleArrays, key);
        return doubleArrays.get(key);
    }

    public boolean hasBoolean(@NonNull String key) { return has(booleans, key); }

    /**
     * The Boolean is unboxed on return.
     */
    public boolean getBoolean(@NonNull String key) {
        throwIfAbsent(booleans, key);
        return booleans.get(key);
    }

    /**
     * The default is returned only for a missing key.
     */
    public boolean getBooleanOrDefault(@NonNull String key, boolean defaultValue) {
        return hasBoolean(key) ? getBoolean(key) : defaultValue;
    }

    public boolean hasBooleanArray(@NonNull String key) { return has(booleanArrays, key); }

    /**
     * Returns the stored boolean[] itself.
     */
    public boolean[] getBooleanArray(@NonNull String key) {
        throwIfAbsent(booleanArrays, key);
        return booleanArrays.get(key);
    }

    /**
     * Treats a null map as empty, the same way throwIfAbsent does.
     */
    private static boolean has(@Nullable Map<String, ?> map, @NonNull String key) {
        return map != null && map.containsKey(key);
    }

    private static void throwIfAbsent(@Nullable Map<String, ?> map, @NonNull String key) {
        // Uses containsKey rather than a null test, so a key present with a null value does not
        // throw.
        if (map == null || !map.containsKey(key)) {
            throw new IllegalStateException("Tried to retrieve a value with key '" + key + "', but it wasn't present.");
        }
    }

    /** A builder holding a copy of every entry, for adding to existing data. */
    public @NonNull Builder buildUpon() {
        // Later puts on the returned builder leave this Data unchanged, though arrays are shared
        // between the two.
        return new Builder(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Subclasses of Data also pass this check.
        if (!(o instanceof Data)) return false;
        Data d = (Data) o;
        // Scalar maps use Map.equals; each array map goes through arraysEqual, because Map.equals
        // would compare arrays by reference.
        return Objects.equals(strings, d.strings)
                && arraysEqual(stringArrays, d.stringArrays)
                && Objects.equals(integers, d.integers)
                && arraysEqual(integerArrays, d.integerArrays)
                && Objects.equals(longs, d.longs)
                && arraysEqual(longArrays, d.longArrays)
                && Objects.equals(floats, d.floats)
                && arraysEqual(floatArrays, d.floatArrays)
                && Objects.equals(doubles, d.doubles)
                && arraysEqual(doubleArrays, d.doubleArrays)
                && Objects.equals(booleans, d.booleans)
                && arraysEqual(booleanArrays, d.booleanArrays);
    }

    private static boolean arraysEqual(Map<String, ?> a, Map<String, ?> b) {
        // Both null counts as equal, while only one null does not.
        if (a == null || b == null) return a == b;
        // Different key sets fail early, before any value is compared.
        if (!a.keySet().equals(b.keySet())) return false;
        for (Map.Entry<String, ?> e : a.entrySet()) {
            // Wrapping each value in a one-element Object[] lets deepEquals compare primitive
            // arrays by content, e.g. two separate int[]{1, 2} are equal.
            if (!Arrays.deepEquals(new Object[]{e.getValue()}, new Object[]{b.get(e.getKey())})) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Array maps are left out because an array's own hashCode is by identity, so including
        // them would give different hashes to Data that equals calls equal.
        return Objects.hash(strings, integers, longs, floats, doubles, booleans);
    }

    @Override
    public @NonNull String toString() {
        // Array maps are not printed.
        return "Data{strings=" + strings + ", integers=" + integers + ", longs=" + longs + ", floats=" + floats
                + ", doubles=" + doubles + ", booleans=" + booleans + "}";
    }

    /**
     * Mutable collector for entries; putting a key again in the same type's map replaces the old
     * value.
     */
    public static class Builder {

        /**
         * Each type has its own map, matching Data's fields one to one.
         */
        private final Map<String, String>    strings       = new HashMap<>();
        private final Map<String, String[]>  stringArrays  = new HashMap<>();
        private final Map<String, Integer>   integers      = new HashMap<>();
        private final Map<String, int[]>     integerArrays = new HashMap<>();
        private final Map<String, Long>      longs         = new HashMap<>();
        private final Map<String, long[]>    longArrays    = new HashMap<>();
        private final Map<String, Float>     floats        = new HashMap<>();
        private final Map<String, float[]>   floatArrays   = new HashMap<>();
        private final Map<String, Double>    doubles       = new HashMap<>();
        private final Map<String, double[]>  doubleArrays  = new HashMap<>();
        private final Map<String, Boolean>   booleans      = new HashMap<>();
        private final Map<String, boolean[]> booleanArrays = new HashMap<>();

        public Builder() {
        }

        /**
         * Copies map entries only, so arrays stay the same objects as in the source Data.
         */
        private Builder(@NonNull Data data) {
            putAll(strings, data.strings);
            putAll(stringArrays, data.stringArrays);
            putAll(integers, data.integers);
            putAll(integerArrays, data.integerArrays);
            putAll(longs, data.longs);
            putAll(longArrays, data.longArrays);
            putAll(floats, data.floats);
            putAll(floatArrays, data.floatArrays);
            putAll(doubles, data.doubles);
            putAll(doubleArrays, data.doubleArrays);
            putAll(booleans, data.booleans);
            putAll(booleanArrays, data.booleanArrays);
        }

        /**
         * Tolerates a null source map by adding nothing.
         */
        private static <V> void putAll(Map<String, V> to, @Nullable Map<String, V> from) {
            if (from != null) to.putAll(from);
        }

        public @NonNull Builder putString(@NonNull String key, @Nullable String value) {
            // A null value is stored, so hasString reports true and getString returns null.
            strings.put(key, value);
            return this;
        }

        public @NonNull Builder putStringArray(@NonNull String key, @NonNull String[] value) {
            // The array is stored by reference; changing it later also changes any Data built from
            // this builder.
            stringArrays.put(key, value);
            return this;
        }

        public @NonNull Builder putStringListAsArray(@NonNull String key, @NonNull List<String> value) {
            // The list is copied into a new array, so later changes to the list are not seen.
            return putStringArray(key, value.toArray(new String[0]));
        }

        public @NonNull Builder putInt(@NonNull String key, int value) {
            // Stored apart from longs, so read it back with getInt, not getLong.
            integers.put(key, value);
            return this;
        }

        public @NonNull Builder putIntArray(@NonNull String key, @NonNull int[] value) {
            // Stored by reference, like the other array puts.
            integerArrays.put(key, value);
            return this;
        }

        public @NonNull Builder putLong(@NonNull String key, long value) {
            // Stored apart from ints, so read it back with getLong.
            longs.put(key, value);
            return this;
        }

        public @NonNull Builder putLongArray(@NonNull String key, @NonNull long[] value) {
            // Stored by reference.
            longArrays.put(key, value);
            return this;
        }

        public @NonNull Builder putFloat(@NonNull String key, float value) {
            // Stored apart from doubles, so read it back with getFloat.
            floats.put(key, value);
            return this;
        }

        public @NonNull Builder putFloatArray(@NonNull String key, @NonNull float[] value) {
            // Stored by reference.
            floatArrays.put(key, value);
            return this;
        }

        public @NonNull Builder putDouble(@NonNull String key, double value) {
            // Stored apart from floats, so read it back with getDouble.
            doubles.put(key, value);
            return this;
        }

        public @NonNull Builder putDoubleArray(@NonNull String key, @NonNull double[] value) {
            // Stored by reference.
            doubleArrays.put(key, value);
            return this;
        }

        public @NonNull Builder putBoolean(@NonNull String key, boolean value) {
            // Read it back with getBoolean.
            booleans.put(key, value);
            return this;
        }

        public @NonNull Builder putBooleanArray(@NonNull String key, @NonNull boolean[] value) {
            // Stored by reference.
            booleanArrays.put(key, value);
            return this;
        }

        public @NonNull Data build() {
            // Every map is copied, so the builder can keep being used and each build returns Data
            // with its own maps; array values are still shared.
            return new Data(new HashMap<>(strings),
                    new HashMap<>(stringArrays),
                    new HashMap<>(integers),
                    new HashMap<>(integerArrays),
                    new HashMap<>(longs),
                    new HashMap<>(longArrays),
                    new HashMap<>(floats),
                    new HashMap<>(floatArrays),
                    new HashMap<>(doubles),
                    new HashMap<>(doubleArrays),
                    new HashMap<>(booleans),
                    new HashMap<>(booleanArrays));
        }
    }

    /** Turns {@link Data} into a string for storage and back. */
    public interface Serializer {
        /**
         * Returns the stored form of the data.
         */
        @NonNull String serialize(@NonNull Data data);

        /**
         * Turns a stored string back into Data.
         */
        @NonNull Data deserialize(@NonNull String serialized);
    }
}

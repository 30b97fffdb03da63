package cn.norvavio.yunkit.preference;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values the cloud client keeps, in memory for the life of the process; YunPreference.resetInstance
 * puts a persistent one in its place.
 */
public class Preference {
    private final Map<String, Long> mLongs = new ConcurrentHashMap<>();

    public void putLong(String key, long value) {
        mLongs.put(key, value);
    }

    public long getLong(String key, long defaultValue) {
        Long value = mLongs.get(key);
        return value != null ? value : defaultValue;
    }
}

/*
 * Keeps resumable multipart-upload state in a static in-memory map keyed by request URL. The map
 * is shared by all instances and lost when the process ends. Age is checked only on lookup.
 */
package cn.norvavio.yunkit.io;

import cn.norvavio.yunkit.io.bean.MultiUploadCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class ContinueUploadRecorder implements ContinueRecorder {

    //缓存一周有效期
    private static final long ONE_WEEK = 7;

    /**
     * Static and concurrent: each get, put or remove is atomic, but save's read-then-write pair is
     * not.
     */
    private static final Map<String, Cache> CACHE = new ConcurrentHashMap<>();

    @Override
    public MultiUploadCache find(String requestUrl) {
        Cache cache = CACHE.get(requestUrl);
        if (cache == null) {
            return null;
        }
        // Expired entries are ignored but not removed; they stay until delete or a later save
        // replaces them.
        if (!isAvailable(cache)) {
            return null;
        }
        try {
            // If the stored value is not a MultiUploadCache, the cast failure is caught and
            // treated as a miss.
            return (MultiUploadCache) cache.mValue;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void delete(String requestUrl) {
        CACHE.remove(requestUrl);
    }

    @Override
    public void save(String requestUrl, MultiUploadCache multiUploadCache) {
        Cache cache = CACHE.get(requestUrl);
        // Saving again keeps the first save time, so repeated saves never extend the week.
        CACHE.put(requestUrl, cache != null ? new Cache(cache.mCacheTime, multiUploadCache) : new Cache(System.currentTimeMillis(), multiUploadCache));
    }


    private boolean isAvailable(Cache cache) {
        long now = System.currentTimeMillis();
        // toDays truncates: an entry 6 days 23 hours old gives 6 and is still valid, while one
        // exactly 7 days old gives 7 and is not.
        return TimeUnit.MILLISECONDS.toDays(now - cache.mCacheTime) < ONE_WEEK;
    }

    private static class Cache {
        private final long mCacheTime;
        private final Object mValue;

        private Cache(long cacheTime, Object value) {
            mCacheTime = cacheTime;
            mValue = value;
        }
    }
}

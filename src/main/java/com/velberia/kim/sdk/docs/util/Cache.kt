/*
 * Keeps a process-wide map from an image key to a record of its lookup. A caller marks a key as
 * begun with putImageKeyBegin and stores the resulting URL with putImageKeyCache, stamping the
 * time on each put. getValue then returns the record, with its status telling an unfinished lookup
 * from a finished one. Records are kept as JSON strings and decoded into a fresh Value on each
 * read.
 */
package com.velberia.kim.sdk.docs.util

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.utils.WJsonUtil
import java.util.concurrent.ConcurrentHashMap

class Cache {

    private val imageKeyCache: ConcurrentHashMap<String, String> = ConcurrentHashMap()

    @Synchronized
    fun putImageKeyBegin(key: String) {
        val value = Value().apply {
            this.key = key
            this.time = System.currentTimeMillis()
            this.status = STATUS_BEGIN
        }
        val json = WJsonUtil.toJson(value)
        imageKeyCache.put(key, json)
    }

    fun putImageKeyCache(key: String, imageUrl: String?) {
        val value = Value().apply {
            this.key = key
            this.value = imageUrl
            this.time = System.currentTimeMillis()
            this.status = STATUS_END
        }
        val json = WJsonUtil.toJson(value)
        imageKeyCache.put(key, json)
    }

    @Synchronized
    fun getValue(key: String): Value? {
        if (!imageKeyCache.containsKey(key)) return null
        val json = imageKeyCache[key] ?: return null
        // The age is measured from the most recent put, so entries that are only begun also
        // expire.
        val value = WJsonUtil.fromJson(json, Value::class.java)
        //如果超过6分钟，不取缓存
        if (System.currentTimeMillis() - value.time >= RES_URL_VALID_TIME) {
            // An entry whose age is 360000 ms or more is removed on this read and reported as
            // absent. For example, an entry stamped 400000 ms ago returns null.
            imageKeyCache.remove(key)
            return null
        }
        return value
    }

    fun removeImageKeyCache(key: String) {
        imageKeyCache.remove(key)
    }

    class Value {
        @SerializedName("key")
        var key: String? = null

        @SerializedName("value")
        var value: String? = null

        @SerializedName("time")
        var time: Long = 0

        @SerializedName("status")
        var status = STATUS_BEGIN
    }

    companion object {
        private var sInstance: Cache? = null
        /**
         * 1000 × 60 × 6 = 360000 ms, or six minutes.
         */
        private const val RES_URL_VALID_TIME = 1000 * 60 * 6L
        const val STATUS_BEGIN = 0
        const val STATUS_END = 1

        /**
         * Creates the single instance on the first call. The second null check inside the lock
         * keeps two racing threads from both constructing one.
         */
        fun getInstance(): Cache? {
            if (sInstance == null) {
                synchronized(Cache::class.java) {
                    if (sInstance == null) {
                        sInstance = Cache()
                    }
                }
            }
            return sInstance
        }
    }
}

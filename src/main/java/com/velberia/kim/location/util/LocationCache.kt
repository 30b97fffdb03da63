/*
 * Holds location data in one lazily created shared instance. An in-memory LRU map from a key to a
 * local image path keeps at most 1024 entries. The last saved LocationPoint is written as JSON
 * under one key of the amap_cache preferences.
 */
package com.velberia.kim.location.util

import android.util.LruCache
import com.velberia.kim.kit.location.model.LocationPoint
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WSharedPreferences

/**
 * 定位高德相关缓存
 *
 */
class LocationCache private constructor() {

    companion object {

        val instance by lazy { LocationCache() }

    }

    val preferences = WSharedPreferences.get("amap_cache")

    private val imageCache = LruCache<String, String>(1024)

    fun cacheImage(storeKey: String, localPath: String) {
        imageCache.put(storeKey, localPath)
    }

    fun findImage(storeKey: String): String? {
        return imageCache.get(storeKey)
    }

    fun saveLocation(position: LocationPoint) {
        preferences.edit()
            .putString("last_location", WJsonUtil.toJson(position))
            .apply()
    }

    fun lastLocation(): LocationPoint? {
        val string = preferences.getString("last_location", null)
        // Returns null when nothing was saved or the stored string is empty, instead of parsing
        // it.
        if (string.isNullOrEmpty()) {
            return null
        }
        return WJsonUtil.fromJson(string, LocationPoint::class.java)
    }
}

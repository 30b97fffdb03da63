/*
 * Holds one Long-keyed string in memory, writes every value through to a dedicated preferences
 * store, and reloads from that store when memory misses. Because capacity is 1, a second key
 * evicts the first, and entryRemoved also deletes the first key from the store. removeCache
 * deletes the stored key directly as well.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.LruCache
import com.norvavio.woa.lib.utils.WSharedPreferences

internal class DocsNativeCategoryGroupTeamOrderLruCache(
    cacheSize: Int,
) : LruCache<Long, String>(cacheSize), IDocsNativeCache {

    companion object {
        const val CACHE_SIZE = 1
        const val CACHE_FILE_CATEGORY_GROUP_TEAM_ORDER_FILE = "docs_cache_native_category_group_team_order_data"
    }

    constructor() : this(CACHE_SIZE)

    @Synchronized
    override fun putCache(key: Long, dataString: String) {
        put(key, dataString)

        WSharedPreferences.get(CACHE_FILE_CATEGORY_GROUP_TEAM_ORDER_FILE).edit().putString(key.toString(), dataString).commit()
    }

    @Synchronized
    override fun removeCache(key: Long) {
        remove(key)

        // Covers keys that exist only in the store; for a key in memory, entryRemoved has already
        // removed it.
        WSharedPreferences.get(CACHE_FILE_CATEGORY_GROUP_TEAM_ORDER_FILE).edit().remove(key.toString()).commit()
    }

    @Synchronized
    override fun removeAllCache() {
        evictAll()
        WSharedPreferences.get(CACHE_FILE_CATEGORY_GROUP_TEAM_ORDER_FILE).edit().clear().commit()
    }

    @Synchronized
    override fun getCache(key: Long): String {
        var dataString = get(key)

        if (dataString.isNullOrEmpty()) {
            dataString = WSharedPreferences.get(CACHE_FILE_CATEGORY_GROUP_TEAM_ORDER_FILE).getString(key.toString(), "")

            // Loading key B while key A is held evicts A, and A's stored copy is deleted with it,
            // so getCache(A) afterwards returns an empty string.
            put(key, dataString)
        }

        return dataString
    }

    override fun entryRemoved(evicted: Boolean, key: Long, oldValue: String?, newValue: String?) {
        super.entryRemoved(evicted, key, oldValue, newValue)

        WSharedPreferences.get(CACHE_FILE_CATEGORY_GROUP_TEAM_ORDER_FILE).edit().remove(key.toString()).commit()
    }
}

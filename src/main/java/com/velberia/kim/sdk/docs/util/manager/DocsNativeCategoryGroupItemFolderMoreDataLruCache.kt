/*
 * Holds up to 30 Long-keyed strings for this category in memory and persists each one under its
 * key in a dedicated preferences store. Reads that miss memory fall back to that store and cache
 * the result. Every entry leaving memory, whether evicted, removed or cleared, is also deleted
 * from the store by entryRemoved.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.LruCache
import com.norvavio.woa.lib.utils.WSharedPreferences

internal class DocsNativeCategoryGroupItemFolderMoreDataLruCache(
    cacheSize: Int,
) : LruCache<Long, String>(cacheSize), IDocsNativeCache {

    companion object {
        const val CACHE_SIZE = 30
        const val CACHE_FILE_CATEGORY_GROUP_ITEM_FOLDER_MORE_FILE = "docs_cache_native_category_group_item_folder_more_data"
    }

    constructor() : this(CACHE_SIZE)

    @Synchronized
    override fun putCache(key: Long, dataString: String) {
        // put must come first: replacing an existing key calls entryRemoved, which deletes the
        // stored value, and the write below restores it.
        put(key, dataString)

        WSharedPreferences.get(CACHE_FILE_CATEGORY_GROUP_ITEM_FOLDER_MORE_FILE).edit().putString(key.toString(), dataString).commit()
    }

    @Synchronized
    override fun removeCache(key: Long) {
        remove(key)
    }

    @Synchronized
    override fun removeAllCache() {
        evictAll()
        WSharedPreferences.get(CACHE_FILE_CATEGORY_GROUP_ITEM_FOLDER_MORE_FILE).edit().clear().commit()
    }

    @Synchronized
    override fun getCache(key: Long): String {
        var dataString = get(key)

        if (dataString.isNullOrEmpty()) {
            // getString falls back to an empty string when the key was never stored.
            dataString = WSharedPreferences.get(CACHE_FILE_CATEGORY_GROUP_ITEM_FOLDER_MORE_FILE).getString(key.toString(), "")

            put(key, dataString)
        }

        return dataString
    }

    override fun entryRemoved(evicted: Boolean, key: Long, oldValue: String?, newValue: String?) {
        super.entryRemoved(evicted, key, oldValue, newValue)

        WSharedPreferences.get(CACHE_FILE_CATEGORY_GROUP_ITEM_FOLDER_MORE_FILE).edit().remove(key.toString()).commit()
    }
}

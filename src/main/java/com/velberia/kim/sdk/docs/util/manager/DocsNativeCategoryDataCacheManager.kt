/*
 * Routes each call to one of nine persisted LRU caches, chosen by an int type id. Two calls reach
 * every cache at once: one drops a single key everywhere, and the other clears everything. Each
 * method is @Synchronized on this object, so calls made through it run one at a time.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.SparseArray
import androidx.core.util.forEach

internal object DocsNativeCategoryDataCacheManager {
    const val DOCS_NATIVE_CATEGORY_DATA = 10000

    const val DOCS_NATIVE_CATEGORY_MORE_DATA = 10001

    const val DOCS_NATIVE_CATEGORY_GROUP_TEAM_DATA = 10002

    const val DOCS_NATIVE_CATEGORY_GROUP_TEAM_FILTER_DATA = 1003

    const val DOCS_NATIVE_CATEGORY_GROUP_TEAM_ORDER_DATA = 1004

    const val DOCS_NATIVE_CATEGORY_GROUP_TEAM_FOLDER_MORE_DATA = 1005

    const val DOCS_NATIVE_CATEGORY_DOCUMENT_DATA = 1006

    const val DOCS_NATIVE_CATEGORY_DOCUMENT_AUTO_BAK_DATA = 1007

    const val DOCS_NATIVE_CATEGORY_ORDER_BY_DATA = 1008

    /**
     * Built once with the object, with each id mapped to its own cache instance; SparseArray
     * returns null for an id that was not put here.
     */
    private val mCacheArray = SparseArray<IDocsNativeCache>().apply {
        put(DOCS_NATIVE_CATEGORY_DATA, DocsNativeCategoryDataLruCache())
        put(DOCS_NATIVE_CATEGORY_MORE_DATA, DocsNativeCategoryMoreDataLruCache())
        put(DOCS_NATIVE_CATEGORY_GROUP_TEAM_DATA, DocsNativeCategoryGroupTeamDataLruCache())
        put(DOCS_NATIVE_CATEGORY_GROUP_TEAM_FILTER_DATA, DocsNativeCategoryGroupTeamFilterLruCache())
        put(DOCS_NATIVE_CATEGORY_GROUP_TEAM_ORDER_DATA, DocsNativeCategoryGroupTeamOrderLruCache())
        put(DOCS_NATIVE_CATEGORY_GROUP_TEAM_FOLDER_MORE_DATA, DocsNativeCategoryGroupItemFolderMoreDataLruCache())
        put(DOCS_NATIVE_CATEGORY_DOCUMENT_DATA, DocsNativeCategoryDocumentDataLruCache())
        put(DOCS_NATIVE_CATEGORY_DOCUMENT_AUTO_BAK_DATA, DocsNativeCategoryDocumentAutoBakDataLruCache())
        put(DOCS_NATIVE_CATEGORY_ORDER_BY_DATA, DocsNativeCategoryOrderDataLruCache())
    }

    @Synchronized
    fun putCache(cacheType: Int, key: Long, dataString: String) {
        // An unknown cacheType gives null here, and the call below then throws
        // NullPointerException.
        val iDocsNativeCache = mCacheArray[cacheType]
        iDocsNativeCache.putCache(key, dataString)
    }

    @Synchronized
    fun removeCache(cacheType: Int, key: Long) {
        val iDocsNativeCache = mCacheArray[cacheType]
        iDocsNativeCache.removeCache(key)
    }

    @Synchronized
    fun removeAllCache(key: Long) {
        // Calls removeCache with the same key on all nine caches; whether a stored copy outside
        // memory is also deleted depends on each cache's own removeCache.
        mCacheArray.forEach { _, iDocsNativeCache ->
            iDocsNativeCache.removeCache(key)
        }
    }

    @Synchronized
    fun removeAllCache() {
        mCacheArray.forEach { _, iDocsNativeCache ->
            iDocsNativeCache.removeAllCache()
        }
    }

    @Synchronized
    fun getCache(cacheType: Int, key: Long): String {
        val iDocsNativeCache = mCacheArray[cacheType]

        // The chosen cache falls back to its preferences store on a miss and yields an empty
        // string when nothing is stored for the key.
        val dataString = iDocsNativeCache.getCache(key)

        return dataString
    }
}

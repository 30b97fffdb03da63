/*
 * Dispatches by integer type id to the two search-tag caches registered in init and forwards each
 * call with a Long user id, holding this object's lock for the whole call.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.SparseArray

object DocsNativeSearchTagDataCacheManager {
    private val mCacheArray = SparseArray<IDocsNativeCache>()
    const val DOCS_NATIVE_SEARCH_TAG_DOC_TYPE_DATA = 1000
    const val DOCS_NATIVE_SEARCH_TAG_HISTORY_DATA = 1001

    init {
        mCacheArray.put(DOCS_NATIVE_SEARCH_TAG_DOC_TYPE_DATA, DocsNativeSearchTagDocTypeLruCache())
        mCacheArray.put(DOCS_NATIVE_SEARCH_TAG_HISTORY_DATA, DocsNativeSearchTagHistoryLruCache())
    }

    /**
     * cacheType must be 1000 or 1001. Any other id finds no cache, and calling a method on the
     * null lookup result throws a NullPointerException.
     */
    @Synchronized
    fun putCache(cacheType: Int, userid: Long, dataString: String) {
        mCacheArray[cacheType].putCache(userid, dataString)
    }

    @Synchronized
    fun removeCache(cacheType: Int, userid: Long) {
        mCacheArray[cacheType].removeCache(userid)
    }

    @Synchronized
    fun removeAllCache(userid: Long) {
        val size = mCacheArray.size()
        if (size > 0) {
            for (i in 0 until size) {
                //得到每一个key和value
                val key = mCacheArray.keyAt(i)
               mCacheArray.valueAt(i).removeCache(userid)
            }
        }
    }

    @Synchronized
    fun removeAllCache() {
        val size = mCacheArray.size()
        if (size > 0) {
            for (i in 0 until size) {
                //得到每一个key和value
                val key = mCacheArray.keyAt(i)
                mCacheArray.valueAt(i).removeAllCache()
            }
        }
    }

    @Synchronized
    fun getCache(cacheType: Int, userid: Long): String {
        return mCacheArray[cacheType].getCache(userid)
    }
}

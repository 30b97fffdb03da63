/*
 * Routes cached strings for the docs "more" views to one of three IDocsNativeCache instances,
 * picked by an integer type id and keyed inside each cache by a Long user id. Every method is
 * @Synchronized on this object. The single-type methods forward to one cache, while both
 * removeAllCache overloads walk every registered cache by index, which a SparseArray keeps in
 * ascending id order.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.SparseArray

object DocsNativeMoreDataCacheManager {
    private val mCacheArray = SparseArray<IDocsNativeCache>()
    const val DOCS_NATIVE_MORE_DATA = 10000
    const val DOCS_NATIVE_MORE_GROUP_DATA = 10001
    const val DOCS_NATIVE_MORE_STAR_DATA = 10002

    init {
        mCacheArray.put(DOCS_NATIVE_MORE_DATA, DocsMoreDataLruCache())
        mCacheArray.put(DOCS_NATIVE_MORE_GROUP_DATA, DocsMoreGroupInfoDataLruCache())
        mCacheArray.put(DOCS_NATIVE_MORE_STAR_DATA, DocsMoreStarInfoDataLruCache())
    }

    /**
     * An unregistered cacheType gets null from the SparseArray lookup, so this call throws a
     * NullPointerException, as do removeCache and getCache.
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
                val docsNativeCache = mCacheArray.valueAt(i)
                docsNativeCache.removeCache(userid)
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
                val docsNativeCache = mCacheArray.valueAt(i)
                docsNativeCache.removeAllCache()
            }
        }
    }

    @Synchronized
    fun getCache(cacheType: Int, userid: Long): String {
        return mCacheArray[cacheType].getCache(userid)
    }
}

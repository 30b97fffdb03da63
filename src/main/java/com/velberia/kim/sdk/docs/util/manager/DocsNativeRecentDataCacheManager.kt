/*
 * Picks one of the two Recent caches by integer type id and forwards each call with a Long user
 * id. Methods lock this object while each cache also locks itself, so a call takes the manager
 * lock first and then the cache's.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.SparseArray

// Recent 页面加载分页后的数据缓存
object DocsNativeRecentDataCacheManager {
    private val mCacheArray = SparseArray<IDocsNativeCache>()
    /**
     * These ids repeat those in DocsNativeMoreDataCacheManager. That does no harm, because each
     * manager looks them up only in its own SparseArray.
     */
    const val DOCS_NATIVE_RECENT_DATA = 10000
    const val DOCS_NATIVE_RECENT_MY_DOCUMENT_GROUP_ID_DATA = 10001

    init {
        mCacheArray.put(DOCS_NATIVE_RECENT_DATA, DocsNativeRecentDataLruCache())
        mCacheArray.put(DOCS_NATIVE_RECENT_MY_DOCUMENT_GROUP_ID_DATA, DocsNativeRecentDocumentDefaultGroupIdDataLruCache())
    }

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

    /**
     * Both registered caches clear their preference files in removeAllCache, so this wipes the
     * Recent data for every user id.
     */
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

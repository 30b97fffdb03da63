/*
 * Maps two integer type ids to the share-content caches registered in init and forwards each call
 * with a Long user id, holding this object's lock for the whole call.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.SparseArray

object DocsNativeShareContentDataCacheManager {
    private val mCacheArray = SparseArray<IDocsNativeCache>()
    const val DOCS_NATIVE_SHARE_CONTENT_RECEIVE_DATA = 1000
    const val DOCS_NATIVE_SHARE_CONTENT_SEND_DATA = 1001

    init {
        mCacheArray.put(DOCS_NATIVE_SHARE_CONTENT_RECEIVE_DATA, DocsNativeShareContentReceiveDataLruCache())
        mCacheArray.put(DOCS_NATIVE_SHARE_CONTENT_SEND_DATA, DocsNativeShareContentSendDataLruCache())
    }

    /**
     * Ids other than 1000 and 1001 find no cache. The SparseArray lookup returns null, and the
     * call throws a NullPointerException.
     */
    @Synchronized
    fun putCache(cacheType: Int, userid: Long, dataString: String) {
        mCacheArray[cacheType].putCache(userid, dataString)
    }

    @Synchronized
    fun removeCache(cacheType: Int, userid: Long) {
        mCacheArray[cacheType].removeCache(userid)
    }

    /**
     * Walks the caches by index in ascending id order and calls removeCache with the same user id
     * on each.
     */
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

/*
 * Routes label caching calls by an Int type to one of two persistent LruCaches: the one-entry
 * DocsNativeLabelLruCache for 1000 and the 30-entry DocsNativeLabelFileLruCache for 1001. All
 * methods are @Synchronized on this object.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.SparseArray
import androidx.core.util.forEach

object DocsNativeLabelDataCacheManager {
    const val DOCS_NATIVE_CATEGORY_LABEL_DATE = 1000
    const val DOCS_NATIVE_CATEGORY_LABEL_FILE_DATA = 1001
    /**
     * Any cacheType not registered here gets null from this lookup, so putCache, removeCache and
     * getCache throw for it.
     */
    private val mCacheArray : SparseArray<IDocsNativeCache> =
        SparseArray<IDocsNativeCache>().apply {
            put(DOCS_NATIVE_CATEGORY_LABEL_DATE,DocsNativeLabelLruCache())
            put(DOCS_NATIVE_CATEGORY_LABEL_FILE_DATA,DocsNativeLabelFileLruCache())
        }

    @Synchronized
    fun putCache(cacheType : Int,key: Long, dataString: String) {
        mCacheArray[cacheType].putCache(key,dataString)
    }
    @Synchronized
    fun removeCache(cacheType : Int,key: Long) {
        mCacheArray[cacheType].removeCache(key)
    }
    @Synchronized
    fun removeAllCache(key: Long) {
        mCacheArray.run {
            forEach { _, cache ->
                cache.removeCache(key)
            }
        }
    }
    @Synchronized
    fun removeAllCache() {
        mCacheArray.run {
            forEach { _, cache ->
                cache.removeAllCache()
            }
        }
    }
    @Synchronized
    fun getCache(cacheType : Int,key: Long) : String{
        return mCacheArray[cacheType].getCache(key)
    }
}

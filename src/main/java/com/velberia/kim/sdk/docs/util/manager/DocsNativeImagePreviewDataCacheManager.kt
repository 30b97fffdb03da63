/*
 * Routes image preview cache calls to one of three persistent LruCaches, chosen by an Int type
 * constant. Each method is @Synchronized on this object, and each cache also locks itself, so
 * calls made through here run one at a time.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.SparseArray
import androidx.core.util.forEach

/**
 * 图片预览数据缓存管理
 */
object DocsNativeImagePreviewDataCacheManager {
    //图片预览
    const val DOCS_NATIVE_IMAGE_PREVIEW_DATA = 10000
    //图片预览，sid映射关系
    const val DOCS_NATIVE_IMAGE_PREVIEW_SID_MAPPER_DATA = 10001
    //图片预览，下载信息
    const val DOCS_NATIVE_IMAGE_PREVIEW_DOWNLOAD_INFO_DATA = 10002

    /**
     * Built once with all three types registered; a cacheType outside these constants makes the
     * lookup return null, and the call on that null then throws.
     */
    private val mCacheArray : SparseArray<IDocsNativeCache> =
        SparseArray<IDocsNativeCache>().apply {
            put(DOCS_NATIVE_IMAGE_PREVIEW_DATA,DocsNativeImagePreviewDataLruCache())
            put(DOCS_NATIVE_IMAGE_PREVIEW_SID_MAPPER_DATA,DocsNativeImagePreviewSidMapperDataLruCache())
            put(DOCS_NATIVE_IMAGE_PREVIEW_DOWNLOAD_INFO_DATA,DocsNativeImagePreviewDownloadInfoDataLruCache())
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

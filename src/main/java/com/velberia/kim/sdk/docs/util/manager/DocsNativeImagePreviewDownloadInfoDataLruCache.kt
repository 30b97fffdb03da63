/*
 * Keeps image preview download info by Long key, with 30 entries in memory and a copy of each in
 * the CACHE_FILE_IMAGE_PREVIEW_DOWNLOAD_INFO preferences file. Unlike the sibling caches, every
 * way a value leaves passes that value to DocsNativeImagePreviewOperateRepository.clearImage
 * before the stored key is deleted. This covers eviction, replacement, removal and clearing.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.LruCache
import com.velberia.kim.sdk.docs.repository.DocsNativeImagePreviewOperateRepository
import com.norvavio.woa.lib.utils.WSharedPreferences

//图片预览下载信息缓存，移除时一并清理图片
class DocsNativeImagePreviewDownloadInfoDataLruCache (cacheSize : Int = CACHE_SIZE) : LruCache<Long, String>(cacheSize) , IDocsNativeCache{

    override fun putCache(key: Long, dataString: String) {
        synchronized(this){
            // Replacing an existing key fires entryRemoved with the old value, so clearImage runs
            // on the previous info before the new info is committed.
            put(key,dataString)
            WSharedPreferences.get(CACHE_FILE_IMAGE_PREVIEW_DOWNLOAD_INFO).edit()
                .putString(key.toString(), dataString)
                .commit()
        }
    }

    override fun removeCache(key: Long) {
        synchronized(this){
            val data = remove(key)
            if(data == null){
                // This branch is reached only for keys held in the file alone; when the key is
                // absent there too, clearImage receives "".
                val oldValue = WSharedPreferences.get(CACHE_FILE_IMAGE_PREVIEW_DOWNLOAD_INFO).getString(key.toString(),"")
                DocsNativeImagePreviewOperateRepository.clearImage(oldValue)
                WSharedPreferences.get(CACHE_FILE_IMAGE_PREVIEW_DOWNLOAD_INFO).edit()
                    .remove(key.toString())
                    .commit()
            }
        }
    }

    override fun removeAllCache() {
        synchronized(this){
            evictAll()
            val prefs = WSharedPreferences.get(CACHE_FILE_IMAGE_PREVIEW_DOWNLOAD_INFO)
            // Entries that were in memory have already gone through clearImage and been deleted
            // from the file by evictAll. This pass reaches the remaining ones, and any non-String
            // value arrives as null.
            prefs.all.values.forEach { DocsNativeImagePreviewOperateRepository.clearImage(it as? String) }
            prefs.edit().clear().commit()
        }
    }

    override fun getCache(key: Long): String{
        synchronized(this){
            var data = get(key)
            if(data.isNullOrEmpty()){
                data = WSharedPreferences.get(CACHE_FILE_IMAGE_PREVIEW_DOWNLOAD_INFO).getString(key.toString(),"")
                put(key,data)
            }
            return  data
        }
    }

    override fun entryRemoved(evicted: Boolean, key: Long, oldValue: String?, newValue: String?) {
        super.entryRemoved(evicted, key, oldValue, newValue)
        DocsNativeImagePreviewOperateRepository.clearImage(oldValue)
        WSharedPreferences.get(CACHE_FILE_IMAGE_PREVIEW_DOWNLOAD_INFO).edit()
            .remove(key.toString())
            .commit()
    }
    companion object{
        const val CACHE_FILE_IMAGE_PREVIEW_DOWNLOAD_INFO = "docs_cache_native_image_preview_download_info_cache"
        const val CACHE_SIZE = 30
    }
}

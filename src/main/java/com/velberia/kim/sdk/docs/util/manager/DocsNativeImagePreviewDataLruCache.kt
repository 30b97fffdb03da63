/*
 * Stores image preview strings by Long key in a 30-entry LruCache and copies each one into the
 * CACHE_FILE_IMAGE_PREVIEW preferences file with commit, so values can be reloaded by a new
 * instance. getCache checks memory first and then the file. Any entry that memory loses is deleted
 * from the file by entryRemoved.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.LruCache
import com.norvavio.woa.lib.utils.WSharedPreferences

class DocsNativeImagePreviewDataLruCache(cacheSize : Int = CACHE_SIZE) : LruCache<Long, String>(cacheSize), IDocsNativeCache {

    override fun putCache(key: Long, dataString: String) {
        synchronized(this){
            put(key,dataString)
            WSharedPreferences.get(CACHE_FILE_IMAGE_PREVIEW).edit()
                .putString(key.toString(), dataString)
                .commit()
        }
    }

    override fun removeCache(key: Long) {
        synchronized(this){
            // remove returns the old value and calls entryRemoved when the key was present, which
            // clears the stored copy; the explicit delete below covers keys held only in the file.
            val data = remove(key)
            if(data == null){
                WSharedPreferences.get(CACHE_FILE_IMAGE_PREVIEW).edit()
                    .remove(key.toString())
                    .commit()
            }
        }
    }

    override fun removeAllCache() {
        synchronized(this){
            evictAll()
            WSharedPreferences.get(CACHE_FILE_IMAGE_PREVIEW).edit().clear().commit()
        }
    }

    override fun getCache(key: Long): String{
        synchronized(this){
            var data = get(key)
            if(data.isNullOrEmpty()){
                data = WSharedPreferences.get(CACHE_FILE_IMAGE_PREVIEW).getString(key.toString(),"")
                put(key,data)
            }
            return  data
        }
    }

    override fun entryRemoved(evicted: Boolean, key: Long, oldValue: String?, newValue: String?) {
        super.entryRemoved(evicted, key, oldValue, newValue)
        WSharedPreferences.get(CACHE_FILE_IMAGE_PREVIEW).edit()
            .remove(key.toString())
            .commit()
    }
    companion object{
        const val CACHE_FILE_IMAGE_PREVIEW = "docs_cache_native_image_preview_cache"
        const val CACHE_SIZE = 30
    }

}

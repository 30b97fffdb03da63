/*
 * Caches the strings kept under CACHE_FILE_IMAGE_SID_MAPPER_PREVIEW by Long key, 30 in memory, and
 * writes each one through to that preferences file. A lookup that misses or finds an empty value
 * reads the file, defaulting to "", and puts the result back into memory. Eviction or replacement
 * in memory deletes the matching stored key through entryRemoved.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.LruCache
import com.norvavio.woa.lib.utils.WSharedPreferences

class DocsNativeImagePreviewSidMapperDataLruCache(cacheSize : Int = CACHE_SIZE) : LruCache<Long, String>(cacheSize) , IDocsNativeCache{

    override fun putCache(key: Long, dataString: String) {
        synchronized(this){
            put(key,dataString)
            WSharedPreferences.get(CACHE_FILE_IMAGE_SID_MAPPER_PREVIEW).edit()
                .putString(key.toString(), dataString)
                .commit()
        }
    }

    override fun removeCache(key: Long) {
        synchronized(this){
            val data = remove(key)
            if(data == null){
                WSharedPreferences.get(CACHE_FILE_IMAGE_SID_MAPPER_PREVIEW).edit()
                    .remove(key.toString())
                    .commit()
            }
        }
    }

    override fun removeAllCache() {
        synchronized(this){
            // evictAll drops each memory entry through entryRemoved, which also deletes its stored
            // key; clear then empties whatever is left in the file.
            evictAll()
            WSharedPreferences.get(CACHE_FILE_IMAGE_SID_MAPPER_PREVIEW).edit().clear().commit()
        }
    }

    override fun getCache(key: Long): String{
        synchronized(this){
            // A miss still puts a value, even "", into memory. With 30 entries already held, this
            // evicts the least recently used one, and entryRemoved deletes its stored copy.
            var data = get(key)
            if(data.isNullOrEmpty()){
                data = WSharedPreferences.get(CACHE_FILE_IMAGE_SID_MAPPER_PREVIEW).getString(key.toString(),"")
                put(key,data)
            }
            return  data
        }
    }

    override fun entryRemoved(evicted: Boolean, key: Long, oldValue: String?, newValue: String?) {
        super.entryRemoved(evicted, key, oldValue, newValue)
        WSharedPreferences.get(CACHE_FILE_IMAGE_SID_MAPPER_PREVIEW).edit()
            .remove(key.toString())
            .commit()
    }
    companion object{
        const val CACHE_FILE_IMAGE_SID_MAPPER_PREVIEW = "docs_cache_native_image_preview_sid_mapper_cache"
        const val CACHE_SIZE = 30
    }
}

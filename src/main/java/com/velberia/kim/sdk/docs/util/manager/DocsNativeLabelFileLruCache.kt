/*
 * Keeps label file strings by Long key, up to 30 in memory. Each put is also committed to the
 * CACHE_FILE_LABEL_FILE_DATA preferences file, so a fresh instance can reload the value through
 * getCache. entryRemoved deletes a stored key whenever memory evicts, replaces or removes it, so
 * the file tracks what memory holds.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.LruCache
import com.norvavio.woa.lib.utils.WSharedPreferences

class DocsNativeLabelFileLruCache(cacheSize : Int = CACHE_SIZE) : LruCache<Long, String>(cacheSize), IDocsNativeCache {

    override fun putCache(key: Long, dataString: String) {
        synchronized(this){
            put(key,dataString)
            WSharedPreferences.get(CACHE_FILE_LABEL_FILE_DATA).edit()
                .putString(key.toString(), dataString)
                .commit()
        }
    }

    override fun removeCache(key: Long) {
        synchronized(this){
            // A hit here has already run entryRemoved and cleared the stored key, so the file is
            // only edited for keys kept there alone.
            if (remove(key) == null) {
                WSharedPreferences.get(CACHE_FILE_LABEL_FILE_DATA).edit()
                    .remove(key.toString())
                    .commit()
            }
        }
    }

    override fun removeAllCache() {
        synchronized(this){
            evictAll()
            WSharedPreferences.get(CACHE_FILE_LABEL_FILE_DATA).edit().clear().commit()
        }
    }

    override fun getCache(key: Long): String{
        synchronized(this){
            var data = get(key)
            if(data.isNullOrEmpty()){
                // A key missing from the file yields "", which is still put into memory and takes
                // a slot.
                data = WSharedPreferences.get(CACHE_FILE_LABEL_FILE_DATA).getString(key.toString(),"")
                put(key,data)
            }
            return  data
        }
    }

    override fun entryRemoved(evicted: Boolean, key: Long, oldValue: String?, newValue: String?) {
        super.entryRemoved(evicted, key, oldValue, newValue)
        WSharedPreferences.get(CACHE_FILE_LABEL_FILE_DATA).edit()
            .remove(key.toString())
            .commit()
    }
    companion object{
        const val CACHE_FILE_LABEL_FILE_DATA = "docs_cache_native_label_file_data"
        const val CACHE_SIZE = 30
    }

}

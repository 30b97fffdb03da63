/*
 * Holds secure-file strings by Long key in a 30-entry LruCache backed by the
 * CACHE_FILE_SECURE_FILE preferences file, and every put is also committed there. getCache reloads
 * missing values from the file into memory. entryRemoved keeps the two in step by deleting the
 * stored key whenever memory loses it.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.LruCache
import com.norvavio.woa.lib.utils.WSharedPreferences

class DocsNativeFileSecureDataLruCache(cacheSize : Int = CACHE_SIZE) : LruCache<Long, String>(cacheSize), IDocsNativeCache {

    override fun putCache(key: Long, dataString: String) {
        synchronized(this){
            put(key,dataString)
            WSharedPreferences.get(CACHE_FILE_SECURE_FILE).edit()
                .putString(key.toString(), dataString)
                .commit()
        }
    }

    override fun removeCache(key: Long) {
        synchronized(this){
            // If the key was in memory, entryRemoved has already deleted the stored copy, so the
            // delete below repeats that step; it only changes the file for keys held there alone.
            remove(key)
            WSharedPreferences.get(CACHE_FILE_SECURE_FILE).edit()
                .remove(key.toString())
                .commit()
        }
    }

    override fun removeAllCache() {
        synchronized(this){
            evictAll()
            WSharedPreferences.get(CACHE_FILE_SECURE_FILE).edit()
                .clear()
                .commit()
        }
    }

    override fun getCache(key: Long): String {
        synchronized(this){
            var data = get(key)
            if(data.isNullOrEmpty()){
                data = WSharedPreferences.get(CACHE_FILE_SECURE_FILE).getString(key.toString(),"")
                put(key,data)
            }
            return  data
        }
    }

    /**
     * With 30 keys held, putting a 31st evicts the least recently used one here, and its stored
     * copy is deleted with it.
     */
    override fun entryRemoved(evicted: Boolean, key: Long, oldValue: String?, newValue: String?) {
        super.entryRemoved(evicted, key, oldValue, newValue)
        WSharedPreferences.get(CACHE_FILE_SECURE_FILE).edit()
            .remove(key.toString())
            .commit()
    }

    companion object{
        const val CACHE_FILE_SECURE_FILE = "docs_cache_native_share_secure_file_no_wrapper"
        const val CACHE_SIZE = 30
    }

}

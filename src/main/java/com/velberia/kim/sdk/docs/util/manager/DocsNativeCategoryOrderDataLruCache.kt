/*
 * Keeps recent string values keyed by a Long in an LruCache of 50 entries. Each value is also
 * mirrored into the SharedPreferences file named by CACHE_FILE_CATEGORY_ORDER_FILE, so a new
 * instance can reload it. Every public method locks on the instance. entryRemoved deletes the
 * stored copy whenever LruCache drops or replaces an entry, which keeps the file close to what
 * memory holds.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.LruCache
import com.norvavio.woa.lib.utils.WSharedPreferences

class DocsNativeCategoryOrderDataLruCache(cacheSize : Int = CACHE_SIZE) : LruCache<Long, String>(cacheSize) , IDocsNativeCache{

    override fun putCache(key: Long, dataString: String) {
        synchronized(this){
            // Memory is updated before the file: putting over an existing key fires entryRemoved,
            // which deletes the stored key, and the putString below then writes the new value
            // back.
            put(key,dataString)
            WSharedPreferences.get(CACHE_FILE_CATEGORY_ORDER_FILE).edit()
                .putString(key.toString(), dataString)
                .commit()
        }
    }

    override fun removeCache(key: Long) {
        synchronized(this){
            remove(key)
            WSharedPreferences.get(CACHE_FILE_CATEGORY_ORDER_FILE).edit()
                .remove(key.toString())
                .commit()
        }
    }

    override fun removeAllCache() {
        synchronized(this){
            evictAll()
            WSharedPreferences.get(CACHE_FILE_CATEGORY_ORDER_FILE).edit().clear().commit()
        }
    }

    override fun getCache(key: Long): String {
        synchronized(this){
            var data = get(key)
            if(data.isNullOrEmpty()){
                data = WSharedPreferences.get(CACHE_FILE_CATEGORY_ORDER_FILE).getString(key.toString(),"")
                put(key,data)
            }
            return  data
        }
    }

    override fun entryRemoved(evicted: Boolean, key: Long, oldValue: String?, newValue: String?) {
        super.entryRemoved(evicted, key, oldValue, newValue)
        WSharedPreferences.get(CACHE_FILE_CATEGORY_ORDER_FILE).edit()
            .remove(key.toString())
            .commit()
    }
    companion object{
        const val CACHE_FILE_CATEGORY_ORDER_FILE = "docs_cache_native_category_order_data"
        const val CACHE_SIZE = 50
    }
}

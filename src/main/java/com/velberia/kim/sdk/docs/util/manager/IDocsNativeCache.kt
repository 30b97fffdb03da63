/*
 * Contract shared by the Long-keyed string caches that the managers dispatch to.
 */
package com.velberia.kim.sdk.docs.util.manager

interface IDocsNativeCache {
    fun putCache(key: Long, dataString: String)

    fun removeCache(key: Long)

    fun removeAllCache()

    fun getCache(key: Long):String
}

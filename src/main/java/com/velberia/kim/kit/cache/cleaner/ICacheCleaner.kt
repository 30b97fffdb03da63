/*
 * Contract for measuring and clearing the cache, with both results reported through a
 * CacheCleanCallback.
 */
package com.velberia.kim.kit.cache.cleaner

interface ICacheCleaner {
    fun getCacheSize(callback: CacheCleanCallback)

    /**
     * 清除缓存
     *
     * @param callback 操作结束后的回调
     */
    fun clean(callback: CacheCleanCallback)
}

/*
 * Exposes generic get, save and remove calls over one lazily created MixedCacheWrapper, passing
 * the key and the memory-only flag through unchanged.
 */
package com.velberia.kim.kit.cache

import com.velberia.kim.kit.cache.internal.MixedCacheWrapper

/**
 * # 缓存管理器
 */
object KIMCacheManager {
    private val mixedCache by lazy { MixedCacheWrapper() }

    /**
     * 获取缓存
     *
     * @param key 缓存的Key
     */
    fun <CacheType> getCache(key: String, onlyUseMemoryCache: Boolean = false): CacheType? {
        return mixedCache.get(key, onlyUseMemoryCache)
    }

    /**
     * 存入缓存
     */
    fun <CacheType> saveCache(key: String, data: CacheType, onlyUseMemoryCache: Boolean = false) {
        mixedCache.put(key, data, onlyUseMemoryCache)
    }

    /**
     * 根据传入的Key删除缓存
     */
    fun removeCache(key: String) {
        mixedCache.remove(key)
    }
}

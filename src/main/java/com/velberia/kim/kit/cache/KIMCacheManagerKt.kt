/*
 * Extension functions on any receiver that forward to KIMCacheManager, so callers can reach the
 * shared cache without naming it; the receiver is ignored.
 */
@file:JvmName("KIMCacheManagerKt")

package com.velberia.kim.kit.cache

fun <CacheType> Any.getCache(key: String, onlyUseMemoryCache: Boolean = false): CacheType? {
    return KIMCacheManager.getCache(key, onlyUseMemoryCache)
}

fun <CacheType> Any.saveCache(key: String, data: CacheType, onlyUseMemoryCache: Boolean = false) {
    KIMCacheManager.saveCache(key, data, onlyUseMemoryCache)
}

fun Any.removeCache(key: String) {
    KIMCacheManager.removeCache(key)
}

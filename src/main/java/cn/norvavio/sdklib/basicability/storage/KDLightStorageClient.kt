/*
 * Forwards string key-value calls to the cache held by KDConfigManager, grouped by a file name
 * that defaults to KD_CACHE. While that cache is null, writes, deletes and clears are skipped.
 */
package cn.norvavio.sdklib.basicability.storage

import cn.norvavio.sdklib.config.KDConfigManager

object KDLightStorageClient {

    fun putCacheValue(
            fileName: String = "KD_CACHE",
            key: String,
            value: String
    ) {
        KDConfigManager.instance.cache?.put(fileName, key, value)
    }

    fun getCacheValue(
            fileName: String = "KD_CACHE",
            key: String,
            default: String = ""
    ): String? {
        return KDConfigManager.instance.cache?.getValue(
                fileName,
                key,
                default
        )
    }

    fun deleteCacheValue(fileName: String = "KD_CACHE", key: String) {
        KDConfigManager.instance.cache?.delete(fileName, key)
    }

    fun clearCacheAll(fileName: String = "KD_CACHE") {
        KDConfigManager.instance.cache?.clear(fileName)
    }
}

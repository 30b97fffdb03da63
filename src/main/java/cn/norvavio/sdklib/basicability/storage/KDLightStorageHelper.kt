/*
 * Scopes the KDConfigManager cache to one namespace fixed at construction, so callers pass only
 * keys.
 */
package cn.norvavio.sdklib.basicability.storage

import cn.norvavio.sdklib.config.IKDStorageConfig
import cn.norvavio.sdklib.config.KDConfigManager

class KDLightStorageHelper(
        private val nameSpace: String
) {
    fun put(
            key: String,
            value: String
    ) {
        this.getStorage()?.put(
                nameSpace,
                key,
                value
        )
    }

    fun getValue(
            key: String,
            defaultValue: String = ""
    ): String? {
        return this.getStorage()?.getValue(
                nameSpace,
                key,
                defaultValue
        )
    }

    fun delete(key: String) {
        this.getStorage()?.delete(
                nameSpace,
                key
        )
    }

    fun clear() {
        this.getStorage()?.clear(
                nameSpace
        )
    }

    /**
     * The cache is looked up on each call rather than stored, so a cache set after construction is
     * still used. While it is null, writes are skipped and getValue returns null instead of
     * defaultValue.
     */
    private fun getStorage(): IKDStorageConfig? {
        return KDConfigManager.instance.cache
    }
}

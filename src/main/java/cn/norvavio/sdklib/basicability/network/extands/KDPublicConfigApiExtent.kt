/*
 * Holds one shared instance that fetches the cloud version configuration through
 * KDDownloadApi.cloudVersionPkg, caches it, and returns the entry for a requested key type. A
 * read-write lock guards the cached value: readers return it when it is set, and otherwise a
 * writer loads it. getTargetConfig runs the fetch on the IO dispatcher and treats a missing
 * config, a non-zero code, or a result other than "ok" as no data.
 */
package cn.norvavio.sdklib.basicability.network.extands

import cn.norvavio.sdklib.basicability.network.api.KDDownloadApi
import cn.norvavio.sdklib.basicability.network.model.KDCloudVersionKeyType
import cn.norvavio.sdklib.basicability.network.model.KDCloudVersionModel
import cn.norvavio.sdklib.config.logD
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReadWriteLock
import java.util.concurrent.locks.ReentrantReadWriteLock

class KDPublicConfigApiExtent {

    companion object {

        /**
         * Returns the same Holder instance on every call, and the nested object is created on
         * first access.
         */
        fun newInstant(): KDPublicConfigApiExtent = Holder.holder
    }

    @Volatile
    private var serviceConfig: KDCloudVersionModel? = null


    private object Holder {
        val holder = KDPublicConfigApiExtent()
    }

    val lock: ReadWriteLock by lazy { ReentrantReadWriteLock() }


    val readLock: Lock by lazy { lock.readLock() }
    val writeLock: Lock by lazy { lock.writeLock() }

    /**
     * The read lock is released before the write lock is taken, because a ReentrantReadWriteLock
     * cannot upgrade a held read lock to a write lock.
     */
    private suspend fun getConfig(): KDCloudVersionModel? {
        try {
            this.readLock.lock()
            if (this.serviceConfig != null) {
                return this.serviceConfig
            }
        } finally {
            this.readLock.unlock()
        }

        try {
            this.writeLock.lock()
            // If the fetch throws, null is returned and serviceConfig keeps its old value, so the
            // next call fetches again.
            this.serviceConfig = try {
                KDDownloadApi.cloudVersionPkg()
            } catch (e: Exception) {
                return null
            }
            return this.serviceConfig
        } finally {
            this.writeLock.unlock()
        }

    }

    suspend fun getTargetConfig(
        keyType: KDCloudVersionKeyType
    ): KDCloudVersionModel.ServiceData.Data? {
        val config = withContext(Dispatchers.IO) { getConfig() }
        logD("KDPublicConfigApiExtent", "getTargetConfig : config = $config")
        // A null config makes config?.code null, which is not 0, so the method returns here. That
        // lets config be smart-cast to non-null below. result is lowercased first, so "OK" also
        // passes.
        if (config?.code != 0
            || config.result?.lowercase(Locale.ROOT) != "ok"
        ) {
            return null
        }

        // This when has no else branch, so every new KDCloudVersionKeyType constant needs a branch
        // here, and a missing data block yields null.
        val data: KDCloudVersionModel.ServiceData.Data? = when (keyType) {
            KDCloudVersionKeyType.padHome -> config.data?.padhome
            KDCloudVersionKeyType.padnewdocs -> config.data?.padnewdocs
            KDCloudVersionKeyType.mobilenewdocs -> config.data?.mobilenewdocs
            KDCloudVersionKeyType.mobiledecompress -> config.data?.mobiledecompress
        }
        return data
    }

}

/*
 * Loads data for an observer tied to a lifecycle. fromCache and fromSyncOperation fill a shared
 * Builder. bindData then reads the cache off the main thread, delivers any hit, and may run the
 * operation through KIMTaskManager, storing its result back in the cache. Configure both setters
 * before bindData, because the running task reads the Builder's fields again when it runs.
 */
package com.velberia.kim.kit.async

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.velberia.kim.kit.cache.KIMCacheManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KIMCellModel<DataType>(private val lifecycleOwner: LifecycleOwner) {

    /**
     * Holds the settings that both fluent setters write and that bindData reads. There is only one
     * per model, so repeated setter calls overwrite earlier values.
     */
    private val mBuilder = Builder<DataType>()

    /**
     * 使用缓存
     * @param onlyUseMemoryCache 是否只使用内存缓存
     */
    fun fromCache(cacheKey: String, onlyUseMemoryCache: Boolean = false): KIMCellModel<DataType> {
        mBuilder.cacheKey = cacheKey
        mBuilder.onlyUseMemoryCache = onlyUseMemoryCache
        return this
    }

    /**
     * 从同步任务中获取数据
     * @param runAlways 是否每次都执行任务
     */
    fun fromSyncOperation(
        runAlways: Boolean = false,
        customOperation: () -> DataType,
    ): KIMCellModel<DataType> {
        mBuilder.runAlways = runAlways
        mBuilder.customOperation = customOperation
        return this
    }


    /**
     * The observer may be called twice: first with the cached value, then with the task's result.
     */
    fun bindData(observer: KIMCellObserver<DataType>) {
        lifecycleOwner.lifecycleScope.launch {
            // 获取缓存
            val data = withContext(Dispatchers.IO) {
                // An empty key turns caching off, so no lookup happens.
                if (mBuilder.cacheKey.isEmpty()) {
                    null
                } else {
                    KIMCacheManager.getCache<DataType>(
                        mBuilder.cacheKey,
                        mBuilder.onlyUseMemoryCache
                    )
                }
            }

            data?.let {
                observer.onResult(KIMResultWrap(it, null))
            }

            // With no operation set and a cache miss, the observer is never called. For example,
            // with runAlways false a cache hit gives one callback, while with runAlways true the
            // hit is delivered and then a fresh result follows.
            if (mBuilder.runAlways || data == null) {
                // 执行任务
                mBuilder.customOperation?.let { op ->
                    KIMTaskManager.launchTask(lifecycleOwner, object :
                        KIMAsyncTask<DataType> {
                        override suspend fun run(): DataType {
                            val result = op()
                            // The fresh result replaces the cached one only when a key was set.
                            if (mBuilder.cacheKey.isNotEmpty()) {
                                KIMCacheManager.saveCache(
                                    mBuilder.cacheKey,
                                    result,
                                    mBuilder.onlyUseMemoryCache
                                )
                            }
                            return result
                        }

                        override fun onCompletion(result: KIMResultWrap<DataType>) {
                            observer.onResult(result)
                        }
                    })
                }
            }
        }
    }

    inner class Builder<D>(
        var cacheKey: String = "",
        /**
         * 只会从内存缓存中获取数据
         */
        var onlyUseMemoryCache: Boolean = false,
        /**
         * 每次执行任务
         */
        var runAlways: Boolean = false,
        /**
         * 执行结束，返回数据进行缓存
         */
        var customOperation: (() -> D)? = null,
    )

    interface KIMCellObserver<D> {
        fun onResult(result: KIMResultWrap<D>)
    }


}

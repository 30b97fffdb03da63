/*
 * Keeps the sticker list published through StickerInfoStore in step with the server.
 * fetchStickerVersions is throttled to once per 5 seconds. It publishes local data first and then
 * requests the version list. Packs whose version differs, or whose cache is missing, are fetched
 * in one comma-joined stickerCollection request; the result is cached and republished by a forced
 * local reload. loadByLocal reads the loaded list on the main thread. On the disk IO thread it
 * then either reposts that list or rebuilds it from cache under a lock.
 */
package com.norvavio.woa.sdk.sticker.vm

import android.app.Application
import android.os.SystemClock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.sticker.manager.StickerCacheManager
import com.norvavio.woa.sdk.sticker.manager.StickerInfoStore
import com.norvavio.woa.sdk.sticker.manager.StickerVersionManager
import com.norvavio.woa.sdk.sticker.service.StickerService
import com.norvavio.woa.sdk.sticker.service.entity.StickerCollection
import com.norvavio.woa.sdk.sticker.service.entity.VersionList

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class StickerVM : ViewModel() {

    companion object {
        /**
         * Minimum gap between version fetches: 5 * 1000 = 5000 ms.
         */
        private const val REQUEST_GAP_TIME = 5 * 1000L
    }

    private val TAG = "StickerVM"
    /**
     * Ensures only one rebuild of the list from cache runs at a time.
     */
    private val loaderLock = ReentrantLock()
    /**
     * Uptime in ms of the last accepted fetch; 0 means no fetch yet in this ViewModel.
     */
    private var lastVersionFetchTime = 0L

    /**
     * 拉取贴图版本
     */
    fun fetchStickerVersions() {
        // Read before the timestamp changes; a first fetch forces a local reload even when nothing
        // differs.
        val isFirstFetch = lastVersionFetchTime == 0L
        val gapTimeFromLastRequest = SystemClock.uptimeMillis() - lastVersionFetchTime
        // For example, a last fetch at 10000 ms and a call at 13000 ms give a gap of 3000, so the
        // call returns.
        if (gapTimeFromLastRequest < REQUEST_GAP_TIME) {
            return
        }
        // Stamped before the request, so failed requests also count toward the throttle.
        lastVersionFetchTime = SystemClock.uptimeMillis()
        // 先加载本地数据
        loadByLocal()
        // 网络请求版本
        StickerService.instance.stickerVersion().subscribe(object :
            WResult.Callback<VersionList> {
            override fun onFailure(error: WCommonError) {
                WLog.log(TAG, "fetchStickerVersions, onFailure: $error")
                loadByLocal()
            }

            override fun onSuccess(
                result: VersionList
            ) {
                WLog.log(TAG, "fetchStickerVersions, onSuccess: ${result.versionList?.size}")
                // A null or empty list clears recorded versions and publishes an empty sticker
                // list.
                if (result.versionList.isNullOrEmpty()) {
                    StickerVersionManager.recordVersions(null)
                    StickerInfoStore.postNewStickers(ArrayList(0))
                    return
                }
                //比对贴图版本是否一致,如不一致需要更新
                val needUpdateList = mutableListOf<Long>()
                // A pack needs refetching if StickerVersionManager reports a version change or its
                // cache is absent.
                result.versionList.forEach {
                    if (StickerVersionManager.checkVersionDiff(
                            it.id,
                            it.version
                        ) || !StickerCacheManager.checkExists(
                            it.id
                        )
                    ) {
                        needUpdateList.add(it.id)
                    }
                }

                // Changed ids are recorded only when stickers were already loaded.
                if (StickerInfoStore.hasLoadStickers()) {
                    //记录发生变化的贴图包
                    StickerVersionManager.recorderChangedStickerIds(needUpdateList)
                }
                // Checked before recordVersions stores the new list below.
                val orderDiff = StickerVersionManager.checkOrderDiff(result.versionList)

                StickerVersionManager.recordVersions(result)
                // 有版本更新
                if (needUpdateList.isNotEmpty()) {
                    // For example, ids 12 and 34 become "12,34" for a single request.
                    val ids = needUpdateList.joinToString(",")
                    fetchStickerCollection(ids)
                } else if (orderDiff || isFirstFetch) {
                    // A changed order or a first fetch rebuilds the list from cache; otherwise the
                    // current list is reposted.
                    loadByLocal(true)
                } else {
                    loadByLocal()
                }
            }

        })
    }

    /**
     * 拉取贴图详细数据
     *
     * @param collectionIds 贴图包ID
     */
    fun fetchStickerCollection(collectionIds: String) {
        StickerService.instance.stickerCollection(collectionIds)
            .subscribe(object : WResult.Callback<StickerCollection> {
                override fun onFailure(
                    error: WCommonError
                ) {
                    WLog.log(TAG, "fetchStickerCollection, onFailure: $error")
                    loadByLocal()
                }

                override fun onSuccess(
                    result: StickerCollection
                ) {
                    WLog.log(
                        TAG,
                        "fetchStickerCollection, onSuccess: ${result.collectionList?.size}"
                    )
                    // With no collection list, nothing is saved or republished; the local data
                    // posted earlier stays.
                    if (result.collectionList == null) {
                        return
                    }

                    StickerCacheManager.saveCache(result)
                    loadByLocal(true) //重新读取联网结果
                }

            })
    }

    private fun loadByLocal(forceLoad: Boolean = false) {
        // The loaded list is read on the main thread; cache reading then runs on the disk IO
        // executor.
        ThreadManager.getInstance().mainThread().execute {
            val currentData = StickerInfoStore.getLoadedStickers()
            ThreadManager.getInstance().diskIO().execute {
                // 非强制加载且本地已有贴图时 不覆盖贴图
                if (!forceLoad && currentData != null && currentData.isNotEmpty()) {
                    StickerInfoStore.postNewStickers(currentData)
                } else {
                    doOnLock(loaderLock) {
                        StickerInfoStore.postNewStickers(
                            StickerCacheManager.loadCaches(
                                StickerVersionManager.getStickerOrders()
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns the action's result while holding the lock. The finally block releases the lock even
     * if the action throws, and any exception from unlock is swallowed.
     */
    private fun <T> doOnLock(lock: Lock, action: () -> T): T {
        lock.lock()
        try {
            return action()
        } finally {
            try {
                lock.unlock()
            } catch (exception: Exception) {
                // 解锁失败时忽略
            }
        }
    }

    /**
     * Returns a new StickerVM for whatever class is requested, through an unchecked cast; the
     * application is only passed to the superclass.
     */
    class Factory(application: Application) : ViewModelProvider.AndroidViewModelFactory(application) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return StickerVM() as T
        }
    }

}

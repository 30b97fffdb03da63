/*
 * Keeps the local sticker collections in step with the server and publishes the result through
 * StickerInfoStore. fetchStickerVersions is throttled and compares each server version with the
 * recorded one and with the cache. It then either reloads locally or calls fetchStickerCollection
 * for the changed ids. The new version list sits in pendingVersions and is recorded only after the
 * downloaded collections are saved. Every path ends in loadByLocal, which reads memory on the main
 * thread and then disk on the IO thread.
 */
package com.velberia.kim.sticker.remote.vm

import android.os.SystemClock
import com.velberia.kim.sticker.remote.manager.StickerCacheManager
import com.velberia.kim.sticker.remote.manager.StickerInfoStore
import com.velberia.kim.sticker.remote.manager.StickerVersionManager
import com.velberia.kim.sticker.remote.service.StickerService
import com.velberia.kim.sticker.remote.service.entity.StickerCollection
import com.velberia.kim.sticker.remote.service.entity.VersionList
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * 表情业务类
 */
class StickerVM {

    /**
     * The gap is 5 * 1000 = 5000 ms between version requests.
     */
    companion object {
        /** 网络合法请求间隔 5 秒 */
        private const val REQUEST_GAP_TIME = 5 * 1000L
    }

    private val TAG = "StickerVM"

    /** 缓存获取表情版本时间 */
    private var lastVersionFetchTime: Long = 0

    /** 等待表情集保存成功后再记录的版本信息 */
    private var pendingVersions: VersionList? = null

    /** 缓存表情集加载锁 */
    private val loaderLock = ReentrantLock()

    /**
     * 获取表情版本信息
     */
    fun fetchStickerVersions() {
        // This is read before the timestamp is overwritten, so only the first call through the
        // throttle sees true, which later forces a disk load.
        val isFirstFetch = lastVersionFetchTime == 0L
        // Example: the last fetch was at uptime 10000 and it is now 13000, so 3000 < 5000 and the
        // call is dropped.
        if (SystemClock.uptimeMillis() - lastVersionFetchTime < REQUEST_GAP_TIME) {
            return
        }
        // The timestamp is stamped before the request, so failed requests also count toward the
        // throttle.
        lastVersionFetchTime = SystemClock.uptimeMillis()
        // Publishes whatever is already available before the network answer arrives.
        loadByLocal(false)
        StickerService.instance.stickerVersion().subscribe(object : WResult.Callback<VersionList> {
            override fun onFailure(error: WCommonError) {
                WLog.log(TAG, "fetchStickerVersions, onFailure: $error")
                loadByLocal(false)
            }

            override fun onSuccess(result: VersionList) {
                WLog.log(TAG, "fetchStickerVersions, onSuccess: ${result.versionList?.size}")
                val versionList = result.versionList
                // A null or empty server list clears the recorded versions and posts an empty
                // sticker list.
                if (versionList == null || versionList.isEmpty()) {
                    StickerVersionManager.recordVersions(null)
                    StickerInfoStore.postNewStickers(mutableListOf())
                    return
                }
                // 比较版本，得到不同的表情 id 列表
                val changedIds = mutableListOf<Long>()
                // An id is refetched when its version string differs or its cache file is missing,
                // e.g. an unchanged version whose cache was deleted.
                for (version in versionList) {
                    if (StickerVersionManager.checkVersionDiff(version.id, version.version)
                        ||
                        // 本地缓存不存在时也需要重新获取
                        !StickerCacheManager.checkExists(version.id)
                    ) {
                        changedIds.add(version.id)
                    }
                }
                // 当前本地已经有表情数据，则记录变化的表情集
                if (StickerInfoStore.hasLoadStickers()) {
                    StickerVersionManager.recorderChangedStickerIds(changedIds)
                }
                // 检查表情顺序是否发生变化
                val orderDiff = StickerVersionManager.checkOrderDiff(result.versionList)
                // 保存版本信息
                if (changedIds.isEmpty()) {
                    StickerVersionManager.recordVersions(result)
                } else {
                    // Recorded once the changed collections are saved.
                    pendingVersions = result
                }

                // For example, changed ids 3 and 7 become the query "3,7".
                if (changedIds.isNotEmpty()) {
                    // 以逗号分隔 id
                    fetchStickerCollection(changedIds.joinToString(separator = ","))
                } else {
                    // 没有新表情：顺序变化或第一次获取版本信息时强制加载本地文件
                    if (orderDiff || isFirstFetch) {
                        // A new order or the first fetch needs the disk reload, because the
                        // in-memory list may be in the old order or stale.
                        loadByLocal(true)
                    } else {
                        loadByLocal(false)
                    }
                }
            }
        })
    }

    /**
     * 加载指定表情的详情
     */
    fun fetchStickerCollection(collectionIds: String) {
        StickerService.instance.stickerCollection(collectionIds)
            .subscribe(object : WResult.Callback<StickerCollection> {
                override fun onFailure(error: WCommonError) {
                    WLog.log(TAG, "fetchStickerCollection, onFailure: $error")
                    // Dropping the pending versions keeps them unrecorded, so the next fetch
                    // detects the same differences and retries.
                    pendingVersions = null
                    loadByLocal(false)
                }

                override fun onSuccess(result: StickerCollection) {
                    WLog.log(TAG, "fetchStickerCollection, onSuccess: ${result.collectionList?.size}")
                    // A null list returns without publishing, and pendingVersions stays set.
                    if (result.collectionList == null) return
                    // 保存新的表情
                    StickerCacheManager.saveCache(result)
                    // Versions are recorded only after saveCache, so recorded versions never run
                    // ahead of the cached files.
                    pendingVersions?.let { StickerVersionManager.recordVersions(it) }
                    pendingVersions = null
                    loadByLocal(true)
                }
            })
    }

    /**
     * 加载本地表情集
     *
     * @param forceLoad true:强制加载本地文件; false:优先加载内存中的数据
     */
    private fun loadByLocal(forceLoad: Boolean = false) {
        // Reads the in-memory stickers on the main thread, then moves to diskIO for any file work.
        ThreadManager.getInstance().mainThread().execute {
            val loadedStickers = StickerInfoStore.getLoadedStickers()
            ThreadManager.getInstance().diskIO().execute {
                // Reloads from cache files in the recorded order when forced or when memory is
                // null or empty; otherwise it reposts the memory copy.
                if (forceLoad || loadedStickers == null || loadedStickers.isEmpty()) {
                    // Serializes cache loads so that overlapping calls do not read files
                    // concurrently.
                    loaderLock.doOnLock {
                        StickerInfoStore.postNewStickers(
                            StickerCacheManager.loadCaches(StickerVersionManager.getStickerOrders())
                        )
                    }
                } else {
                    StickerInfoStore.postNewStickers(loadedStickers)
                }
            }
        }
    }
    /**
     * Runs action while holding the lock and returns its result; the unlock in finally runs even
     * if action throws, and any exception from unlock is ignored.
     */
    private fun <T> Lock.doOnLock(action: () -> T): T {
        this.lock()
        try {
            return action()
        } finally {
            try {
                this.unlock()
            } catch (ignored: Exception) {
            }
        }
    }
}

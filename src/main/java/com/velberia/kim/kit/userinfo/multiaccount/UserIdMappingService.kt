/*
 * A process-wide singleton that caches woa uid to UidResultItem lookups in a ConcurrentHashMap.
 * getWpsUidKotlin reads the cache first. On a miss, it fetches on the IO dispatcher, caches every
 * item in the response under its own woaUid, and then reads the cache again. Entries are only ever
 * added or overwritten, never removed.
 */
package com.velberia.kim.kit.userinfo.multiaccount

import com.velberia.kim.kit.api.UidResult
import com.velberia.kim.kit.api.UidResultItem
import com.velberia.kim.kit.userinfo.api.UserInfoRequestService
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.await
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserIdMappingService private constructor() {

    companion object {
        @JvmField
        val INSTANCE = UserIdMappingService()

        val TAG = UserIdMappingService::class.simpleName
    }

    /**
     * 主键：Woa uid
     * 值：Wps uid
     */
    private val woaUid2wpsUidMap = ConcurrentHashMap<Long, UidResultItem>()

    /**
     * 优先查找内存缓存，如果未找到，则从服务器查询
     */
    suspend fun getWpsUidKotlin(woaUid: Long): UidResultItem? {
        val cache = getWpsUidInMemory(woaUid)
        return if (cache != null) {
            cache
        } else {
            return withContext(Dispatchers.IO) {
                try {
                    val getWpsUid = UserInfoRequestService.INSTANCE.getWpsUid(woaUid.toString())
                    val result = getWpsUid.await()
                    // Every returned item is cached, not only the requested one; if the response
                    // lacks the requested woaUid, the second lookup returns null.
                    handleFetchWpsUidsResult(result)
                    getWpsUidInMemory(woaUid)
                } catch (e: WCommonError) {
                    WLog.log(TAG, "getWpsUid 失败：$e")
                    e.printStackTrace()
                    null
                }
            }
        }
    }

    fun getWpsUidInMemory(woaUid: Long): UidResultItem? {
        // The map holds no null values and nothing removes entries, so a key found here always has
        // a non-null value.
        return if (woaUid2wpsUidMap.containsKey(woaUid)) {
            woaUid2wpsUidMap[woaUid]!!
        } else {
            null
        }
    }

    internal fun handleFetchWpsUidsResult(result: UidResult) {
        // An empty result leaves the cache unchanged and logs nothing.
        if (!result.isEmpty()) {
            result.forEach {
                cacheWpsUidInMemory(it)
            }
            WLog.debugLog("ChatUserIdMappingService", "woaUid2wpsUidMap已存入内存")
            WLog.debugLog("ChatUserIdMappingService", "woaUid2wpsUidMap已入库")
        }
    }

    private fun cacheWpsUidInMemory(uid: UidResultItem) {
        woaUid2wpsUidMap[uid.woaUid] = uid
    }
}

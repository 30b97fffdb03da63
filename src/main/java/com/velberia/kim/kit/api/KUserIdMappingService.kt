/*
 * Keeps two-way mappings between wpsUid and woaUid values in memory and fills in missing ones from
 * the remote MappingService. Every lookup path checks the in-memory maps first, then the database
 * lookups (which currently return null), and sends only the remaining ids to the server; the
 * returned UidResult is written back into the maps by the handleFetch methods. The blocking
 * loaders split requests into chunks of 50 (woaUid) or 100 (wpsUid). The async loaders run on
 * ThreadManager executors and report success through an optional callback, and the suspend
 * variants fetch a single id on Dispatchers.IO. All these paths share the same ConcurrentHashMaps,
 * and this code only adds entries to them, never removes any.
 */
package com.velberia.kim.kit.api

import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.db.dao.UserMappingDao
import com.velberia.kim.kit.db.entity.UserMappingEntity
import com.velberia.kim.kit.kop.api.response.user.WpsUidItem
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResultUtil
import com.norvavio.woa.sdk.net.WWebServiceManager
import com.norvavio.woa.sdk.net.await
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Methods without an Async or Kotlin suffix call WResultUtil.blockingGetOrNull, so they block the
 * calling thread until every chunk request has returned.
 */
class KUserIdMappingService private constructor() {

    companion object {
        val TAG: String? = KUserIdMappingService::class.simpleName
        const val CHAT_USER_ID_MAPPING_SERVICE = "ChatUserIdMappingService"

        /**
         * Chunk sizes cap how many ids go into one request: for example, 120 woaUids go out as 100
         * + 20, while 120 wpsUid items go out as 50 + 50 + 20.
         */
        const val FETCH_WPSUID_CHUNK_SIZE = 100
        const val FETCH_WOAUID_CHUNK_SIZE = 50

        /**
         * This flag is read only by saveUidResultToDB; the two getXInDB lookups return null
         * whatever its value.
         */
        const val ENABLE_DB_CACHE = false

        /**
         * The constructor is private, so this field is the only instance and all callers share its
         * maps.
         */
        @JvmField
        val INSTANCE = KUserIdMappingService()
    }

    /**
     * Keyed by wpsUid alone, so when the same wpsUid is cached under several corpIds, the woaUid
     * from the last one cached wins. The joint map below uses keys of the form "wpsUid_corpId",
     * such as "42_7".
     */
    private val wpsUid2woaUidMap: ConcurrentHashMap<Long, Long> = ConcurrentHashMap()
    /*
    * wpsUid和corpid联合索引的记录
    * */
    private val wpsUidCorpId2woaUidMap: ConcurrentHashMap<String, Long> = ConcurrentHashMap()
    /**
     * Stores the whole item, so callers of getWpsUid can also read corpId and woaUid.
     */
    private val woaUid2wpsUidMap: ConcurrentHashMap<Long, UidResultItem> = ConcurrentHashMap()

    /**
     * Filled lazily by saveUidResultToDB on the diskIO thread and kept for later saves.
     */
    private var userMappingDao: UserMappingDao? = null

    private fun getDatabase(): KitDatabase {
        return KitDatabase.getInstance(WAppRuntime.getApplication())
    }

    /*
    * corpId 为 null 时仅按 wpsUid 查询
    * */
    fun getWoaUidInMemory(wpsUid: Long, corpId: Long? = null): Long? {
        // A null corpId reads the wpsUid-only map. Entries stored with a null corpId under the key
        // "42_null" are therefore never read through the joint map.
        if (corpId == null) {
            return wpsUid2woaUidMap[wpsUid]
        }
        val key = "${wpsUid}_${corpId}"
        return wpsUidCorpId2woaUidMap[key]
    }

    fun getWpsUidInMemory(woaUid: Long): UidResultItem? {
        return woaUid2wpsUidMap[woaUid]
    }

    /**
     * Returns null when the request fails or the server sends back no pair for this wpsUid and
     * corpId.
     */
    fun getWoaUid(wpsUid: Long, corpId: Long? = null, queryOld: Boolean? = null): Long? {
        loadWoaUids(listOf(WpsUidItem(wpsUid, corpId)), queryOld)
        return getWoaUidInMemory(wpsUid, corpId)
    }

    fun getWpsUid(woaUid: Long): UidResultItem? {
        loadWpsUids(listOf(woaUid))
        return getWpsUidInMemory(woaUid)
    }

    fun loadWoaUids(wpsUids: List<WpsUidItem>, queryOld: Boolean? = null): Boolean {
        val notInCaches = arrayListOf<WpsUidItem>().apply {
            for (wpsUid in wpsUids) {
                val woaUid = getWoaUidInMemory(wpsUid.wpsUid, wpsUid.corpId)
                if (woaUid == null) {
                    add(wpsUid)
                }
            }
        }
        // getWoaUidInDB always returns null, so every memory miss is passed through to the network
        // fetch.
        val notInDb = arrayListOf<WpsUidItem>().apply {
            for (wpsUid in notInCaches) {
                val woaUid = getWoaUidInDB(wpsUid.wpsUid, wpsUid.corpId)
                if (woaUid == null) {
                    add(wpsUid)
                }
            }
        }

        // fetchWoaUidsByChunk already caches each chunk as it arrives; the later handle calls
        // store the same pairs again, which leaves the maps unchanged.
        val result = fetchWoaUidsByChunk(notInDb, queryOld) ?.apply {
            handleFetchWoaUidsResult(this)
        }
        // Returns true only when every chunk succeeded and the combined result is non-empty. If
        // all ids were already cached, notInDb is empty, no request is sent and the empty
        // UidResult gives false. If one chunk out of three fails, the result is null and the
        // method returns false, even though the other two chunks were cached.
        return result?.takeIf { it.isNotEmpty() }?.let {
            handleFetchWoaUidsResult(it)
            return true
        } ?: false
    }

    fun loadWpsUids(woaUids: List<Long>): Boolean {
        val notInCaches = arrayListOf<Long>().apply {
            for (woaUid in woaUids) {
                val wpsUid = getWpsUidInMemory(woaUid)
                if (wpsUid == null) {
                    add(woaUid)
                }
            }
        }

        // getWpsUidInDB always returns null, so every memory miss goes to the network.
        val notInDb = arrayListOf<Long>().apply {
            for (woaUid in notInCaches) {
                val wpsUid = getWpsUidInDB(woaUid)
                if (wpsUid == null) {
                    add(woaUid)
                }
            }
        }

        val result = fetchWpsUidsByChunk(notInDb) ?.apply {
            handleFetchWpsUidsResult(this)
        }
        // Same rule as loadWoaUids: false for an empty or fully cached input, or when any chunk
        // fails.
        return result?.takeIf { it.isNotEmpty() }?.let {
            handleFetchWpsUidsResult(it)
            return true
        } ?: false
    }

    /**
     * The cache and database checks run on the cached thread pool, so the caller is never blocked.
     */
    fun loadWoaUidsAsync(wpsUids: List<WpsUidItem>, callback: ((Boolean) -> Unit)? = null, queryOld: Boolean? = null) {
        ThreadManager.getInstance().cachedThreadExecutor().execute {
            val notInCaches = arrayListOf<WpsUidItem>().apply {
                for (wpsUid in wpsUids) {
                    val woaUid = getWoaUidInMemory(wpsUid.wpsUid, wpsUid.corpId)
                    if (woaUid == null) {
                        add(wpsUid)
                    }
                }
            }
            val notInDB = arrayListOf<WpsUidItem>().apply {
                for (wpsUid in notInCaches) {
                    val woaUid = getWoaUidInDB(wpsUid.wpsUid, wpsUid.corpId)
                    if (woaUid == null) {
                        add(wpsUid)
                    }
                }
            }
            // ifEmpty runs its lambda only for an empty list. return@execute ends the pool task
            // there, so no request is sent and the callback gets true on the main thread.
            notInDB.ifEmpty {
                ThreadManager.getInstance().mainThreadHandler().post {
                    callback?.invoke(true)
                }
                return@execute
            }
            // fetchWoaUids decides between a chunked blocking fetch and a single async request.
            fetchWoaUids(notInDB, callback, queryOld)
        }
    }

    fun loadWpsUidsAsync(woaUids: List<Long>, callback: ((Boolean) -> Unit)? = null) {
        ThreadManager.getInstance().cachedThreadExecutor().execute {
            val notInCaches = arrayListOf<Long>().apply {
                for (woaUid in woaUids) {
                    val wpsUid = getWpsUidInMemory(woaUid)
                    if (wpsUid == null) {
                        add(woaUid)
                    }
                }
            }

            val notInDB = arrayListOf<Long>().apply {
                for (woaUid in notInCaches) {
                    val wpsUid = getWpsUidInDB(woaUid)
                    if (wpsUid == null) {
                        add(woaUid)
                    }
                }
            }
            // The list logged here is the one left after the database check.
            WLog.debugLog(CHAT_USER_ID_MAPPING_SERVICE,"notInCaches: $notInDB")
            notInDB.ifEmpty {
                ThreadManager.getInstance().mainThreadHandler().post {
                    callback?.invoke(true)
                }
                return@execute
            }
            fetchWpsUids(notInDB, callback)
        }
    }

    /**
     * A memory hit returns without switching dispatcher; only a miss moves to Dispatchers.IO.
     */
    suspend fun getWoaUidKotlin(wpsUid: Long, corpId: Long? = null, queryOld: Boolean? = null): Long? {
        val memory = getWoaUidInMemory(wpsUid, corpId)
        return memory ?: withContext(Dispatchers.IO) {
            val result = memory ?: getWoaUidInDB(wpsUid, corpId)
            if (result != null) {
                return@withContext  result
            }
            try {
                // Sends a one-item request and suspends on await. Only WCommonError is caught;
                // other exceptions reach the caller.
                val await = WWebServiceManager.getService(MappingService::class.java).getWoaUid(WJsonUtil.toJson(listOf(WpsUidItem(wpsUid, corpId))), queryOld).await()
                handleFetchWoaUidsResult(await)
                // Reads the value back from memory, so the result is null if the server returned
                // no pair for this key.
                getWoaUidInMemory(wpsUid, corpId)
            } catch (wCommonError: WCommonError) {
                wCommonError.printStackTrace()
                null
            }
        }
    }

    suspend fun getWpsUidKotlin(woaUid: Long): UidResultItem? {
        val memory = getWpsUidInMemory(woaUid)
        return memory ?: withContext(Dispatchers.IO) {
            val result = memory ?: getWpsUidInDB(woaUid)
            if (result != null) {
                return@withContext  result
            }
            try {
                // A single id as a string has the same format turn2Str produces for a one-element
                // list.
                val await = WWebServiceManager.getService(MappingService::class.java).getWpsUid(woaUid.toString()).await()
                handleFetchWpsUidsResult(await)
                getWpsUidInMemory(woaUid)
            } catch (wCommonError: WCommonError) {
                wCommonError.printStackTrace()
                null
            }
        }
    }

    /**
     * The callback runs on the diskIO thread, not on the main thread.
     */
    private fun getWoaUidInDBAsync(wpsUid: Long, corpId: Long, callback: ((Long?) -> Unit)?) {
        ThreadManager.getInstance().diskIO().execute {
            callback?.invoke(getWoaUidInDB(wpsUid, corpId))
        }
    }

    private fun getWpsUidInDBAsync(woaUid: Long, callback: ((UidResultItem?) -> Unit)?) {
        ThreadManager.getInstance().diskIO().execute {
            callback?.invoke(getWpsUidInDB(woaUid))
        }
    }

    // 数据库缓存未启用，始终返回 null
    internal fun getWoaUidInDB(wpsUid: Long, corpId: Long? = null): Long? {
        return null
    }

    // 数据库缓存未启用，始终返回 null
    internal fun getWpsUidInDB(woaUid: Long): UidResultItem? {
        return null
    }

    /**
     * Unlike the wpsUid handler, this one only fills both woaUid maps and does not try to persist
     * anything.
     */
    internal fun handleFetchWoaUidsResult(result: UidResult) {
        if (result.isNotEmpty()) {
            for (uid in result) {
                cacheWoaUidInMemory(uid)
            }
        }
    }

    /**
     * Caches each item under its woaUid, then hands the whole result to saveUidResultToDB.
     */
    internal fun handleFetchWpsUidsResult(result: UidResult) {
        if (result.isNotEmpty()) {
            for (uid in result) {
                cacheWpsUidInMemory(uid)
            }
            WLog.debugLog(CHAT_USER_ID_MAPPING_SERVICE,"kim_email woaUid2wpsUidMap已存入内存")
            // saveUidResultToDB returns at once while ENABLE_DB_CACHE is false, so the mapping
            // then lives only in memory.
            saveUidResultToDB(result)
            WLog.debugLog(CHAT_USER_ID_MAPPING_SERVICE,"kim_email woaUid2wpsUidMap已入库")
        }
    }

    /**
     * More than 50 ids, for example 51, go through the blocking chunked fetch on networkIO (50 + 1
     * requests). The callback is posted to the main thread and gets true only if every chunk
     * succeeded. Smaller lists use one subscribed request, and the callback runs wherever WResult
     * delivers it.
     */
    private fun fetchWoaUids(uids: List<WpsUidItem>, callback: ((Boolean) -> Unit)? = null, queryOld: Boolean? = null) {
        if (uids.size > FETCH_WOAUID_CHUNK_SIZE) {
            ThreadManager.getInstance().networkIO().execute {
                val chunk = fetchWoaUidsByChunk(uids, queryOld)
                ThreadManager.getInstance().mainThreadHandler().post {
                    callback?.invoke(chunk != null)
                }
            }
        } else {
            WWebServiceManager.getService(MappingService::class.java)
                .getWoaUid(WJsonUtil.toJson(uids), queryOld)
                .subscribe(object : WResult.Callback<UidResult> {
                    override fun onSuccess(result: UidResult) {
                        handleFetchWoaUidsResult(result)
                        callback?.invoke(true)
                    }

                    override fun onFailure(error: WCommonError) {
                        callback?.invoke(false)
                    }

                })
        }
    }

    /**
     * Same split as fetchWoaUids, but with a limit of 100 ids and comma-joined ids as the request
     * parameter.
     */
    private fun fetchWpsUids(uids: List<Long>, callback: ((Boolean) -> Unit)? = null) {
        if (uids.size > FETCH_WPSUID_CHUNK_SIZE) {
            ThreadManager.getInstance().networkIO().execute {
                val chunk = fetchWpsUidsByChunk(uids)
                ThreadManager.getInstance().mainThreadHandler().post {
                    callback?.invoke(chunk != null)
                }
            }
        } else {
            WWebServiceManager.getService(MappingService::class.java)
                .getWpsUid(turn2Str(uids))
                .subscribe(object : WResult.Callback<UidResult> {
                    override fun onSuccess(result: UidResult) {
                        handleFetchWpsUidsResult(result)
                        callback?.invoke(true)
                    }

                    override fun onFailure(error: WCommonError) {
                        callback?.invoke(false)
                    }

                })
        }
    }

    /**
     * Uses the default null queryOld for the single-id request.
     */
    private fun fetchWoaUid(wpsUid: Long, corpId: Long? = null, callback: ((Boolean) -> Unit)? = null) {
        fetchWoaUids(listOf(WpsUidItem(wpsUid, corpId)), callback)
    }

    private fun fetchWpsUid(woaUid: Long, callback: ((Boolean) -> Unit)? = null) {
        fetchWpsUids(listOf(woaUid), callback)
    }

    /**
     * Each chunk is one blocking request; a null from blockingGetOrNull marks failure. Successful
     * chunks are cached even when another chunk fails, but the whole call then returns null. An
     * empty input sends no request and returns an empty UidResult.
     */
    private fun fetchWoaUidsByChunk(wpsUids: List<WpsUidItem>, queryOld: Boolean? = null): UidResult? {
        var allSuccess = true

        val uidResult = UidResult()
        for (chunk in wpsUids.chunked(FETCH_WOAUID_CHUNK_SIZE)) {
            val result = WResultUtil.blockingGetOrNull(
                    WWebServiceManager.getService(MappingService::class.java)
                            .getWoaUid(WJsonUtil.toJson(chunk), queryOld)
            )

            if (result != null) {
                handleFetchWoaUidsResult(result)
                uidResult.addAll(result)
            } else {
                allSuccess = false
            }
        }
        return if (allSuccess) uidResult else null;
    }

    /**
     * Same as the woaUid version, with chunks of 100. Each successful chunk is also passed on to
     * saveUidResultToDB.
     */
    private fun fetchWpsUidsByChunk(woaUids: List<Long>): UidResult? {
        var allSuccess = true

        val uidResult = UidResult()
        for (chunk in woaUids.chunked(FETCH_WPSUID_CHUNK_SIZE)) {
            val result = WResultUtil.blockingGetOrNull(
                    WWebServiceManager.getService(MappingService::class.java)
                            .getWpsUid(turn2Str(chunk))
            )

            if (result != null) {
                handleFetchWpsUidsResult(result)
                uidResult.addAll(result)
            } else {
                allSuccess = false
            }
        }
        return if (allSuccess) uidResult else null;
    }

    private fun saveUidResultToDB(result: UidResult) {
        if (!ENABLE_DB_CACHE) {
            return
        }
        ThreadManager.getInstance().diskIO().execute {
            // The DAO is looked up only when the field is still null, on the diskIO thread, and
            // reused for later saves.
            getDatabase()?.run {
                if (userMappingDao == null) {
                    userMappingDao = userMappingDao()
                }
            }
            userMappingDao?.let {
                val insertList = arrayListOf<UserMappingEntity>().apply {
                    for (uidResultItem in result) {
                        // Copies wpsUid, woaUid and corpId one to one into a UserMappingEntity for
                        // a single insertAll.
                        add(UserMappingEntity(wpsUid = uidResultItem.wpsUid, woaUid = uidResultItem.woaUid, corpId = uidResultItem.corpId))
                    }
                }
                it.insertAll(insertList.toList())
            }
        }
    }

    private fun cacheWoaUidInMemory(uid: UidResultItem) {
        // A null corpId produces the key "wpsUid_null". The wpsUid-only entry is overwritten by
        // whichever corp is cached last.
        val key = "${uid.wpsUid}_${uid.corpId}"
        wpsUid2woaUidMap[uid.wpsUid] = uid.woaUid
        wpsUidCorpId2woaUidMap[key] = uid.woaUid
    }

    private fun cacheWpsUidInMemory(uid: UidResultItem) {
        woaUid2wpsUidMap[uid.woaUid] = uid
    }

    fun getWoaUid(wpsUids: List<Long>): Map<Long, Long?> {
        // WpsUidItem is built from the wpsUid alone, so the batch load and the lookups below use
        // the wpsUid-only map.
        loadWoaUids(wpsUids.map { WpsUidItem(it) })
        val result = HashMap<Long, Long?>()
        wpsUids.let {
            for (wpsUid in wpsUids) {
                // getWoaUid reruns loadWoaUids for this single id: hits come straight from memory,
                // but each id still missing after the batch sends another one-id request.
                val woaUid = getWoaUid(wpsUid, null)
                result[wpsUid] = woaUid
            }
        }
        return result
    }

    /**
     * The returned map is keyed by woaUid with the wpsUid or null as value; duplicate input ids
     * collapse into one entry.
     */
    fun getWpsUid(woaUids: List<Long>): Map<Long, Long?> {
        loadWpsUids(woaUids)
        return HashMap<Long, Long?>(woaUids.size).apply {
            for (woaUid in woaUids) {
                val wpsUidItem = getWpsUidInMemory(woaUid)
                put(woaUid, wpsUidItem?.wpsUid)
            }
        }
    }

    /**
     * Joins ids with commas. For example, [7, 8, 9] builds "7,8,9," and the substring drops the
     * trailing comma to give "7,8,9". A null or empty list returns "" before the builder is used,
     * so the substring never sees a zero length.
     */
    private fun turn2Str(items: List<Long>?): String {
        if (items.isNullOrEmpty()) {
            return ""
        }

        val builder = StringBuilder()
        val len = items.size

        for (i in 0 until len) {
            builder.append(items[i]).append(",")
        }
        return builder.substring(0, builder.length - 1)
    }
}

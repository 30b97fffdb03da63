/*
 * Fetches server-side-render payloads for documents through KDConfigApi.officeConfig with the
 * "file_info,config,ssr" fields, and caches them in a light storage named after the current user
 * id. Each payload is stored under the file's local id, with a companion "<localId>-requestTime"
 * entry holding the fetch time in milliseconds. prefetch batch-loads missing entries in the
 * background, openPrefetch reads the cache before the network, refreshPrefetch always refetches,
 * and the remaining methods read or delete single entries.
 */
package cn.norvavio.sdklib.compose.prefetchconfig

import androidx.annotation.WorkerThread
import cn.norvavio.sdklib.basicability.clientinfo.KDAccount
import cn.norvavio.sdklib.basicability.dbstorage.extensions.createLocalId
import cn.norvavio.sdklib.basicability.network.api.KDConfigApi
import cn.norvavio.sdklib.basicability.storage.KDLightStorageHelper
import cn.norvavio.sdklib.compose.documentinfo.KDDocumentAttributesFeature
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.extend.extension
import cn.norvavio.sdklib.utils.kdAppScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class KDSsrPrefetchFeature {
    companion object {
        /**
         * The JvmName lets Java call instance(), and getInstance returns the same singleton.
         */
        @get:JvmName("instance")
        val instance: KDSsrPrefetchFeature
            get() = Holder.holder

        fun getInstance(): KDSsrPrefetchFeature = instance
    }

    /**
     * The holder object is initialised on first access, so the singleton is created lazily.
     */
    private object Holder {
        val holder = KDSsrPrefetchFeature()
    }

    /**
     * A new helper is built on every access, so the storage name follows whichever user id is
     * current at that moment.
     */
    private val ssrStorage
        get() = KDLightStorageHelper("kd_ssr_storage_v2_${KDAccount.instance.userId ?: ""}")

    /**
     * task is null when the file has neither fileId nor cid, so nothing is requested for it.
     */
    private data class KDSsrRequest(
        val kdFile: KDFile,
        val task: Deferred<String?>?
    )

    /**
     * 预取地址列表的ssr数据
     */
    fun prefetch(list: List<KDFile>) {
        val userId = KDAccount.instance.userId
        // The storage is captured once here, so the whole run writes to the account that was
        // active when prefetch was called.
        val ssrStorage = ssrStorage
        kdAppScope.launch {
            // Only files whose kind reports prepareListSsr are considered.
            val needPrefetchList = list.filter { it.fileKind.extension().prepareListSsr() }
            // Requests within a chunk run concurrently, and each chunk is fully awaited before the
            // next one starts, so 25 files go out as batches of 10, 10 and 5.
            needPrefetchList.chunked(10).forEach {chunk ->

                val listToPrefetch = chunk
                    .filter { ssrStorage.getValue(it.createLocalId().toString()).isNullOrEmpty() }

                val list = listToPrefetch.map { kdFile ->
                    val kdFileInfo = KDDocumentAttributesFeature.instance.swapKDFile(kdFile)
                    KDSsrRequest(
                        kdFile,
                        if (kdFileInfo.fileId.isNullOrEmpty() && kdFileInfo.cid.isNullOrEmpty()) null else
                            kdAppScope.async {
                                // The cache is checked again inside the task because another call
                                // may have filled it since the filter above ran.
                                if (ssrStorage.getValue(kdFile.createLocalId().toString())
                                        .isNullOrEmpty()
                                ) {
                                    try {
                                        // cid takes precedence over fileId when both are present.
                                        KDConfigApi.officeConfig(
                                            kdFileInfo.cid ?: kdFileInfo.fileId ?: "",
                                            "file_info,config,ssr"
                                        )
                                    } catch (e: Exception) {
                                        // A failed request yields null, which the loop below
                                        // skips.
                                        null
                                    }
                                } else {
                                    null
                                }
                            })
                }
                list.forEach {
                    // Results are awaited in list order, and only non-null results are stored.
                    it.task?.await()?.also { result ->
                        val localId = it.kdFile.createLocalId()
                        ssrStorage.put(localId.toString(), result)
                        ssrStorage.put("$localId-requestTime", System.currentTimeMillis().toString())
                    }
                }
            }
            logD("KDSsrPrefetchFeature","prefetch : ${userId}   ${KDAccount.instance.userId}")
        }
    }

    /**
     * 刷新制定地址的ssr预取
     */
    fun refreshPrefetch(kdFile: KDFile) {
        kdAppScope.launch {
            val cid =
                KDDocumentAttributesFeature.instance.swapKDFile(kdFile).let { it.cid ?: it.fileId }
            val localId = kdFile.createLocalId()
            refreshPrefetch(cid, localId.toString())
        }
    }

    /**
     * 使用Id刷新ssr预取
     */
    private suspend fun refreshPrefetch(id: String?, localId: String) {
        // With no id there is nothing to request, so the cached entry is left unchanged.
        if (id.isNullOrEmpty()) return
        try {
            val result = KDConfigApi.officeConfig(id, "file_info,config,ssr")
            // A null response keeps the old cached payload and its timestamp.
            result ?: return
            ssrStorage.put(localId, result)
            putSsrRequestTime(localId)
        } catch (e: Exception) {
        }
    }

    /**
     * 优先读取cache，没有则使用Id网络获取ssr
     */
    @WorkerThread
    suspend fun openPrefetch(id: String?, localId: String): String? {
        val prefetch = ssrStorage.getValue(localId)
        // An empty cached value counts as a miss.
        if (!prefetch.isNullOrEmpty()) return prefetch
        if (id.isNullOrEmpty()) return null
        try {
            val result = KDConfigApi.officeConfig(id, "file_info,config,ssr")
            // A null response is neither cached nor timestamped.
            result ?: return null
            ssrStorage.put(localId, result)
            putSsrRequestTime(localId)
            return result
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * 仅网络请求，不读cache
     */
    suspend fun getSsrOnlyNet(id: String?, localId: String): String? {
        // Only null is rejected here; an empty id is still sent to the network.
        id ?: return null
        return try {
            KDConfigApi.officeConfig(id, "file_info,config,ssr")
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 仅读取cache
     */
    fun getSsrOnlyCache(localId: String) = ssrStorage.getValue(localId)?.run { ifEmpty { null } }

    /**
     * 删除ssr缓存
     */
    fun removeSsr(localId: String) {
        ssrStorage.delete(localId)
    }

    fun putSsrRequestTime(localId: String) {
        // The timestamp is stored as a string of milliseconds since the epoch.
        ssrStorage.put("$localId-requestTime", System.currentTimeMillis().toString())
    }

    fun getSsrRequestTime(localId: String): String? {
        val value = ssrStorage.getValue("$localId-requestTime")
        return value
    }

}

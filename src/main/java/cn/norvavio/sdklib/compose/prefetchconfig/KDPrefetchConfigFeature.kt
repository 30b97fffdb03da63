/*
 * Caches prefetched document data (config, SSR content, preopen JSON or a downloaded binary file)
 * by a storage id of the form localId-requestKey, and delivers it to a WebView callback through
 * KDFileSendChannel, whichever side arrives first. loadConfig runs a KDPrefetchConfigRequest and
 * stores the KDPrefetchData it returns. prefetchData is called when a channel asks: it sends
 * stored data at once, or parks the channel in channelStorage until loadConfig finishes. When no
 * channel is parked here, optConfigData, requestSendStorage and sendStorageCacheData pass the data
 * as JSON in kdTempPrepareData under a temporary key, signalled through KDMultiSendChannel. The
 * top-level extensions turn KDPrefetchOptType lists into requests to start or drop.
 */
package cn.norvavio.sdklib.compose.prefetchconfig

import android.annotation.SuppressLint
import android.webkit.WebView
import cn.norvavio.sdklib.analytics.analyticsCollector
import cn.norvavio.sdklib.basicability.filechannel.KDFileSendChannel
import cn.norvavio.sdklib.basicability.network.api.KDConfigApi
import cn.norvavio.sdklib.basicability.storage.KDPathAbility
import cn.norvavio.sdklib.basicability.storage.kdTempPrepareData
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.config.logW
import cn.norvavio.sdklib.multiservice.KDMultiSendChannel
import cn.norvavio.sdklib.utils.kdAppScope
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import cn.norvavio.sdklib.basicability.dbstorage.extensions.createLocalId
import cn.norvavio.sdklib.compose.documentinfo.KDDocumentAttributesFeature
import cn.norvavio.sdklib.compose.prefetchconfig.KDPrefetchConfigFeature.KDPrefetchConfigRequest
import cn.norvavio.sdklib.data.KDFile
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Singleton reached through instance or getInstance(). The private constructor leaves Holder as
 * the only creator. configStorage and channelStorage share the same storage ids, and loadConfig
 * and prefetchData both lock configStorage when they look an id up in both maps.
 */
@Suppress("SpellCheckingInspection")
class KDPrefetchConfigFeature private constructor() {

    /**
     * Finished results by storage id. An entry is replaced by each new loadConfig and removed only
     * by removeConfig or by the removal before a new request.
     */
    private val configStorage by lazy {
        HashMap<String, KDPrefetchData>()
    }
    /**
     * Channels waiting for data that is not stored yet, keyed by storage id. sendResult removes an
     * entry before it sends, so a later loadConfig for the same id finds no channel.
     */
    private val channelStorage by lazy {
        HashMap<String, KDPrefetchConfigChannel>()
    }
    /**
     * Holds every requestTimeKey passed to loadConfig. Nothing removes keys from it, so a given
     * key is served once for the life of the singleton.
     */
    private val requestTimeKeys by lazy {
        ArrayList<String>()
    }
    /**
     * get_office_config is not listed, so checkSupportCmd returns false for it even though
     * OfficeConfig uses it as its key.
     */
    private val supportPrefetchCmd by lazy {
        arrayListOf(
            KDPrefetchConfigRequest.KEY_ENV_CONFIG, KDPrefetchConfigRequest.KEY_SSR_CONFIG,
            KDPrefetchConfigRequest.KEY_OPEN_FILE
        )
    }

    fun checkSupportCmd(key: String): Boolean {
        return supportPrefetchCmd.contains(key)
    }

    /**
     * 发起预取
     * @param request KDPrefetchConfigRequest
     */
    suspend fun loadConfig(request: KDPrefetchConfigRequest, requestTimeKey: String) {
        logD(TAG, "loadConfig : requestTimeKey =$requestTimeKey")
        // A key already seen returns at once, so it never triggers a second request. prefetchLoad
        // builds the key as openTime-storageId: for example, open time 500 and EnvConfigRequest
        // with local id 42 give 500-42-get_env_config.
        if (requestTimeKeys.contains(requestTimeKey)) {
            return
        }
        requestTimeKeys.add(requestTimeKey)
        // The old entry is dropped first, so a prefetchData call during the request parks its
        // channel instead of being answered with stale data. getConfigDataTime returns -1 in the
        // meantime.
        configStorage.remove(request.createStorageId())
        val data = realRequest(request)
        // The data is stored and the parked channel read under the same lock that prefetchData
        // uses for its lookup and parking. As a result, either prefetchData sees the data or this
        // block sees the channel.
        val kdPrefetchConfigChannel = synchronized(configStorage) {
            configStorage[request.createStorageId()] = data
            channelStorage[request.createStorageId()]
        }
        logD(
            TAG,
            "loadConfig : kdPrefetchConfigChannel is null == ${kdPrefetchConfigChannel == null}  key = ${request.createStorageId()}"
        )
        // channel 已经断开
        if (kdPrefetchConfigChannel == null) {
            // No channel is parked here. The data is handed over through optConfigData only when
            // checkPrefetchChannel reports a prefetch channel for this id. Otherwise it waits in
            // configStorage for prefetchData or requestSendStorage.
            if (KDMultiSendChannel().checkPrefetchChannel(request.createStorageId())) {
                optConfigData(request.createStorageId())
            }
            return
        }
        sendResult(kdPrefetchConfigChannel, data)
    }

    /**
     * Used by releasePrefetchData. It drops both the cached result and any parked channel, so
     * loadConfig will find no channel to send to for this id.
     */
    fun removeConfig(createStorageId: String) {
        configStorage.remove(createStorageId)
        channelStorage.remove(createStorageId)
    }

    /**
     * 预取数据
     * @param requestChannel KDPrefetchConfigChannel
     */
    suspend fun prefetchData(requestChannel: KDPrefetchConfigChannel) {
        withContext(Dispatchers.IO) {
            // If nothing is stored yet, the channel is parked inside the same synchronized block,
            // which pairs with the one in loadConfig.
            val kdPrefetchData = synchronized(configStorage) {
                configStorage[requestChannel.createStorageId()].also {
                    if (it == null) channelStorage[requestChannel.createStorageId()] = requestChannel
                }
            }
            logD(
                TAG,
                "prefetchData : config is null == ${kdPrefetchData == null}  key = ${requestChannel.createStorageId()}"
            )
            analyticsCollector.sendEvent {
                it.kdFileChannelStartPrefetch(requestChannel.eventId, requestChannel.createStorageId())
            }
            kdPrefetchData?.let {
                sendResult(requestChannel, it)
                return@withContext
            }
            // Nothing is stored and the channel is now parked. KDMultiSendChannel is asked to
            // request the data for this storage id.
            KDMultiSendChannel().requestPrefetchDataSend(requestChannel.createStorageId())
        }
    }

    /**
     * channel 是否已经准备好了可以发送的数据（请求请数据）
     */
    fun checkIsExitsChannel(requestId: String): Boolean {
        // True while a channel is parked, meaning prefetchData ran before any result was stored
        // and sendResult has not yet run for it.
        return channelStorage[requestId] != null
    }

    /**
     * 请求发数据
     * storage： true 存在数据， false 不存在数据，requestSendStorage后再 kdMultiSendChannel.sendPrefetchChannel
     *  真实数据会缓存在temp中，发送完清除
     */
    fun requestSendStorage(requestId: String): Boolean {
        // The return value only says whether data is stored. Serialising and calling
        // sendPrefetchChannel happen later on Dispatchers.IO in kdAppScope, so true does not mean
        // the data has already been handed over.
        val kdPrefetchData = configStorage[requestId]
        if (kdPrefetchData != null) {
            kdAppScope.launch(Dispatchers.IO) {
                logD(TAG, "requestSendStorage")
                optConfigData(requestId)
            }
        }
        return kdPrefetchData != null
    }

    /**
     * 用实际id 去缓存
     */
    private fun optConfigData(requestId: String) {
        val kdMultiSendChannel = KDMultiSendChannel()
        val kdPrefetchData = configStorage[requestId]
        // Appending the current milliseconds gives each call its own temporary key, for example
        // 42-get_env_config followed by the timestamp. Only the key goes to sendPrefetchChannel,
        // and sendStorageCacheData later reads and deletes the JSON under it.
        val tempKey = requestId + System.currentTimeMillis()
        logD(
            TAG,
            "optConfigData: kdPrefetchData = ${kdPrefetchData?.startTime} " +
                    " ${kdPrefetchData?.endTime} " +
                    " $tempKey"
        )
        val json = KDGsonUtils.toJson(kdPrefetchData)
        kdTempPrepareData.put(tempKey, json)
        kdMultiSendChannel.sendPrefetchChannel(requestId, tempKey)
    }

    /**
     * 通过临时key 发送数据
     */
    fun sendStorageCacheData(requestId: String, storageId: String) {
        // Does nothing unless a channel is parked for requestId.
        val kdPrefetchConfigChannel = channelStorage[requestId]
        logD(
            TAG,
            "sendStorageCacheData"
        )
        if (kdPrefetchConfigChannel != null) {
            kdAppScope.launch(Dispatchers.IO) {
                val sendToJson = kdTempPrepareData.getValue(storageId, "")
                // The temporary entry is deleted right after being read with an empty default, so
                // a repeated call with the same key gets only that default. A null parse result is
                // still passed to sendResult.
                kdTempPrepareData.delete(storageId)
                logD(
                    TAG,
                    "sendStorageCacheData" +
                            ": kdPrefetchConfigChannel = $kdPrefetchConfigChannel" +
                            ", value is empty : ${sendToJson.isNullOrEmpty()} storageId = $storageId"
                )
                val data = KDGsonUtils.fromJson(sendToJson, KDPrefetchData::class.java)
                sendResult(kdPrefetchConfigChannel, data)
            }
        }
    }

    /**
     * 发起请求获取
     * @param request KDPrefetchConfigRequest
     * @return KDPrefetchData
     */
    private suspend fun realRequest(request: KDPrefetchConfigRequest): KDPrefetchData {
        // Each request subclass catches Exception and returns KDPrefetchData.empty, so a failed
        // request is stored and sent as an empty JSON result.
        return request.requestPrefetchDData()
    }

    /**
     * 预取后返回数据
     * @param kdPrefetchConfigChannel KDPrefetchConfigChannel
     * @param data KDPrefetchData?
     */
    @SuppressLint("SuspiciousIndentation")
    private suspend fun sendResult(
        kdPrefetchConfigChannel: KDPrefetchConfigChannel,
        data: KDPrefetchData?
    ) {
        // Removing the channel first stops a later loadConfig or sendStorageCacheData for the same
        // id from sending to it again.
        channelStorage.remove(kdPrefetchConfigChannel.createStorageId())
        logD(
            TAG,
            "sendResult : ${kdPrefetchConfigChannel.createStorageId()}  ${data?.startTime}  ${data?.endTime} "
        )
        // When data is null, the request times are 0, the body is an empty stream with length 0,
        // and the content type falls back to json.
        val fileSendChannel = KDFileSendChannel(
            kdPrefetchConfigChannel.webViewReference,
            kdPrefetchConfigChannel.callBackName,
            kdPrefetchConfigChannel.key,
            KDFileSendChannel.KDSendDataRequestTime(
                data?.startTime ?: 0, data?.endTime ?: 0
            )
        )
        val startTime = data?.startTime ?: 0
        val endTime = data?.endTime ?: 0
        analyticsCollector.sendEvent { it.kdFileChannelStartSendData(kdPrefetchConfigChannel.eventId, kdPrefetchConfigChannel.createStorageId(),startTime,endTime) }
        val stream = fileSendChannel.createInputStream(
            data?.getDataInputStream() ?:
            // 结果失败回空字符串
            ByteArrayInputStream("".toByteArray())
        )
        // getResultLength is null when the binary file cannot be found, and the length sent is
        // then 0. In that case getDataInputStream also returns null, so the empty stream is used.
        fileSendChannel.sendData(
            stream,
            data?.getResultLength() ?: 0,
            if (data?.type == KDPrefetchData.type_binary) {
                KDFileSendChannel.KDSendContentType.binary
            } else KDFileSendChannel.KDSendContentType.json
        )

        // 如果是binary 需要删除创建的文档
        if (data?.type == KDPrefetchData.type_binary) {
            // The file is deleted after sending, so the next BinaryPreopen for this id downloads
            // again instead of reusing it.
            KDFileUtils.delete(data.result)
        }
        analyticsCollector.sendEvent { it.kdFileChannelEndSendData(kdPrefetchConfigChannel.eventId, kdPrefetchConfigChannel.createStorageId()) }
    }

    /**
     * Returns -1 when nothing is stored; otherwise returns the request duration. For example,
     * start 1000 and end 1250 give 250.
     */
    fun getConfigDataTime(request: KDPrefetchConfigRequest): Long {
        val prefetchData = configStorage[request.createStorageId()] ?: return -1
        return prefetchData.endTime - prefetchData.startTime
    }

    companion object {
        private const val TAG = "KDPrefetchConfigFeature"
        /**
         * JvmName exposes the getter to Java as instance(), next to getInstance().
         */
        @get:JvmName("instance")
        val instance: KDPrefetchConfigFeature
            get() = Holder.holder

        fun getInstance(): KDPrefetchConfigFeature = instance
    }

    /**
     * The object is initialised on first access, so the single instance is created lazily.
     */
    private object Holder {
        val holder = KDPrefetchConfigFeature()
    }

    /**
     * 预取请求数据实体
     * @property localId String 本地id，一般是对应每个实例
     */
    sealed class KDPrefetchConfigRequest private constructor(
        protected val fileId: String,// 文件的fileId(如果有)
        protected val localId: String, // 本地id
    ) {
        /**
         * A KDPrefetchConfigChannel key must equal one of these values for its storage id to match
         * a request's.
         */
        companion object {
            const val KEY_OFFICE_CONFIG = "get_office_config"
            const val KEY_ENV_CONFIG = "get_env_config"
            const val KEY_SSR_CONFIG = "get_ssr_content"
            const val KEY_OPEN_FILE = "open_file"
        }

        /**
         * 最终会组成key ,本地id + requestKey
         * @return String
         */
        abstract fun requestKey(): String

        /**
         * Uses the same format as KDPrefetchConfigChannel.createStorageId: local id 42 with
         * EnvConfigRequest gives 42-get_env_config. SsrConfigRequest and SsrConfigOnlyNetRequest
         * share get_ssr_content, and JsonPreopen and BinaryPreopen share open_file. For one local
         * id, each such pair uses the same slot and replaces each other's data.
         */
        fun createStorageId(): String {
            return "$localId-${requestKey()}"
        }

        /**
         * 执行预取任务
         * @return KDPrefetchData
         */
        abstract suspend fun requestPrefetchDData(): KDPrefetchData

        class EnvConfigRequest(
            fileId: String,
            localId: String
        ) : KDPrefetchConfigRequest(fileId, localId) {
            override fun requestKey(): String = KEY_ENV_CONFIG

            /**
             * Times the call from just before the request to just after it. A null response is
             * stored as an empty JSON string, and any Exception becomes KDPrefetchData.empty, so
             * both times are always set.
             */
            override suspend fun requestPrefetchDData(): KDPrefetchData {
                val startTime = System.currentTimeMillis()

                return try {
                    val getConfig = KDConfigApi.officeConfig(
                        fileId,
                        "file_info,font_name_map,config,plugin_config"
                    )
                    KDPrefetchData.build(getConfig ?: "", startTime, System.currentTimeMillis())
                } catch (e: Exception) {
                    logW(TAG, "realRequest : ${requestKey()} ${e.message}")
                    KDPrefetchData.empty(startTime, System.currentTimeMillis())
                }
            }
        }

        class OfficeConfig(
            fileId: String,
            localId: String
        ) : KDPrefetchConfigRequest(fileId, localId) {
            override fun requestKey(): String = KEY_OFFICE_CONFIG

            /**
             * Unlike EnvConfigRequest, this passes an empty field list to officeConfig.
             */
            override suspend fun requestPrefetchDData(): KDPrefetchData {
                val startTime = System.currentTimeMillis()
                return try {
                    val getConfig = KDConfigApi.officeConfig(fileId, "")
                    KDPrefetchData.build(getConfig ?: "", startTime, System.currentTimeMillis())
                } catch (e: Exception) {
                    logW(TAG, "realRequest : ${requestKey()} ${e.message}")
                    KDPrefetchData.empty(startTime, System.currentTimeMillis())
                }
            }
        }

        class SsrConfigRequest(
            fileId: String,
            localId: String
        ) : KDPrefetchConfigRequest(fileId, localId) {
            override fun requestKey(): String = KEY_SSR_CONFIG

            override suspend fun requestPrefetchDData(): KDPrefetchData {
                val startTime = System.currentTimeMillis()
                return try {
                    // openPrefetch receives both ids, and a null result is stored as empty JSON.
                    val prefetch = KDSsrPrefetchFeature.instance.openPrefetch(fileId, localId)
                    KDPrefetchData.build(prefetch ?: "", startTime, System.currentTimeMillis())
                } catch (e: Exception) {
                    logW(TAG, "realRequest : ${requestKey()} ${e.message}")
                    KDPrefetchData.empty(startTime, System.currentTimeMillis())
                }
            }
        }

        class SsrConfigOnlyNetRequest(
            fileId: String,
            localId: String
        ) : KDPrefetchConfigRequest(fileId, localId) {
            override fun requestKey(): String = KEY_SSR_CONFIG

            override suspend fun requestPrefetchDData(): KDPrefetchData {
                val startTime = System.currentTimeMillis()
                return try {
                    // Fetches through getSsrOnlyNet but stores the result under the same key as
                    // SsrConfigRequest.
                    val getSsr = KDSsrPrefetchFeature.instance.getSsrOnlyNet(fileId, localId)
                    KDPrefetchData.build(getSsr ?: "", startTime, System.currentTimeMillis())
                } catch (e: Exception) {
                    logW(TAG, "realRequest : ${requestKey()} ${e.message}")
                    KDPrefetchData.empty(startTime, System.currentTimeMillis())
                }
            }
        }

        /**
         * fileType defaults to otl, but createConfigWithLocalId always passes a value: otl, or an
         * empty string for other kinds.
         */
        class JsonPreopen(
            fileId: String,
            localId: String,
            private val fileType: String = "otl"
        ) : KDPrefetchConfigRequest(fileId, localId) {
            override fun requestKey(): String = KEY_OPEN_FILE
            override suspend fun requestPrefetchDData(): KDPrefetchData {
                val startTime = System.currentTimeMillis()
                return try {
                    val preopen =
                        KDConfigApi.officePreopen(fileId, fileType)
                    KDPrefetchData.build(preopen ?: "", startTime, System.currentTimeMillis())
                } catch (e: Exception) {
                    logW(TAG, "realRequest : ${requestKey()} ${e.message}")
                    KDPrefetchData.empty(startTime, System.currentTimeMillis())
                }
            }
        }

        class BinaryPreopen(
            fileId: String,
            localId: String,
            private val fileType: String = "et"
        ) : KDPrefetchConfigRequest(fileId, localId) {
            override fun requestKey(): String = KEY_OPEN_FILE
            override suspend fun requestPrefetchDData(): KDPrefetchData {
                val startTime = System.currentTimeMillis()
                return try {
                    // The path ends in the storage id, giving one file per local id and request
                    // key, for example preopen_binary/42-open_file under the other path.
                    val kdTempFileId =
                        KDPathAbility.getOtherPath("preopen_binary") + File.separatorChar + createStorageId()
                    // An existing file is reused as-is and nothing is downloaded. A null stream
                    // leaves a newly created file empty.
                    if (!KDFileUtils.isFileExists(kdTempFileId)) {
                        val fileStream: InputStream? = KDConfigApi.officePreopenBinary(fileId, fileType)
                        KDFileUtils.createFileByDeleteOldFile(kdTempFileId)
                        try {
                            fileStream?.use { inputStream ->
                                FileOutputStream(File(kdTempFileId)).use { output ->
                                    inputStream.copyTo(output)
                                }
                            }
                        } catch (e: Exception) {
                            // A failed copy removes the partial file before rethrowing, so the
                            // next call does not reuse it. The outer catch then returns an empty
                            // result of json type, not binary.
                            KDFileUtils.delete(kdTempFileId)
                            throw e
                        }
                    }
                    KDPrefetchData.buildBinary(kdTempFileId, startTime, System.currentTimeMillis())
                } catch (e: Exception) {
                    logW(TAG, "realRequest : ${requestKey()} ${e.message}")
                    KDPrefetchData.empty(startTime, System.currentTimeMillis())
                }
            }
        }
    }

    /**
     * 预取数据
     * @property result String 结果（binary是缓存文件路径，json是实际的内容）
     * @property startTime Long
     * @property endTime Long
     */
    data class KDPrefetchData(
        val result: String,
        val startTime: Long,
        val endTime: Long,
        val type: String, // 标记
    ) {
        /**
         * For binary, opens the cached file, or returns null if KDFileUtils finds no file. For
         * json, streams the UTF-8 bytes of result.
         */
        fun getDataInputStream(): InputStream? {
            if (type == type_binary) {
                val file = KDFileUtils.getFileByPath(result)
                return if (file != null) FileInputStream(file) else null
            }
            return ByteArrayInputStream(result.toByteArray())
        }

        fun getResultLength(): Long? {
            if (type == type_binary) {
                val file = KDFileUtils.getFileByPath(result)
                return file?.length()
            }
            // For json this counts the UTF-8 bytes of result.
            return result.toByteArray().size.toLong()
        }


        companion object {
            /**
             * type decides how result is read: as a file path for binary, or as the content itself
             * for json.
             */
            const val type_binary = "binary"
            const val type_json = "json"

            fun build(result: String, startTime: Long, endTime: Long): KDPrefetchData {
                return KDPrefetchData(
                    result,
                    startTime,
                    endTime,
                    type_json
                )
            }

            fun buildBinary(result: String, startTime: Long, endTime: Long): KDPrefetchData {
                return KDPrefetchData(
                    result, startTime, endTime, type_binary
                )
            }

            /**
             * Defaults to json, which is how each failed request above builds its result.
             */
            fun empty(startTime: Long, endTime: Long, type: String = type_json): KDPrefetchData {
                return KDPrefetchData("", startTime, endTime, type)
            }
        }
    }

    /**
     * 预取通道回调
     *  get_ssr_content|get_env_config|get_office_config|open_file
     * @property localId String
     * @property key String
     * @property callBackName String
     * @property webViewReference WeakReference<WebView>
     */
    data class KDPrefetchConfigChannel(
        val localId: String,
        val key: String,
        val callBackName: String,
        val webViewReference: WeakReference<WebView>,
        val eventId: Long,
    ) {
        /**
         * Must produce the same string as KDPrefetchConfigRequest.createStorageId for the matching
         * request, or this channel and that data never meet.
         */
        fun createStorageId(): String {
            return "$localId-${key}"
        }
    }
}

/**
 * Starts one async job per type in kdAppScope and returns the Deferreds so callers can await them.
 * A null list gives null. The openTime-storageId key skips repeated loads for the same open, while
 * a later open with a new time fetches again.
 */
fun List<KDPrefetchOptType>?.prefetchLoad(kdFile: KDFile, openTime: Long): List<Deferred<Unit>>? {
    return this?.map { type ->
        kdAppScope.async {
            val config = type.createConfig(kdFile)
            KDPrefetchConfigFeature.getInstance()
                .loadConfig(config, "$openTime-${config.createStorageId()}")
        }
    }
}

fun List<KDPrefetchOptType>?.releasePrefetchData(kdFile: KDFile, localId: String) {
    // Each refreshSsr entry calls refreshPrefetch once, so duplicate entries refresh again.
    this?.filter { it == KDPrefetchOptType.refreshSsr }
        ?.forEach {
            KDSsrPrefetchFeature.getInstance().refreshPrefetch(kdFile)
        }

    // The other types have their cached data and parked channel removed, using the given localId
    // rather than a new one from createLocalId.
    this?.filter { it != KDPrefetchOptType.refreshSsr }
        ?.map { type ->
            type.createConfigWithLocalId(kdFile, localId)
        }?.forEach {
            KDPrefetchConfigFeature.getInstance().removeConfig(it.createStorageId())
        }
}

/**
 * The storage id depends on createLocalId for this file. releasePrefetchData must receive the same
 * local id to remove these entries.
 */
suspend fun KDPrefetchOptType.createConfig(kdFile: KDFile): KDPrefetchConfigRequest {
    return createConfigWithLocalId(kdFile, kdFile.createLocalId().toString())
}

fun KDPrefetchOptType.createConfigWithLocalId(kdFile: KDFile, localId: String): KDPrefetchConfigRequest {
    // The id comes from the swapped file, the kind from the original one
    val file = KDDocumentAttributesFeature.getInstance().swapKDFile(kdFile)
    // cid takes precedence over fileId. With neither, the request runs with an empty id.
    val cid = file.cid ?: file.fileId ?: ""
    // The when has no else branch, so the compiler requires a case for each KDPrefetchOptType
    // value, and a new value needs a branch here.
    return when (this) {
        // Only xls files get a file type here (et). Any other kind passes an empty string,
        // overriding the constructor default.
        KDPrefetchOptType.preopenBinary -> KDPrefetchConfigRequest.BinaryPreopen(cid, localId, when (kdFile.fileKind) {
            KDFile.Kind.xls -> "et"
            else -> ""
        })

        KDPrefetchOptType.preoeneJson -> KDPrefetchConfigRequest.JsonPreopen(cid, localId, when (kdFile.fileKind) {
            KDFile.Kind.otl -> "otl"
            else -> ""
        })

        KDPrefetchOptType.officeConfig -> KDPrefetchConfigRequest.OfficeConfig(cid, localId)
        KDPrefetchOptType.env -> KDPrefetchConfigRequest.EnvConfigRequest(cid, localId)
        KDPrefetchOptType.ssr -> KDPrefetchConfigRequest.SsrConfigRequest(cid, localId)
        // Builds the same request as ssr, so both share one storage id.
        KDPrefetchOptType.refreshSsr -> KDPrefetchConfigRequest.SsrConfigRequest(cid, localId)
        KDPrefetchOptType.ssrOnlyNet -> KDPrefetchConfigRequest.SsrConfigOnlyNetRequest(cid, localId)
    }
}

/*
 * Starts, pauses, clears and tracks file downloads through FileDownloader, and exposes each
 * download's state as LiveData keyed by the id FileDownloader derives from the resolved URL and
 * target path. Callers pass either an http URL or a storage key. getDecodeUrl normalises it,
 * getDownloadUrl turns keys into URLs through KStoryKeyUrl, and getDownloadPath builds a hashed
 * file name under a root directory. getDownloadState returns a cached or new LiveData and fills it
 * on a network thread, first asking the optional interceptor for an existing file and then
 * querying FileDownloader once safeBindService has the service connected. Every task shares
 * globalDownloadListener, which posts changes into the same map and records statistics chains by
 * message id, so a LiveData gets listener updates only if getDownloadState created it before the
 * event.
 */
package com.velberia.kim.kit.download

import android.text.TextUtils
import android.webkit.CookieManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.isNotNull
import com.velberia.kim.kit.download.stat.WoaStatDldChains
import com.velberia.kim.kit.download.stat.WoaStatDldFailureChains
import com.velberia.kim.kit.transformer.KDownloadExtData
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.model.FileDownloadStatus
import com.liulishuo.filedownloader.util.FileDownloadUtils
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WCachePathUtil
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.login.LoginDataProvider
import java.io.File
import java.net.URL
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

/**
 * Singleton: the private constructor leaves the lazily built companion instance as the only one,
 * so all callers share one state map, one listener and one interceptor.
 */
internal class KDownloadManager private constructor() {
    companion object {
        private const val TAG = "DownloadManager"
        @JvmStatic
        fun getInstance() = instance

        @get:JvmName("instance")
        val instance: KDownloadManager by lazy {
            KDownloadManager()
        }
        /**
         * Keys of the downloadExtra map that the listener attaches to a completed state.
         */
        const val TASK_ID = "taskId"
        const val DOWNLOAD_URL = "downloadUrl"
        const val DOWNLOAD_STORE_KEY = "downloadStoreKey"

        /**
         * Size above which stateLiveDataMap starts pruning LiveData entries that have no
         * observers.
         */
        private const val MAX_STATE_COUNT = 64
    }

    /**
     * Optional hook set through setDownloadManagerInterceptor; while it is null the existing-file
     * lookup yields null and the status query runs instead.
     */
    private var kDownloadManagerInterceptor : KDownloadManagerInterceptor? = null

    // 绑定服务一次只允许一项操作
    private val semaphore = Semaphore(1, true)

    /**
     * Insertion-ordered map from download id to state LiveData; removeEldestEntry runs after each
     * put, and past 64 entries it removes every entry without observers except the newest. For
     * example, with 65 entries of which 3 are unobserved, 62 remain; if all are observed, nothing
     * is removed and only a log line is written.
     */
    private val stateLiveDataMap = object : LinkedHashMap<Int, MutableLiveData<KDownloadState>>(MAX_STATE_COUNT) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Int, MutableLiveData<KDownloadState>>): Boolean {
            if (size > MAX_STATE_COUNT) {
                // 选择性删除
                val newest = values.last()
                val iterator = values.iterator()
                while (iterator.hasNext()) {
                    val data = iterator.next()
                    // The newest entry is kept because it was just inserted and its caller has not
                    // had a chance to observe it yet.
                    if (data !== newest && !data.hasObservers()) {
                        iterator.remove()
                        WLog.debugLog(TAG, "$data has no observers, remove it~")
                    }
                }

                if (size > MAX_STATE_COUNT) {
                    WLog.log(TAG, "stateLiveDataMap out of size, remember remove observer when necessary!")
                }
            }

            // LinkedHashMap's default returns false, so the eldest entry is never evicted
            // automatically; only the pruning above shrinks the map.
            return super.removeEldestEntry(eldest)
        }
    }

    /**
     * Shared by every task this class creates; each callback updates only ids already present in
     * stateLiveDataMap, using postValue so it can be called from any thread.
     */
    private val globalDownloadListener = object : FileDownloadListener() {
        override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            stateLiveDataMap[task.id]?.postValue(KDownloadState.of(1))
        }

        override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            // Percentage computed in float to avoid integer division; 250 of 1000 bytes gives 25,
            // and an unknown or zero total gives 0.
            val progress = if (totalBytes > 0) (soFarBytes * 1.0f / totalBytes * 100).toInt() else 0
            stateLiveDataMap[task.id]?.postValue(KDownloadState.of(2, progress))
        }

        override fun completed(task: BaseDownloadTask) {
            stateLiveDataMap[task.id]?.let {
                val state = KDownloadState.of(4)
                state.downloadFile = File(task.path)
                state.downloadExtra = linkedMapOf<String, String>().apply {
                    put(TASK_ID, "${task.id}")
                    put(DOWNLOAD_URL, task.url)
                    // Tag 1000 carries the store key set in downloadUrl; a null tag becomes an
                    // empty string.
                    put(DOWNLOAD_STORE_KEY, (task.getTag(1000) ?: "").toString())
                }
                it.postValue(state)
            }
            // Statistics are recorded only when tag 333 holds KDownloadExtData whose messageId
            // parses as a Long.
            val msgId = getMsgId(task)
            msgId?.let {
                WoaStatDldChains.get(it).isSucceed = true
                WoaStatDldChains.traceChainEnd(it)

                // On success both chains are ended, with the failure chain's canceled flag set.
                WoaStatDldFailureChains.get(it).isCanceled = true
                WoaStatDldFailureChains.traceChainEnd(it)
            }
        }

        // Pausing sets flags on both chains but ends neither, so a resumed task keeps the same
        // chains.
        override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            stateLiveDataMap[task.id]?.postValue(KDownloadState.of(3))
            val msgId = getMsgId(task)
            msgId?.let {
                WoaStatDldChains.get(it).isCanceled = true

                WoaStatDldFailureChains.get(it).isCanceled = true
            }
        }

        override fun error(task: BaseDownloadTask, e: Throwable?) {
            stateLiveDataMap[task.id]?.postValue(KDownloadState.of(-1))
            val msgId = getMsgId(task)
            msgId?.let {
                val chain = WoaStatDldChains.get(it)
                chain.isSucceed = false
                chain.isCanceled = true
                WoaStatDldChains.traceChainEnd(it)

                val failureChain = WoaStatDldFailureChains.get(it)
                failureChain.isSucceed = false
                // Records the exception message (empty if null) when the network is up, otherwise
                // "noNet".
                failureChain.appFailReason = if(WNetworkUtil.isNetworkAvailable()) e?.message ?: "" else "noNet"
                WoaStatDldFailureChains.traceChainEnd(it)
            }
        }

        override fun warn(task: BaseDownloadTask) {
        }

        // Both chains begin here, and only when the task carries ext data with a numeric
        // messageId; a missing size defaults to 0.
        override fun started(task: BaseDownloadTask) {
            val extData = getExtData(task)
            if(extData != null) {
                val msgId = getMsgId(task)
                msgId?.let {
                    WoaStatDldChains.traceChainBegin(it)
                    val chain = WoaStatDldChains.get(it)
                    chain.fileSize = extData.size ?: 0
                    chain.msgType = extData.msgType ?: "12"

                    WoaStatDldFailureChains.traceChainBegin(it)
                    val failureChain = WoaStatDldFailureChains.get(it)
                    failureChain.fileSize = extData.size ?: 0
                    failureChain.msgType = extData.msgType ?: "12"
                    // Extension is the text after the last dot of the file name, empty when there
                    // is no dot and null when the task has no path.
                    failureChain.extension = task.path?.let { p -> File(p).name.substringAfterLast('.', "") }
                }
            }
        }

        // Null when there is no ext data, no messageId, or the id is not numeric, such as "abc".
        private fun getMsgId(task: BaseDownloadTask): Long? {
            return getExtData(task)?.messageId?.toLongOrNull()
        }

        private fun getExtData(task: BaseDownloadTask): KDownloadExtData? {
            return task.getTag(333) as? KDownloadExtData
        }
    }

    /**
     * Returns the same LiveData for repeated calls that resolve to the same id, so several
     * observers share one state.
     */
    fun getDownloadState(
        keyOrUrl: String,
        fileName: String,
        extData: KDownloadExtData?
    ): LiveData<KDownloadState> {
        val decodeUrl = getDecodeUrl(keyOrUrl)
        return innerGetDownloadState(extData, decodeUrl, fileName)
    }

    private fun innerGetDownloadState(
        extData: KDownloadExtData?,
        keyUrl: String,
        fileName: String
    ): LiveData<KDownloadState> {
        // Computed the same way as the id of a task started by downloadUrl, since both use
        // getDownloadUrl/KStoryKeyUrl.toUrl and getDownloadPath, so listener events reach this
        // LiveData.
        val downloadId = getDownloadId(keyUrl, fileName, extData)
        // A cached LiveData is returned as-is; later changes reach it only through the listener or
        // downloadKey.
        val cacheLiveData = stateLiveDataMap[downloadId]
        if (cacheLiveData != null) {
            WLog.debugLog(TAG, "$keyUrl get download state:$cacheLiveData")
            return cacheLiveData
        }

        // 先查看内部缓存文件是否存在
        val downloadUrl = getDownloadUrl(keyUrl, extData)
        val downloadPath = getDownloadPath(downloadUrl, fileName, extData?.downloadPath)

        var liveData = stateLiveDataMap[downloadId]
        if (liveData == null) {
            // A new LiveData has no value until the background work below posts one.
            liveData = MutableLiveData<KDownloadState>()
            stateLiveDataMap[downloadId] = liveData
        }

        val safeLiveData = liveData
        // Runs off the caller's thread because the interceptor, file checks and the service bind
        // may block.
        ThreadManager.getInstance().networkIO().execute {
            val hitCache = if (extData?.messageId.isNotNull()) {
                // The interceptor is asked only when messageId is non-empty and non-blank.
                val file = if (extData?.messageId?.length ?: 0 > 0 && extData?.messageId?.isNotBlank() == true) {
                    kDownloadManagerInterceptor?.findExistedFile(extData.messageId, keyUrl, fileName)
                }else {
                    null
                }
                // A returned file counts only if it exists on disk; otherwise the FileDownloader
                // status is queried.
                if (file != null && file.exists()) {
                    val state = KDownloadState.of(4)
                    state.downloadFile = file
                    safeLiveData.postValue(state)
                    true
                } else {
                    false
                }
            } else {
                false
            }

            if (!hitCache) {
                // 再查看下载状态
                safeBindService {
                    // The status query needs a connected service, which is why it runs inside
                    // safeBindService.
                    val status = FileDownloader.getImpl().getStatus(downloadId, downloadPath)
                    // Maps FileDownloader's status to a state; started, connected, progress and
                    // warn all report a percentage from soFar and total.
                    val newState = when {
                        status == FileDownloadStatus.pending -> {
                            KDownloadState.of(1)
                        }
                        // 需要区分好idle和not_exist的情况
                        status == FileDownloadStatus.started || status == FileDownloadStatus.connected ||
                                status == FileDownloadStatus.progress || status == FileDownloadStatus.warn -> {
                            val total = FileDownloader.getImpl().getTotal(downloadId)
                            val progress =
                                if (total > 0) (FileDownloader.getImpl().getSoFar(downloadId) * 1.0f / total * 100).toInt() else 0
                            KDownloadState.of(2, progress)
                        }
                        status == FileDownloadStatus.completed -> {
                            // A completed record whose file was deleted falls back to the same
                            // state as an unknown download.
                            val file = File(downloadPath)
                            if (file.exists()) {
                                val state = KDownloadState.of(4)
                                state.downloadFile = file
                                state
                            } else {
                                KDownloadState.of(0)
                            }
                        }
                        status == FileDownloadStatus.paused -> {
                            KDownloadState.of(3)
                        }
                        status == FileDownloadStatus.error -> {
                            KDownloadState.of(-1)
                        }
                        else -> {
                            // Any other status, such as a task that was never created, maps to the
                            // default state.
                            KDownloadState.of(0)
                        }
                    }
                    safeLiveData.postValue(newState)
                }
            }
        }

        WLog.debugLog(TAG, "$keyUrl get download state:$safeLiveData")
        // Returned at once; its value arrives later through postValue.
        return safeLiveData
    }

    /**
     * When the service is connected the runnable runs on the calling thread. Otherwise the method
     * waits up to 4 seconds for the single permit so only one bind runs at a time, binds even if
     * it got no permit, and runs the runnable in the bind callback. The permit is released in that
     * callback, or when bindService throws, in which case the runnable never runs.
     */
    private fun safeBindService(runnable: (() -> Unit)? = null) {
        if (FileDownloader.getImpl().isServiceConnected) {
            runnable?.invoke()
        } else {
            var acquire = false
            try {
                // Interruption or any other failure leaves acquire false, so no release happens
                // later.
                acquire = semaphore.tryAcquire(4, TimeUnit.SECONDS)
            } catch (e: Exception) {
                WLog.log(TAG, "acquire semaphore error:${e.message}")
            }
            WLog.log(TAG, "acquire semaphore result:$acquire")
            try {
                FileDownloader.getImpl().bindService {
                    WLog.debugLog(TAG, "bindService bindStartByContext callback")
                    // Released only when acquired, so the semaphore never holds more than one
                    // permit.
                    if (acquire) {
                        try {
                            semaphore.release()
                        } catch (e: Exception) {
                            WLog.log(TAG, "release semaphore error:${e.message}")
                        }
                    }
                    runnable?.invoke()
                }
            } catch (e: Exception) {
                if (acquire) {
                    try {
                        semaphore.release()
                    } catch (e: Exception) {
                        WLog.log(TAG, "release semaphore error:${e.message}")
                    }
                }
            }
        }
    }

    /**
     * Binds the service ahead of time with no follow-up work; all exceptions are ignored.
     */
    fun prepare() {
        try {
            safeBindService()
        } catch (e: Exception) {
            // NoOp
        }
    }

    /**
     * Id that FileDownloadUtils.generateId derives from the resolved URL and the final target
     * path.
     */
    private fun getDownloadId(
        keyUrl: String,
        fileName: String,
        extData: KDownloadExtData?
    ): Int {
        val url = getDownloadUrl(keyUrl, extData)
        return FileDownloadUtils.generateId(url, getDownloadPath(url, fileName, extData?.downloadPath))
    }

    fun startDownload(keyOrUrl: String, fileName: String, extData: KDownloadExtData?) {
        val decodeUrl = getDecodeUrl(keyOrUrl)
        downloadInner(decodeUrl, fileName, extData)
    }

    fun pauseDownload(keyOrUrl: String, fileName: String, extData: KDownloadExtData?) {
        val decodeUrl = getDecodeUrl(keyOrUrl)
        innerPauseDownload(decodeUrl, fileName, extData)
    }

    fun pauseAllDownload() {
        FileDownloader.getImpl().pauseAll()
    }

    /**
     * For http input the raw string is used without decoding; keys are decoded and resolved
     * through getDownloadId. The state LiveData is left in place.
     */
    fun clearDownload(keyOrUrl: String, fileName: String, extData: KDownloadExtData?) {
        if (WUrlUtil.isHttpUrl(keyOrUrl)) {
            val downloadPath = getDownloadPath(keyOrUrl, fileName, extData?.downloadPath)
            val downloadId = FileDownloadUtils.generateId(keyOrUrl, downloadPath)
            FileDownloader.getImpl().clear(downloadId, downloadPath)
        } else {
            val keyUrl = getDecodeUrl(keyOrUrl)
            val downloadId = getDownloadId(keyUrl, fileName, extData)
            val downloadPath = getDownloadPath(keyUrl, fileName, extData?.downloadPath)
            FileDownloader.getImpl().clear(downloadId, downloadPath)
        }
    }

    /**
     * Also empties stateLiveDataMap, so LiveData already handed out stops getting listener
     * updates.
     */
    fun clearAllDownload() {
        FileDownloader.getImpl().clearAllTaskData()
        stateLiveDataMap.clear()
    }

    private fun innerPauseDownload(
        keyUrl: String,
        fileName: String,
        extData: KDownloadExtData?
    ) {
        val downloadId = getDownloadId(keyUrl, fileName, extData)
        FileDownloader.getImpl().pause(downloadId)
    }

    /**
     * Only input starting with "http" (any case) can change, and only when java.net.URL rejects
     * it; keys and parseable URLs are returned unchanged.
     */
    private fun getDecodeUrl(originUrl: String): String {
        var decodeUrl = originUrl
        if (decodeUrl.startsWith("http", true)) {
            // 兼容直接传入url
            // 这里尝试解析url是否成功，不成功的话进行decode处理
            try {
                URL(originUrl)
            } catch (e: Exception) {
                e.printStackTrace()
                decodeUrl = WUrlUtil.decode(originUrl)
            }
        }
        return decodeUrl
    }

    private fun getDownloadUrl(
        decodeUrl: String,
        extData: KDownloadExtData?
    ): String {
        // Http URLs are used directly; anything else is treated as a storage key.
        return if (WUrlUtil.isHttpUrl(decodeUrl)) {
            decodeUrl
        } else {
            KStoryKeyUrl.toUrl(decodeUrl, extData)
        }
    }

    private fun downloadInner(
        decodeUrl: String,
        fileName: String,
        extData: KDownloadExtData?
    ) {
        if (WUrlUtil.isHttpUrl(decodeUrl)) {
            // 直接使用http下载
            downloadUrl(decodeUrl, fileName, "", extData)
        } else {
            downloadKey(decodeUrl, fileName, extData)
        }
    }

    /**
     * The decodeUrl argument becomes the original_url header: empty for direct downloads, and the
     * fetched URL for key downloads. Tag 1000 (store key) and tag 333 (ext data) are what the
     * listener reads back.
     */
    private fun downloadUrl(
        url: String,
        fileName: String,
        decodeUrl: String,
        extData: KDownloadExtData?
    ) {
        val task = FileDownloader.getImpl().create(url)
        // Headers must be added before start(); a null or empty map adds nothing.
        setDownloadHead(task, getCookiesHeader(url, extData?.downloadHeader))
        task.setPath(getDownloadPath(url, fileName, extData?.downloadPath))
            .setListener(globalDownloadListener)
            .addHeader("original_url", decodeUrl)
            .setTag(1000, extData?.storeKey)
            .setTag(333, extData)
            // 多久返回一次进度
            .setCallbackProgressTimes(100)
            .start()
    }

    private fun setDownloadHead(task: BaseDownloadTask, headMap: Map<*, *>?) {
        if (headMap.isNullOrEmpty()) {
            return
        }

        for (entry in headMap.entries) {
            val headKey = entry.key
            val headValue = entry.value
            // Only non-empty String keys and values are sent; other entries, including a null
            // cookie, are skipped.
            if (headKey is String && headValue is String
                && !TextUtils.isEmpty(headKey) && !TextUtils.isEmpty(headValue)
            ) {
                task.addHeader(headKey, headValue)
            }
        }
    }

    /**
     * With a JSON header string, the parsed map is used and the WebView cookie for the URL is
     * added when no "Cookie" key exists. Without one, login cookies are sent only to service
     * hosts. Any parse or lookup error yields null, so no headers are added.
     */
    private fun getCookiesHeader(url: String, headStr: String?): Map<*, *>? {
        try {
            return if (!headStr.isNullOrEmpty()) {
                val map = Gson().fromJson<Map<*, *>>(headStr, MutableMap::class.java).toMutableMap()

                if (!map.containsKey("Cookie")) {
                    val cookieManager = CookieManager.getInstance()
                    val cookieStr = cookieManager.getCookie(url)
                    map["Cookie"] = cookieStr
                }
                map
            } else {
                // 附带cookie，只发往服务的host
                val cookies = LoginDataProvider.getCookies()
                if (cookies.isNotEmpty() && WpsUrlUtil.isServiceHost(url)) {
                    mutableMapOf("Cookie" to cookies)
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Writes the store key into the caller's extData before computing the id, then posts the
     * pending state code to an existing LiveData while the URL is fetched.
     */
    private fun downloadKey(
        storeKey: String,
        fileName: String,
        extData: KDownloadExtData?
    ) {
        extData?.storeKey = storeKey

        val id = getDownloadId(storeKey, fileName, extData)
        stateLiveDataMap[id]?.postValue(KDownloadState.of(1))

        KIM.control.customMediaDownloadUrlFetcher.getDownloadUrl(
            storeKey,
            extData,
            object : IResultCallback<String> {
                override fun onError(errorCode: ErrorCode) {
                    // 文件管控错误直接弹窗提示用户
                    if (errorCode.code == "ErrFileControlCommon" && !errorCode.msg.isNullOrEmpty()) {
                        WToastUtil.show(errorCode.msg)
                    }
                    stateLiveDataMap[id]?.let {
                        val state = KDownloadState.of(-1)
                        state.errorCode = errorCode.code
                        it.postValue(state)
                    }
                }

                override fun onSuccess(result: String?) {
                    // An empty result creates no task and posts the error state.
                    if (result.isNullOrEmpty()) {
                        stateLiveDataMap[id]?.postValue(KDownloadState.of(-1))
                    } else {
                        // The task URL is rebuilt from the key so its id matches getDownloadId;
                        // the fetched result goes only into the original_url header.
                        val downloadUrl = KStoryKeyUrl.toUrl(storeKey, extData)
                        downloadUrl(downloadUrl, fileName, result, extData)
                    }
                }
            })
    }

    /**
     * The file name is WMD5Util.encodeLen16 of the URL plus "_" plus fileName, for example
     * "<hash>_a.pdf". If fileName such as "../x" would leave the root, only its last path
     * component is used.
     */
    private fun getDownloadPath(url: String, fileName: String, userPath: String?): String {
        val downloadName: String = getDownloadName(url, fileName)
        val root = if (!userPath.isNullOrEmpty()) {
            File(userPath)
        } else {
            getDownloadRoot()
        }
        val target = File(root, downloadName)
        if (isInsideRoot(root, target)) {
            return target.absolutePath
        }
        return File(root, getDownloadName(url, File(fileName).name)).absolutePath
    }

    /**
     * Canonical paths resolve ".." and symlinks; the trailing separator stops "/root2/x" from
     * matching root "/root". Any error returns false, which selects the fallback name.
     */
    private fun isInsideRoot(root: File, target: File): Boolean {
        return try {
            val rootPath = root.canonicalPath
            val prefix = if (rootPath.endsWith(File.separator)) rootPath else rootPath + File.separator
            target.canonicalPath.startsWith(prefix)
        } catch (e: Exception) {
            false
        }
    }

    private fun getDownloadName(url: String, fileName: String): String {
        return WMD5Util.encodeLen16(url).plus("_").plus(fileName)
    }

    /**
     * Default root when extData gives no download path.
     */
    private fun getDownloadRoot(): File {
        return File(WCachePathUtil.getFileCommonDir(WAppRuntime.getApplication()))
    }

    /**
     * Passing null removes the hook.
     */
    fun setDownloadManagerInterceptor(interceptor: KDownloadManagerInterceptor?) {
        this.kDownloadManagerInterceptor = interceptor
    }

    /**
     * 下载管理拦截器，可以依据已下载的文件跳过下载
     */
    interface KDownloadManagerInterceptor {
        /**
         *  若已存在文件则返回文件，未找到返回null或文件不存在将会走下载流程
         */
        fun findExistedFile(msgId: String?, keyOrUrl: String?, fileName: String?): File?
    }
}

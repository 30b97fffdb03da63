/*
 * Uploads a chat file message into a cloud document space and tracks each upload's status in a
 * local database that the UI can observe. A manual upload first calls the server's check endpoint.
 * It then uses the local copy or downloads the file, and requests upload target details keyed by
 * the file's SHA-256. Next it sends the bytes with a direct HTTP call and commits the result with
 * the returned ETag and the file's SHA-1. Status rows are keyed by chat and message id, with 1
 * while running, 2 when done and -1 on failure. When a download is needed, it fills 0 to 50 of the
 * progress bar and the upload fills the rest.
 */
package com.velberia.kim.sdk.docs.autocloud

import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.kit.common.internal.SingleLiveEvent
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.download.KDownloadManager
import com.velberia.kim.kit.download.KDownloadState
import com.velberia.kim.kit.transformer.KDownloadExtData
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.api.WoaWebService
import com.velberia.kim.sdk.docs.autocloud.model.CommitCloudBody
import com.velberia.kim.sdk.docs.autocloud.model.UploadFileCloudInfo
import com.velberia.kim.sdk.docs.autocloud.model.UploadFileCloudReqBody
import com.velberia.kim.sdk.docs.autocloud.progress.ProgressRequestBody
import com.velberia.kim.sdk.docs.autocloud.progress.ProgressRequestCallback
import com.velberia.kim.sdk.docs.db.KDocsDatabase
import com.velberia.kim.sdk.docs.db.entity.UploadCloudEntity
import com.velberia.kim.sdk.docs.kit.model.FilePreviewResult
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.norvavio.woa.lib.media.utils.image.IMFileUtil
import com.norvavio.koa.repository.BaseRepositoryKt
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WBase64Util
import com.norvavio.woa.lib.utils.WDeviceUtil
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.internal.model.CommonResult
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager
import com.norvavio.woa.sdk.net.await
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The private constructor and the lazy companion instance keep one repository per process, so the
 * reset in init runs once.
 */
class KDocsRepository private constructor() : BaseRepositoryKt() {

    companion object {

        /**
         * lazy uses synchronized initialization by default, so concurrent first calls to
         * getInstance still build a single instance.
         */
        private val sInstance: KDocsRepository by lazy { KDocsRepository() }

        fun getInstance(): KDocsRepository = sInstance
    }

    /**
     * Built from the shared web client, so it keeps that client's configuration and interceptors.
     * It raises write and read timeouts to 60 seconds and retries on connection failure; only
     * buildUploadCloudCall uses it.
     */
    private val uploadClient: OkHttpClient by lazy {
        WWebServiceManager.getClient().newBuilder()
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }

    init {
        // The reset runs on the disk IO executor, so constructing the repository does not wait for
        // the database.
        updateInterruptUploadCloud()
    }

    /**
     * Returns null when no message row exists, an empty string when the row's first resource path
     * is not an existing file, and that path otherwise. A null msgId is looked up as an empty
     * string.
     */
    fun findLocalMedia(message: KIMCoreMessage): String? {
        val entity = KitDatabase.getInstance(WAppRuntime.getApplication()).messageDao()
            .findMessage(message.chatId, message.msgId ?: "")
            ?: return null
        val localRes = entity.resPath.firstOrNull()
        return if (WFileUtil.exist(localRes)) {
            localRes
        } else {
            ""
        }
    }

    /**
     * Maps each observed entity to a UploadCloudState holding only status and progress; a missing
     * row is emitted as null, so observers see null until an upload writes a row for that message.
     */
    fun getUploadCloudStatus(chatId: String, msgId: String): LiveData<UploadCloudState?> {
        return Transformations.map(
            getDatabase().uploadCloudStatusDao().findUploadCloudStatus(chatId, msgId)
        ) {
            it?.let { state ->
                UploadCloudState(state.status, state.progress)
            }
        }
    }

    /**
     * Same mapping as getUploadCloudStatus but as a single read, returning null when no row
     * exists.
     */
    fun findUploadCloudStatus(chatId: String, msgId: String): UploadCloudState? {
        return getDatabase().uploadCloudStatusDao()
            .findUploadCloudStatusCommon(chatId, msgId)?.let { state ->
                UploadCloudState(state.status, state.progress)
            }
    }

    /**
     * 检查是否可以转存到个人云文档
     */
    fun checkStartManualToCloud(
        assumerId: String,
        chatId: String,
        msgId: String,
        fileMessage: KIMCoreFileMessage,
        groupId: Long,
        parentId: Long,
        localPath: String?,
        ): LiveData<String> {
        // The event carries null once the upload was started, the error's result code on failure,
        // or FormatError for non-numeric ids; nothing is posted when the check succeeds with a
        // null body.
        val event = SingleLiveEvent<String>()
        val chatIdLong = chatId.toLongOrNull()
        val msgIdLong = msgId.toLongOrNull()
        if (chatIdLong == null || msgIdLong == null) {
            // postValue is used on every path, so LiveData delivers the value on the main thread
            // even when it is posted from a network callback.
            event.postValue("FormatError")
            return event
        }
        WWebServiceManager.getService(WoaWebService::class.java).checkFileToCloud(
            assumerId,
            chatIdLong,
            msgIdLong,
            fileMessage.name ?: "",
            fileMessage.size,
            "",
            "",
            parentId,
            groupId,
        ).subscribe(object : WResult.Callback<CommonResult?> {
            override fun onFailure(error: WCommonError) {
                showUploadCloudError(error)
                event.postValue(error.result)
            }

            override fun onSuccess(result: CommonResult?) {
                result ?: return
                // The upload is started before null is posted, and createNew keeps its default of
                // false.
                startManualToCloud(assumerId, chatId, msgId, fileMessage, groupId, parentId, localPath)
                event.postValue(null)
            }
        })
        return event
    }


    /**
     * Does no server check of its own, so callers that skip checkStartManualToCloud go straight to
     * download and upload. Non-numeric ids only log and return.
     */
    fun startManualToCloud(
        assumerId: String,
        chatId: String,
        msgId: String,
        fileMessage: KIMCoreFileMessage,
        groupId: Long,
        parentId: Long,
        localPath: String?,
        createNew: Boolean = false,
        ) {

        val chatIdLong = chatId.toLongOrNull()
        val msgIdLong = msgId.toLongOrNull()
        if (chatIdLong != null && msgIdLong != null) {
            // An existing local copy skips downloading, so upload progress starts at 0 and spans
            // the whole bar.
            if (!localPath.isNullOrEmpty() && File(localPath).exists()) {
                fileToCloud(assumerId, chatIdLong, msgIdLong, fileMessage, groupId, parentId, createNew, File(localPath), 0)
            } else {
                // Uses the same storeKey, name and chat/message ext data as the startDownload call
                // below, so the observed state belongs to the download this observer may start.
                val downloadStateLiveData = KDownloadManager.getInstance().getDownloadState(
                    fileMessage.storeKey,
                    fileMessage.name,
                    KDownloadExtData(chatId, msgId)
                )
                // Attached with observeForever and no lifecycle, so each terminal branch must call
                // removeObserver; the pending and downloading branch leaves it attached.
                val observer = object : Observer<KDownloadState> {

                    // True only for the first callback, which reports the state from before this
                    // observer acted; it tells an already finished download from one this flow
                    // waited for, and a stale failure from a new one.
                    var isInitState = true

                    override fun onChanged(t: KDownloadState) {
                        val downloadFile = t.downloadFile
                        if (t.isDownloaded() && downloadFile != null && downloadFile.exists()) {
                            // When the first state is already downloaded, no download progress was
                            // shown and upload starts at 0; otherwise the halved download progress
                            // already reached 50.
                            fileToCloud(
                                assumerId,
                                chatIdLong,
                                msgIdLong,
                                fileMessage,
                                groupId,
                                parentId,
                                createNew,
                                downloadFile,
                                if (isInitState) 0 else 50
                            )
                            downloadStateLiveData.removeObserver(this)
                        } else if (
                            t.isPending() || t.isDownloading()
                        ) {
                            // Download progress is halved into the first half of the bar; for
                            // example, 60 percent downloaded is stored as 30.
                            updateCloudStatus(chatIdLong, msgIdLong, 1, t.progress / 2)
                        } else {
                            // A failure seen on the first callback is stale, so it falls to the
                            // else branch and restarts the download; only a later failure ends the
                            // flow and marks the row failed.
                            if (!isInitState && t.isFailed()) {
                                downloadStateLiveData.removeObserver(this)
                                updateCloudFailed(chatIdLong, msgIdLong)

                                try {
                                    DocsStat.statUploadFailure(
                                        chatId,
                                        IMFileUtil.getExtension(fileMessage.name),
                                        fileMessage.size,
                                        "otherException"
                                    )
                                } catch (e: Throwable) {
                                    // statistics failures are ignored
                                }
                            } else {
                                // Reached for a first state that is neither active nor downloaded,
                                // including a stale failure, and for any later state that is not
                                // active, downloaded or failed; the observer stays attached to
                                // pick up the result.
                                KDownloadManager.getInstance().startDownload(fileMessage.storeKey, fileMessage.name, KDownloadExtData(chatId, msgId))
                            }
                        }
                        // Cleared after every callback, so only the very first emission counts as
                        // the initial state.
                        isInitState = false
                    }
                }
                downloadStateLiveData.observeForever(observer)
            }
        } else {
            WLog.debugLog("ManualCloud", "startDocToCloud number format error~")
        }

    }

    /**
     * startProgress is where the upload's share of the bar begins, 0 or 50 from
     * startManualToCloud.
     */
    private fun fileToCloud(
        assumerId: String,
        chatId: Long,
        msgId: Long,
        fileMessage: KIMCoreFileMessage,
        groupId: Long,
        parentId: Long,
        createNew: Boolean,
        file: File,
        startProgress: Int,
    ) {
        // The block and the three handlers after it go to globalLaunch. Each handler toasts the
        // error, logs it and marks the row failed, and the last one also returns true.
        globalLaunch({
            netWorkAwait {
                // Checked again because time passes between the caller's check or download and
                // this block running.
                if (!file.exists()) {
                    throw IOException("file not exist!")
                }

                // The checksum is sent with the upload target request, before any bytes are sent.
                val sha256 = IMFileUtil.getFileSha256(file)
                val uploadCloudInfo = requestManuallyFileCloud(
                    assumerId,
                    chatId,
                    msgId,
                    fileMessage,
                    sha256
                )
                // Written only after the upload target arrives, so a rejected request does not
                // move the bar to startProgress.
                updateCloudStatus(chatId, msgId, 1, startProgress)
                val uploadCall = buildUploadCloudCall(assumerId, uploadCloudInfo, file,
                    object : ProgressRequestCallback {

                        var lastTime = 0L
                        // Clamped to 0..100 so the remaining share computed below never goes
                        // negative.
                        var baseProgress = if (startProgress < 0 || startProgress > 100) {
                            0
                        } else {
                            startProgress
                        }
                        // Share of the bar left for the upload; with startProgress 50 it is 0.5.
                        val percent = ((100 - baseProgress).toFloat() / 100)

                        override fun onRequestProgress(
                            bytesWritten: Long,
                            contentLength: Long,
                            done: Boolean,
                        ) {
                            val currentTime = SystemClock.uptimeMillis();
                            // Throttles database writes to one per 100 ms of uptime, but the final
                            // callback with done set always writes.
                            if (currentTime - lastTime >= 100 || done) {
                                val progress = if (done) {
                                    100
                                } else {
                                    (bytesWritten * 100f / contentLength).toInt()
                                }
                                // Example: base 50 with 40 percent sent gives 50 + 40 * 0.5 = 70;
                                // done gives 50 + 100 * 0.5 = 100.
                                val uploadProgress = baseProgress + (progress * percent).toInt()
                                updateCloudStatus(chatId, msgId, 1, uploadProgress)
                                lastTime = currentTime
                            }
                        }
                    })

                // execute is synchronous and blocks the thread running this block until the server
                // answers.
                val response = uploadCall.execute()
                if (!response.isSuccessful) {
                    // The unread failure response is closed before throwing. The HTTP code goes to
                    // stats and into the exception message, which then reaches the error handlers.
                    response.close()
                    try {
                        DocsStat.statUploadFailure(
                            chatId.toString(),
                            IMFileUtil.getExtension(file.name),
                            file.length(),
                            response.code.toString(),
                        )
                    } catch (e: Throwable) {
                        // statistics failures are ignored
                    }
                    throw IOException("upload file error:" + response.code)
                }

                // argsEtag names the response header that carries the ETag, taken after its first
                // dot. For example, resp.X-Etag reads header X-Etag, while a value with no dot or
                // a missing value falls back to ETag.
                val etagHeader = uploadCloudInfo.response?.argsEtag?.split(".")?.let {
                    if (it.isEmpty() || it.size < 2) {
                        "ETag"
                    } else {
                        it.get(1)
                    }
                } ?: "ETag"
                // use closes the successful response after the header is read. Surrounding quotes
                // are stripped, and a missing header fails the upload before any commit.
                val etag = response.use { it.header(etagHeader) }?.replace("\"", "")
                    ?: throw IOException("ETag is empty")
                // SHA-1 is computed only after a successful upload and is sent with the ETag in
                // the commit.
                val sha1 = IMFileUtil.getFileSha1(file)
                // Status 2 and the success toast are written only if the commit returns without
                // throwing; a commit error goes to the error handlers.
                commitFileId(
                    assumerId,
                    chatId,
                    msgId,
                    fileMessage,
                    uploadCloudInfo,
                    etag,
                    sha1,
                    groupId,
                    parentId,
                    createNew
                )
                updateCloudStatus(chatId, msgId, 2, 100)
                WToastUtil.show(R.string.kim_ui_manually_upload_cloud_success)

                // Wrapped so a reporting error cannot turn a finished, committed upload into a
                // failed status.
                try {
                    DocsStat.statUploadSucceed(
                        chatId.toString(),
                        IMFileUtil.getExtension(file.name),
                        file.length()
                    )
                } catch (e: Throwable) {
                    // statistics failures are ignored
                }
            }
        }, {
            showUploadCloudError(it)
            WLog.debugLog("ManualCloud", "manual upload to cloud failed:" + it.message)
            updateCloudFailed(chatId, msgId)
        }, {
            showUploadCloudError(it)
            WLog.debugLog("ManualCloud", "manual upload to cloud failed:" + it.message)
            updateCloudFailed(chatId, msgId)
        }, {
            showUploadCloudError(it)
            WLog.debugLog("ManualCloud", "manual upload to cloud failed:" + it.message)
            updateCloudFailed(chatId, msgId)
            true
        }
        )
    }

    /**
     * Failure stores -1 for both status and progress, whereas the startup reset stores progress 0.
     */
    private fun updateCloudFailed(chatIdLong: Long, msgIdLong: Long) {
        updateCloudStatus(chatIdLong, msgIdLong, -1, -1)
    }

    /**
     * Each call inserts a whole row keyed by the ids as strings on the disk IO executor, so
     * callers on any thread return at once and the write lands later.
     */
    private fun updateCloudStatus(
        chatIdLong: Long,
        msgIdLong: Long,
        status: Int,
        progress: Int,
    ) {
        ThreadManager.getInstance().diskIO().execute {
            getDatabase().uploadCloudStatusDao().insert(
                UploadCloudEntity(
                    chatIdLong.toString(),
                    msgIdLong.toString(),
                    status,
                    progress,
                )
            )
        }
    }



    /**
     * Sends name, size, a device description and the SHA-256 checksum. await suspends until the
     * response arrives and returns the target that buildUploadCloudCall and commitFileId both use.
     */
    private suspend fun requestManuallyFileCloud(
        assumerId: String,
        chatId: Long,
        msgId: Long,
        fileMessage: KIMCoreFileMessage,
        sha256: String,
    ): UploadFileCloudInfo {
        // deviceType is the URL-safe Base64 of Build.DEVICE, the same encoding commitFileId sends.
        val body = UploadFileCloudReqBody(
            fileName = fileMessage.name,
            fileSize = fileMessage.size,
            deviceName = "android",
            deviceId = WDeviceUtil.getDeviceId(),
            deviceType = WBase64Util.encodeUrlSafe(Build.DEVICE),
            algorithm = "sha256",
            checksum = sha256
        )
        return WWebServiceManager.getService(WoaWebService::class.java).requestManuallyFileCloud(
            assumerId,
            chatId,
            msgId,
            body
        ).await()
    }

    /**
     * 构建文件上传请求对象。
     *
     * @param cloudInfo 云信息，包含上传URL、请求头等信息。
     * @param file 需要上传的文件。
     * @return 返回用于文件上传的Call对象。
     * @throws IOException 如果云信息中的URL或请求头错误，或者上传方法不支持，则抛出异常。
     */
    @Throws(Exception::class)
    fun buildUploadCloudCall(
        assumerId: String,
        cloudInfo: UploadFileCloudInfo,
        file: File,
        callback: ProgressRequestCallback,
    ): Call {
        if (!file.exists()) {
            throw IOException("file not exist!")
        }

        // 从云信息中获取请求头，如果为空则抛出异常
        val headers = cloudInfo.request?.headers ?: throw IOException("cloud info headers error")
        // 从云信息中获取上传URL，如果为空则抛出异常
        val url = cloudInfo.url ?: throw IOException("cloud info url error")
        // 尝试从请求头中获取内容类型
        val contentType = headers.get("Content-Type").run {
            if (isNullOrEmpty()) {
                headers.get("content-type")
            } else {
                this
            }
        }
        // headers is the map held by cloudInfo, so this put also adds the token to cloudInfo
        // itself.
        headers.put("Virtual-Identity-Token", assumerId)
        // 构建请求体，包括文件和内容类型
        val requestBody =
            file.asRequestBody(if (contentType.isNullOrEmpty()) "".toMediaTypeOrNull() else contentType.toMediaTypeOrNull())
        // The wrapper is how callback receives the upload's byte progress.
        val body = ProgressRequestBody(requestBody, callback)
        // 根据云信息中的方法类型（PUT或POST）构建请求
        val method = cloudInfo.method?.lowercase()
        // The method is matched after lowercasing, so PUT and put both work; a null method lands
        // in the error message as null.
        val request = when (method) {
            "put" -> createBuilder(url, headers).put(body).build()
            "post" -> createBuilder(url, headers).post(body).build()
            else -> throw IOException("non support upload method:" + method)
        }

        // Only builds the call; fileToCloud runs execute and handles the response.
        return uploadClient.newCall(request)
    }

    /**
     * Reports a finished upload with store and url from cloudInfo, the ETag and SHA-1 from
     * fileToCloud, and mustCreate set from createNew.
     */
    suspend fun commitFileId(
        assumerId: String,
        chatId: Long,
        msgId: Long,
        fileMessage: KIMCoreFileMessage,
        cloudInfo: UploadFileCloudInfo,
        etag: String,
        sha1: String,
        groupId: Long,
        parentId: Long,
        createNew: Boolean
    ) {
        val body = CommitCloudBody(
            sha1 = sha1,
            eTag = etag,
            fileSize = fileMessage.size,
            store = cloudInfo.store,
            mustCreate = createNew,
            uploadStatus = CommitCloudBody.UploadStatus(
                host = Uri.parse(cloudInfo.url ?: "").host,
                httpMethod = cloudInfo.method?.uppercase() ?: "PUT",
                respStatus = 200,
                respBody = ""
            ),
            groupId = groupId,
            parentId = parentId,
            fileName = fileMessage.name ?: "",
            deviceId = WDeviceUtil.getDeviceId(),
            deviceName = "android",
            deviceType = WBase64Util.encodeUrlSafe(Build.DEVICE)
        )
        WWebServiceManager.getService(WoaWebService::class.java).commitFileId(
            assumerId,
            chatId,
            msgId,
            body
        ).await()
    }

    private fun createBuilder(url: String, headers: Map<String, String>): Request.Builder {
        val requestBuilder = Request.Builder().url(url)
        // addHeader keeps duplicates, so every map entry is sent as given, including the token
        // added above.
        headers.forEach { requestBuilder.addHeader(it.key, it.value) }
        return requestBuilder
    }

    /**
     * The smart cast makes the call below resolve to the WCommonError overload, so server codes
     * get their own toast; any other throwable gets the generic failure toast.
     */
    private fun showUploadCloudError(throwable: Throwable) {
        if (throwable is WCommonError) {
            showUploadCloudError(throwable)
        } else {
            WToastUtil.show(R.string.kim_ui_manually_upload_cloud_fail)
        }
    }

    /**
     * Called only from init, inside a transaction, so the read and the rewrite of in-progress rows
     * happen together.
     */
    private fun updateInterruptUploadCloud() {
        ThreadManager.getInstance().diskIO().execute {
            getDatabase().runInTransaction {
                val list = getDatabase().uploadCloudStatusDao()
                    .findUploadCloudStatus(1)
                if (list.isEmpty()) {
                    return@runInTransaction
                }
                // uploads still marked as in progress were interrupted; mark them failed
                val updateList = list.filter { it.status == 1 }.map {
                    WLog.debugLog(
                        "ManualCloud",
                        "chatId:${it.chatId}, msgId:${it.msgId} reset to failed!"
                    )
                    UploadCloudEntity(
                        it.chatId, it.msgId, -1, 0
                    )
                }
                getDatabase().uploadCloudStatusDao().insert(updateList)
            }
        }
    }

    private fun showUploadCloudError(error: WCommonError) {
        // An empty result code shows nothing, fileNameDuplicated stays silent, and any unlisted
        // code shows the server's msg.
        if (!TextUtils.isEmpty(error.result)) {
            when (error.result) {
                "fileAlreadyUploaded" -> {//fileAlreadyUploaded 云文档空间已上传
                    WToastUtil.show(R.string.kim_ui_file_already_uploaded)
                }

                "NoStorageAvailable" -> {
                    WToastUtil.show(R.string.kim_ui_manually_upload_cloud_no_storage_available)
                }

                "fileSizeTooLarge" -> {//fileSizeTooLarge 文件过大
                    WToastUtil.show(R.string.kim_ui_file_size_too_large)
                }

                "VendorError" -> {
                    WToastUtil.show(R.string.kim_ui_manually_upload_cloud_vendor_error)
                }

                "userNotCert" -> {
                    WToastUtil.show(R.string.kim_ui_account_user_not_cert)
                }

                "fileNameDuplicated" -> {

                }

                "InternalServerError",
                "driveServerErr",
                "InvalidArgument",
                "chatNotExists",
                "UserNotInThisChat" -> {
                    // These codes share the generic failure toast instead of the server message.
                    WToastUtil.show(R.string.kim_ui_manually_upload_cloud_fail)
                }

                else -> {
                    WToastUtil.show(error.msg)
                }
            }
        }
    }

    /**
     * Returns null for non-numeric ids; otherwise it returns the service's WResult without
     * subscribing, so the caller must run the request.
     */
    fun getPreviewUrl(assumerId: String, chatId: String, msgId: String): WResult<FilePreviewResult?>? {
        val chatIdLong = chatId.toLongOrNull() ?: return null
        val msgIdLong = msgId.toLongOrNull() ?: return null
        return WWebServiceManager.getService(WoaWebService::class.java).getFilePreviewUrl(assumerId, chatIdLong, msgIdLong)
    }
    /**
     * Fetched on every call from the application context instead of being kept in a field.
     */
    private fun getDatabase(): KDocsDatabase {
        return KDocsDatabase.getInstance(WAppRuntime.getApplication())
    }
}

/*
 * Uploads a local file to object storage for a message, either in one request or as a resumable
 * multipart upload. upload() reads the message row and picks the path by size and a global switch.
 * Both paths first ask the request service for an upload unit, which may return an existing ukey
 * so no bytes are sent. The multipart path keeps a session row and per-part rows in CoreDatabase
 * under a local upload id, runs PartUploadCallable tasks on a shared pool, has the server assemble
 * the parts, and commits the storage in the background.
 */
package com.velberia.kim.core.upload.ks3

import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.api.KIMCoreGlobalConfig
import com.velberia.kim.core.db.CoreDatabase
import com.velberia.kim.core.db.entity.MsgEntity
import com.velberia.kim.core.db.entity.UploadPart
import com.velberia.kim.core.db.entity.UploadPartEntity
import com.velberia.kim.core.db.entity.UploadPartsInfo
import com.velberia.kim.core.jobs.error.JobError
import com.velberia.kim.core.jobs.transmission.ProgressByteRequestBody
import com.velberia.kim.core.jobs.transmission.ProgressRequestBody
import com.velberia.kim.core.jobs.transmission.ProgressRequestCallback
import com.velberia.kim.core.service.http.CommonErrorException
import com.velberia.kim.core.service.http.KIMCoreHttpService
import com.velberia.kim.core.service.http.KIMRequestService
import com.velberia.kim.core.upload.BaseUploader
import com.velberia.kim.core.upload.IUploader
import com.velberia.kim.core.upload.UploadResult
import com.velberia.kim.core.upload.ks3.stream.InputSubStream
import com.velberia.kim.core.upload.ks3.stream.RepeatableFileInputStream
import com.velberia.kim.core.utils.KIMFileUtil
import com.velberia.kim.core.utils.KIMMediaUtil
import com.velberia.kim.core.utils.KIMThreadManager
import com.velberia.kim.core.utils.concurrent.MarkableThreadPoolExecutor
import com.velberia.kim.core.utils.okhttp.MultipartBodyFix
import com.norvavio.woa.lib.jobmanager.JobCanceled
import com.norvavio.woa.lib.media.utils.image.IMFileUtil
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.utils.PrivateUtil
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.min

/**
 * 基于 KS3 分片上传
 */
class Ks3StoreUploader(
    msgId: String, reqId: String,
    mediaType: String, notifier: IUploader.Notifier
) : BaseUploader(
    msgId, reqId, mediaType, notifier
) {

    companion object {
        private const val TAG = "Ks3StoreUploader"

        /**
         * Fixed pool of two threads shared by every uploader instance, so at most two part uploads
         * from this class run at the same time.
         */
        private val partUploadExecutor: MarkableThreadPoolExecutor =
            KIMThreadManager.getInstance()
                .newFixedPoolWithKeepAlive(
                    2,
                    "kim-part-upload",
                    15
                )

        /**
         * Progress hook for the single-request path. It forwards the byte count to the notifier
         * and ignores total. Once the uploader is cancelled, it also cancels the stored call if
         * that call is still live, so a cancel takes effect at the next progress report.
         */
        private fun onProgress(
            uploader: Ks3StoreUploader,
            uploaded: Long,
            total: Long,
            finished: Boolean
        ) {
            uploader.notifier.onProgress(uploaded, finished)
            // 取消
            if (uploader.isCancelled && uploader.uploadCall?.isCanceled() == false) {
                uploader.uploadCall?.cancel()
            }
        }
    }

    /**
     * Holds "log", "pic", "video", "voice" or the empty string. It is sent as the media type in
     * every apply request and decides whether the local file name is used.
     */
    private val normalizedMediaType: String

    val database: CoreDatabase = CoreDatabase.getInstance(KIMDependencies.getApplication())

    /**
     * The call of the single-request path, kept so cancel() and the progress hook can abort it.
     * The multipart path keeps its calls inside each task instead.
     */
    private var uploadCall: Call? = null

    /**
     * Assigned just before the tasks are submitted so that a concurrent cancel() can flag them.
     * Stays null until the multipart path reaches that point.
     */
    private var partUploadCallables: MutableList<PartUploadCallable>? = null

    init {
        var convertedMediaType = mediaType
        if (mediaType != "") {
            // Known short names pass through unchanged, and MIME-like values are mapped by prefix.
            // For example, "image/png" becomes "pic", "audio/mpeg" becomes the empty string, and
            // an empty value stays empty.
            if (mediaType != "log" && mediaType != "pic" && mediaType != "video" && mediaType != "voice") {
                convertedMediaType = if (mediaType.startsWith("video/")) {
                    "video"
                } else if (mediaType.startsWith("image/")) {
                    "pic"
                } else if (mediaType.startsWith("log/")) {
                    "log"
                } else {
                    ""
                }
            }
        }
        normalizedMediaType = convertedMediaType
    }

    override fun upload(file: File): UploadResult {
        // A missing message row is passed on as null instead of failing here.
        val msgEntity = CoreDatabase.getInstance(KIMDependencies.getApplication()).msgDao.getMsgByLocalId(msgId)
        val fileSize = file.length()
        val isEnablePartUpload = KIMCoreGlobalConfig.instance.isSupportPartUpload()
        WLog.log(
            TAG,
            "req:$reqId start upload, enable part upload:$isEnablePartUpload"
        )
        // 5242880 is 5 MiB. Smaller files, or any file when part upload is switched off, go out in
        // one request. For example, a 3 MiB file always takes doFullUpload, while a 12 MiB file
        // takes doPartsUpload only when the switch is on.
        return if (fileSize < 5242880L || !isEnablePartUpload) {
            doFullUpload(msgEntity, file, fileSize)
        } else {
            doPartsUpload(msgEntity, file, fileSize)
        }
    }

    override fun cancel() {
        super.cancel()
        // Flags every part task. Tasks that have not started yet throw JobCanceled, and running
        // tasks cancel their own call at their next progress report.
        partUploadCallables?.run {
            forEach { it.canceled = true }
        }
        uploadCall?.cancel()
    }

    /**
     * 完整文件上传
     */
    private fun doFullUpload(
        msgEntity: MsgEntity?,
        file: File, fileSize: Long
    ): UploadResult {
        // Sends the whole file in one request, using a unit applied for with a content hash (type
        // 1).
        WLog.log(TAG, "req:$reqId file size:$fileSize, do full upload")
        val unit = applyUpload(msgEntity, file, false, 1)
        val ukey = unit.ukey
        // A ukey without an upload entry means the server already holds this content. Only
        // simulated progress is shown and the result returns at once.
        if (unit.upload_entry == null && !ukey.isNullOrEmpty()) {
            WLog.log(TAG, "req:$reqId apply full file upload found:$ukey ")
            emulateProgress(fileSize, 100)
            return UploadResult(ukey)
        }
        val url = unit.upload_entry?.url
        // Both the ukey and the target url are required from here on. If either is missing, the
        // upload ends with an IOException.
        if (ukey.isNullOrEmpty() || url.isNullOrEmpty()) {
            WLog.log(
                TAG,
                "req:$reqId check full upload data error, ukey:$ukey, url:$url"
            )
            throw IOException("unit store data error")
        }
        val requestBuilder = Request.Builder().url(url)
        // 1、添加 headers
        unit.upload_entry?.headers?.run {
            // Server-supplied headers are copied verbatim onto the request.
            for (entry in entries) {
                requestBuilder.addHeader(entry.key, entry.value)
            }
        }
        // 2、传递文件数据
        val method = unit.upload_entry?.method
        val callback = ProgressRequestCallback { uploaded, total, finished ->
            onProgress(this, uploaded, total, finished)
        }
        val request: Request
        // The method name must match exactly in lower case. "put" streams the raw file as the
        // body, "post" wraps it in a multipart form, and anything else is rejected.
        if (method == "put") {
            val rawRequestBody = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
            val requestBody = ProgressRequestBody(rawRequestBody, callback)
            request = requestBuilder.put(requestBody).build()
        } else if (method == "post") {
            val rawRequestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            val multipartBodyBuilder = MultipartBodyFix.Builder()
                .setType(MultipartBodyFix.FORM)
            unit.upload_entry?.ext?.run {
                // Extra form fields from the unit go in before the file part. The file itself goes
                // under the field name "file" with its local name.
                for (entry in entries) {
                    multipartBodyBuilder.addFormDataPart(entry.key, entry.value)
                }
            }
            multipartBodyBuilder.addFormDataPart("file", file.name, rawRequestBody)
            val requestBody = ProgressRequestBody(multipartBodyBuilder.build(), callback)
            request = requestBuilder.post(requestBody).build()
        } else {
            throw IOException("upload method error method:${unit.upload_entry?.method}")
        }
        val uploadCall = KIMCoreHttpService.instance().httpMediaClient.newCall(request)
        // Stored before execute() so a cancel that arrives during the transfer can reach this
        // call.
        this.uploadCall = uploadCall
        try {
            val response = uploadCall.execute()
            // The body is never read, so the response is closed at once. Its status and code are
            // still readable afterwards.
            response.close()
            if (response.isSuccessful) {
                WLog.log(TAG, "req:$reqId full upload success!")
                unit.storage?.run {
                    // The commit runs on a background executor and a failure is only logged, so it
                    // never changes this result.
                    commitUploadAsync(this)
                }
                return UploadResult(ukey)
            } else {
                throw IOException("req:$reqId full upload failed with code: ${response.code}")
            }
        } catch (e: Exception) {
            if (isCancelled) {
                WLog.log(TAG, "req:$request req:$reqId canceled~~")
                throw JobCanceled()
            } else {
                throw IOException("req:$reqId full upload failed: ${e.message}")
            }
        }
    }

    private fun doPartsUpload(
        msgEntity: MsgEntity?,
        file: File,
        fileSize: Long
    ): UploadResult {
        // 需要填充的分片文件大小
        val partSize = min(fileSize, 5242880L)
        // 要分片上传分片数，即 Part 个数
        val connectionCount =
            (fileSize / partSize + (if (fileSize % partSize != 0L) 1 else 0)).toInt()
        // Every part is 5 MiB except the last. For example, fileSize 12582912 gives
        // connectionCount 2 + 1 = 3, with offsets 0, 5242880 and 10485760; the last part is
        // 2097152 bytes long. A file of exactly 5 MiB is sent as one part.
        WLog.log(
            TAG,
            "req:$reqId file size:$fileSize, do parts upload, part count:$connectionCount"
        )
        // 第一步：检查相同文件是否已上传，或者获得此文件已经上传的上传信息（断点续传）
        val localUploadId = buildLocalUploadId(file)
        // The id is the MD5 of msgId, absolute path and length. A retry of the same message with
        // the same file therefore finds its earlier rows, while a file whose length changed starts
        // fresh.
        WLog.log(TAG, "req:$reqId local upload id:$localUploadId")
        var checkedPartInfo: UploadPartsInfo? = null
        // 如果文件在5M到 5G 之间，先检查文件是否已存在，如已存在无需再上传直接回调成功
        if (fileSize > 5242880L && fileSize < 5368709120L) {
            // Both bounds are exclusive, so a file of exactly 5 MiB skips this hash check. An
            // upload entry in the reply means a new multipart session was opened. A bare ukey
            // means the content already exists remotely.
            WLog.log(TAG, "req:$reqId file size:$fileSize need check same file")
            val unit =
                applyUpload(msgEntity, file, true, 1)
            // The entry's ext must carry upload_id and the storage must carry a key, since
            // together they name the session in every later request.
            if (unit.upload_entry != null) {
                val uploadId = unit.upload_entry?.ext?.get("upload_id")
                val key = unit.storage?.key
                if (key.isNullOrEmpty() || uploadId.isNullOrEmpty()) {
                    throw IOException("req:$reqId apply parts file error uploadId:$uploadId, key:$key")
                }
                checkedPartInfo = UploadPartsInfo(
                    localUploadId, key,
                    uploadId, null, 0, fileSize, connectionCount, unit.storage
                )
            } else {
                val ukey = unit.ukey
                if (!ukey.isNullOrEmpty()) {
                    WLog.log(TAG, "req:$reqId apply parts file found:$ukey ")
                    emulateProgress(fileSize, 100)
                    return UploadResult(ukey)
                }
            }
        }
        // 尝试在本地查找
        val uploadPartsInfoDao = database.uploadPartsInfoDao
        // A stored row from an earlier attempt takes priority, and any session applied for above
        // is then not saved.
        var uploadPartInfo = uploadPartsInfoDao.getUploadPartsInfo(localUploadId)
        if (uploadPartInfo == null) {
            if (checkedPartInfo == null) {
                // Type 0 applies without a hash. It is reached when the size check above was
                // skipped.
                WLog.log(TAG, "req:$reqId no check info, request new parts info")
                val unit =
                    applyUpload(msgEntity, file, true, 0)
                val uploadId = unit.upload_entry?.ext?.get("upload_id")
                val key = unit.storage?.key
                if (key.isNullOrEmpty() || uploadId.isNullOrEmpty()) {
                    throw IOException("req:$reqId apply parts file error uploadId:$uploadId, key:$key")
                }
                checkedPartInfo = UploadPartsInfo(
                    localUploadId, key,
                    uploadId, null, 0, fileSize, connectionCount, unit.storage
                )
            }
            // Saved before any part is sent, so an interrupted upload can resume with the same
            // upload id and key.
            uploadPartsInfoDao.insertUploadPartsInfo(checkedPartInfo)
            uploadPartInfo = checkedPartInfo
        } else {
            // 已经上传完所有分片，直接合并
            val uploadParts: MutableList<UploadPart> = ArrayList()
            if (uploadPartInfo.parts != null) {
                uploadParts.addAll(uploadPartInfo.parts!!)
            }
            // When every part is already recorded as complete, no part is sent and the code goes
            // straight to assembly.
            if (uploadParts.isNotEmpty() && uploadParts.size == connectionCount) {
                val result = assembleUploadParts(
                    localUploadId,
                    uploadPartInfo.uploadId,
                    uploadPartInfo.key,
                    uploadParts,
                    connectionCount,
                    uploadPartInfo.storage
                )
                return UploadResult(result.ukey)
            }
            WLog.log(
                TAG,
                "req:$reqId found ${uploadParts.map { it.partNumber }} already completed"
            )
        }
        val partUploadDao = database.partUploadDao
        val partUploadEntities =
            partUploadDao.getUploadParts(localUploadId)
        val partUploadEntityList: MutableList<UploadPartEntity> = ArrayList()
        // Part rows are generated once and then reused, so resumed attempts keep the same numbers
        // and offsets.
        if (partUploadEntities == null || partUploadEntities.isEmpty()) {
            var i = 0
            var offSet = 0L
            while (i < connectionCount) {
                val eachPartSize = partSize
                // 最后一分块的处理
                if (fileSize - offSet < partSize) {
                    // 如果是剩余的文件大小小于一块的大小，则使用剩余的文件大小
                    partUploadEntityList.add(
                        UploadPartEntity(
                            localUploadId,
                            ++i,
                            offSet,
                            0,
                            file.length() - offSet
                        )
                    )
                } else {
                    // Part numbers start at 1 through the pre-increment. Each new row gets the
                    // offset as its third argument, 0 as its fourth and the byte length as its
                    // fifth.
                    partUploadEntityList.add(
                        UploadPartEntity(
                            localUploadId,
                            ++i,
                            offSet,
                            0,
                            eachPartSize
                        )
                    )
                }
                // The offset advances by a full part each time. The loop stops by count, not by
                // offset.
                offSet += partSize
            }
            WLog.log(TAG, "req:$reqId generate new upload part record")
            partUploadDao.insertUploadParts(partUploadEntityList)
        } else {
            partUploadEntityList.addAll(partUploadEntities)
            // On resume, progress starts from the summed sizes of the parts already complete. For
            // example, two finished parts of 5242880 bytes each give 10485760.
            var uploadedSize = 0L
            if (uploadPartInfo.parts != null) {
                for (part in uploadPartInfo.parts!!) {
                    uploadedSize += part.size
                }
            }
            uploadPartInfo.uploadedSize = uploadedSize
            WLog.log(TAG, "req:$reqId found already uploaded ${uploadPartInfo.uploadedSize}")
        }
        // 获取所有分片的上传 url
        val partList = partUploadEntityList.map {
            // The hash covers the range from the entity's partSize field to partSize + totalSize.
            // The upload task later uses the same pair as its stream offset and length.
            val sha = IMFileUtil.getFilePartSha256(file, it.partSize, it.partSize + it.totalSize)
            return@map AllPartsUrlBody.Part(it.partNumber, it.totalSize, sha, 1)
        }
        val allPartsUrlBody = AllPartsUrlBody(
            uploadPartInfo.key, uploadPartInfo.uploadId, partList
        )
        val result = requestAllPartsUrl(allPartsUrlBody)
        // The server must return exactly one token per part. Tokens are matched by part number
        // below, so their order does not matter.
        if (result.tokens.isNullOrEmpty()) {
            throw Exception("req:$reqId parts token result empty!!")
        }
        if (result.tokens.size != partList.size) {
            throw Exception("preq:$reqId arts token result not match part size!!")
        }
        // A thread-safe list, because onPartComplete is called concurrently from pool threads. It
        // starts with the parts finished in earlier attempts, so assembly sees all of them.
        val completeParts: MutableList<UploadPart> = CopyOnWriteArrayList()
        if (uploadPartInfo.parts != null) {
            completeParts.addAll(uploadPartInfo.parts!!)
        }
        // One byte counter shared by all tasks. The notifier receives the previously completed
        // size plus this running sum.
        val uploaded = AtomicLong()
        val partUploadCallables: MutableList<PartUploadCallable> =
            ArrayList(partUploadEntityList.size)
        for (entity in partUploadEntityList) {
            val token = result.tokens.firstOrNull { token -> token.number == entity.partNumber }
                ?: throw Exception("part number ${entity.partNumber} not find token")
            partUploadCallables.add(
                PartUploadCallable(
                    reqId,
                    file,
                    token,
                    entity.partSize.toLong(),
                    entity.totalSize,
                    entity.partNumber,
                    object : PartUploadCallable.Listener {
                        override fun onProgress(partNumber: Int, bytes: Long, finished: Boolean) {
                            val totalUploaded = uploaded.addAndGet(bytes)
                            notifier.onProgress(
                                uploadPartInfo.uploadedSize + totalUploaded, finished
                            )
                        }

                        override fun onPartComplete(partNumber: Int, uploadPart: UploadPart) {
                            // Any earlier entry with the same part number is dropped first. A
                            // re-sent part then replaces its old eTag instead of adding a
                            // duplicate that would fail the count check in assembleUploadParts.
                            completeParts.removeAll { part: UploadPart ->
                                part.partNumber == uploadPart.partNumber
                            }
                            completeParts.add(uploadPart)
                            WLog.log(TAG, "req:$reqId update complete parts:${completeParts.map { it.partNumber }}")
                            // The part status and the full completed list are written in one
                            // transaction, so a resume never sees one updated without the other.
                            database.runInTransaction {
                                partUploadDao.updatePartStatus(localUploadId, uploadPart.partNumber)
                                uploadPartsInfoDao.updateUploadParts(localUploadId, completeParts)
                            }
                        }
                    }
                )
            )
        }
        this.partUploadCallables = partUploadCallables
        // invokeAll blocks until every task has finished or failed. get() then rethrows the first
        // failure in list order, wrapped in an ExecutionException.
        val futures = partUploadExecutor.invokeAll(partUploadCallables)
        try {
            for (future in futures) {
                future.get()
            }
        } catch (e: Exception) {
            // Any part failure fails the whole upload. Completed parts stay recorded, so the next
            // attempt resumes instead of starting over.
            if (isCancelled) {
                throw JobCanceled()
            }
            throw JobError.uploadError()
        }
        // 全部上传完成
        val assembleResult = assembleUploadParts(
            localUploadId,
            uploadPartInfo.uploadId,
            uploadPartInfo.key,
            completeParts,
            connectionCount,
            uploadPartInfo.storage
        )
        return UploadResult(assembleResult.ukey)
    }

    /**
     * 申请上传，获取上传的ukey或者上传的信息
     */
    private fun applyUpload(
        msgEntity: MsgEntity?,
        file: File,
        needParts: Boolean,
        type: Int
    ): ApplyUploadResult.Unit {
        // Asks the server for an upload unit and returns its first entry. With
        // PrivateUtil.isPrivate set, message types 1, 2 and 5 are private; otherwise only type 1
        // is. A null message counts as not private.
        val msgType = msgEntity?.msgType
        val isPrivate = if (PrivateUtil.isPrivate) {
            setOf(
                2,
                1,
                5
            ).contains(msgType)
        } else {
            msgType == 1
        }
        var filename: String = getFileName(msgEntity)
        var fileExtension: String = getFileExtension(msgEntity)
        // 日志文件以本地文件名为准
        if (normalizedMediaType == "log") {
            filename = file.name
            fileExtension = KIMMediaUtil.getFileExtension(filename)
        }
        val applyUploadBody: ApplyUploadBody
        // Type 0 sends only the size, media type and names. Any other type also sends the file's
        // SHA-256 (empty when hashing returns null) and a trailing 1.
        if (type == 0) {
            applyUploadBody = ApplyUploadBody(
                isPrivate, file.length(), normalizedMediaType, fileExtension, filename
            )
        } else {
            val hashCode = KIMFileUtil.getFileSha256(file)
            applyUploadBody = ApplyUploadBody(
                isPrivate,
                file.length(),
                normalizedMediaType,
                fileExtension,
                filename,
                hashCode ?: "",
                1
            )
        }
        // needParts selects the typed endpoint used for multipart sessions. The plain endpoint
        // serves the single-request path.
        val result = if (needParts) {
            KIMRequestService.getInstance().applyUploadWithType(applyUploadBody, type)
        } else {
            KIMRequestService.getInstance().applyUpload(applyUploadBody)
        }
        val uploadUnit = result.units?.firstOrNull()
        if (uploadUnit != null) {
            return uploadUnit
        }
        throw IOException("check parts upload return null units")
    }

    /**
     * Confirms the stored object using the storage's sid, store, bucket and key. Any exception is
     * logged and swallowed, because this runs detached from the upload result.
     */
    private fun commitUpload(storage: Storage, uploader: Ks3StoreUploader) {
        try {
            KIMRequestService.getInstance()
                .commitUpload(
                    CommitUploadBody(
                        storage.sid,
                        storage.store,
                        storage.bucket,
                        storage.key
                    )
                )
            WLog.log(TAG, "req:${uploader.reqId} commit upload success")
        } catch (e: Exception) {
            WLog.log(TAG, "req:${uploader.reqId} commit upload failed:${e.message}")
        }
    }

    private fun assembleUploadParts(
        localUploadId: String,
        uploadId: String,
        key: String, uploadParts: MutableList<UploadPart>,
        connectionCount: Int,
        storage: Storage?
    ): AssemblyUploadPartsResult {
        // Parts are sorted by number, and their eTags, with double quotes stripped, are sent in
        // that order. With more records than connectionCount, the session row is deleted so the
        // next attempt applies for a new session. With fewer, it only throws.
        WLog.log(TAG, "req:$reqId all part uploaded, start assembledUploadParts")
        // 按分片号排序
        val sortedPartList: MutableList<UploadPart> = ArrayList(uploadParts)
        Collections.sort(sortedPartList) { o1, o2 -> o1.partNumber.compareTo(o2.partNumber) }
        // 判断是否分片全部成功
        if (uploadParts.size != connectionCount) {
            // 说明记录有纰漏，清空记录重来
            if (uploadParts.size > connectionCount) {
                database.uploadPartsInfoDao.deleteUploadPartsInfo(localUploadId)
            }
            WLog.log(
                TAG,
                "req:$reqId assembledUploadParts part count $connectionCount, uploadParts size:${uploadParts.size}"
            )
            throw IOException("uploadParts.size() != connectionCount")
        }
        // 全部分片已上传完成，开始合并
        val assemblyUploadPartsBody = AssemblyUploadPartsBody(
            uploadId,
            sortedPartList.map { it.eTag.replace("\"", "") }.toTypedArray(),
            key
        )
        val result: AssemblyUploadPartsResult
        try {
            result = requestAssemblyUploadParts(assemblyUploadPartsBody)
        } catch (e: Exception) {
            // A FileNotExist reply means the remote session is gone. Both local record tables are
            // cleared in one transaction, so the next attempt starts from scratch.
            if (e is CommonErrorException && e.result == "FileNotExist") {
                database.runInTransaction {
                    clearUploadRecords(localUploadId)
                }
            }
            WLog.log(
                TAG,
                "req:$reqId assemblyUploadParts failed:${e.message}"
            )
            throw e
        }
        // A reply without a ukey counts as failure. The commit is scheduled only after a ukey is
        // in hand.
        if (result.ukey.isNullOrEmpty()) {
            throw Exception("assemble parts result ukey is empty")
        }
        WLog.log(TAG, "req:$reqId assemblyUploadParts success")
        if (storage != null) {
            commitUploadAsync(storage)
        }
        return result
    }

    private fun clearUploadRecords(localUploadId: String) {
        // Removes the session row and every part row for this id. The caller wraps both deletes in
        // one transaction.
        database.uploadPartsInfoDao.deleteUploadPartsInfo(localUploadId)
        database.partUploadDao.deleteUploadParts(localUploadId)
    }


    /**
     * Uploads one byte range of the file with a PUT to the token's url and returns its eTag
     * record. It runs on the shared pool, and canceled may be set from another thread, hence the
     * volatile flag.
     */
    class PartUploadCallable(
        private val reqId: String,
        private val file: File,
        private val token: AllPartsUrlResult.Token,
        private val partOffset: Long,
        private val partSize: Long,
        private val partNumber: Int,
        private val listener: Listener
    ) : Callable<UploadPart> {
        @Volatile var canceled = false

        /**
         * A task flagged before it starts never opens a connection. Success requires a 2xx status
         * and a non-empty etag header. The listener hears of the part before the result returns,
         * so its record is saved even if another part fails later.
         */
        override fun call(): UploadPart {
            if (canceled) {
                throw JobCanceled()
            }
            WLog.log(TAG, "req:$reqId, start upload part:$partNumber")
            val response = uploadPart()
            response.close()
            if (!response.isSuccessful) {
                WLog.log(TAG, "req:$reqId, upload part:$partNumber failed~~")
                throw IOException("req:$reqId part upload failed status code: ${response.code}")
            } else {
                // 上传成功，记录此分片上传状态
                val etag = response.header("etag")
                WLog.log(TAG, "req:$reqId, upload part:$partNumber success~~")
                if (etag.isNullOrEmpty()) {
                    throw IOException("req:$reqId part upload response etag is null or empty")
                }
                val uploadPart = UploadPart(partNumber, etag, partSize)
                listener.onPartComplete(partNumber, uploadPart)
                return uploadPart
            }
        }

        private fun uploadPart(): Response {
            // The stream yields partSize bytes starting at partOffset, and the body declares
            // partSize as its length.
            val inputSubStream = InputSubStream(
                RepeatableFileInputStream(file),
                partOffset,
                partSize,
                true
            )
            val requestBuilder = Request.Builder().url(token.url)
            for ((key, value) in token.headers) {
                requestBuilder.addHeader(key, value)
            }
            // The callback captures this variable, so it can cancel the call only after the
            // assignment below. Before that, a cancel is seen by the check in call() or at later
            // progress reports.
            var uploadCall: Call? = null
            val callback = ProgressRequestCallback { uploaded, total, finished ->
                listener.onProgress(partNumber, uploaded, finished)
                if (canceled && uploadCall?.isCanceled() == false) {
                    uploadCall?.cancel()
                }
            }

            // 2、传递文件数据
            val requestBody = ProgressByteRequestBody(null, inputSubStream, partSize, callback)
            requestBuilder.put(requestBody)

            val request = requestBuilder.build()
            val call = KIMCoreHttpService.instance().httpMediaClient.newCall(request)
            uploadCall = call
            return call.execute()
        }

        /**
         * Callbacks arrive on pool threads, so implementations must tolerate concurrent calls.
         */
        interface Listener {
            fun onProgress(partNumber: Int, bytes: Long, finished: Boolean)
            fun onPartComplete(partNumber: Int, uploadPart: UploadPart)
        }
    }

    private fun requestAssemblyUploadParts(body: AssemblyUploadPartsBody): AssemblyUploadPartsResult {
        return KIMRequestService.getInstance().assemblyUploadParts(body)
    }

    private fun requestAllPartsUrl(body: AllPartsUrlBody): AllPartsUrlResult {
        return KIMRequestService.getInstance().getAllPartsUrl(body)
    }

    private fun commitUploadAsync(storage: Storage) {
        // Runs commitUpload on the shared cached executor under a tag. If that executor is null,
        // the commit is skipped without notice.
        KIMThreadManager.getInstance().cachedThreadExecutor
            ?.executeTagged("commitUpload") { commitUpload(storage, this@Ks3StoreUploader) }
    }

    private fun buildLocalUploadId(file: File): String {
        // For example, msgId "m1" with path "/a/b.mp4" and length 12582912 hashes the string
        // "m1_/a/b.mp4_12582912".
        return WMD5Util.encode(msgId + "_" + file.absolutePath + "_" + file.length())
    }

    @Throws(InterruptedException::class)
    private fun emulateProgress(fileSize: Long, sleepMillis: Long) {
        // Fakes ten progress steps for content the server already had. Step i reports 10*i + 2 + a
        // random 0..5 percent; step 3, for example, reports 32 to 37 percent, and step 9 reports
        // 100 percent as finished. Interrupted sleeps are ignored, so cancellation is noticed only
        // through isCancelled after each step.
        val random = Random()
        for (i in 0..9) {
            val finished = i == 9
            val progress =
                (if (finished) 100 else (i * 10 + 2 + random.nextInt(6))) * fileSize / 100
            notifier.onProgress(progress, finished)
            try {
                Thread.sleep(sleepMillis)
            } catch (ignored: Exception) {
            }
            if (isCancelled) {
                WLog.log(TAG, "emulate progress canceled~~")
                throw JobCanceled()
            }
        }
    }
}

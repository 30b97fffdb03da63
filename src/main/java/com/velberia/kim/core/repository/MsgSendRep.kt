/*
 * Turns outgoing chat messages into stored rows and queued send jobs, and forwards existing
 * messages in batches. Each public send method fills media fields from the given files. On the
 * urgent database queue it then calls saveSendingMsg to write the message, its status row and chat
 * updates, and records the file paths in an UploadAttachment. It then hands the saved entity to a
 * job builder. Each builder marks the message pending, gives a custom sender the first chance, and
 * otherwise chains UploadMediaJob uploads ahead of a PushTextSendJob whose callbacks report the
 * outcome. resendMessageTask rebuilds the same jobs from a stored row, and the forward calls pick
 * HTTP or WebSocket from login and protocol state.
 */
package com.velberia.kim.core.repository

import android.text.TextUtils
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreMessage.KIMCoreMessageConfig
import com.velberia.kim.core.api.KIMCoreMessage.KIMCorePushConfig
import com.velberia.kim.core.api.KIMCoreMessageContentFactory
import com.velberia.kim.core.api.KIMCoreMsgNotice
import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.core.api.content.KIMCoreImageMessage
import com.velberia.kim.core.api.content.KIMCorePicTextMessage
import com.velberia.kim.core.api.content.KIMCoreVideoMessage
import com.velberia.kim.core.api.content.KIMCoreVoiceMessage
import com.velberia.kim.core.db.CoreDatabase
import com.velberia.kim.core.db.entity.MsgEntity
import com.velberia.kim.core.db.entity.MsgStatusEntity
import com.velberia.kim.core.db.entity.TaskJobEntity
import com.velberia.kim.core.db.entity.UploadAttachment
import com.velberia.kim.core.db.scheduler.DbModificationScheduler
import com.velberia.kim.core.jobs.send.CustomizeSendJob
import com.velberia.kim.core.jobs.send.PushTextSendJob
import com.velberia.kim.core.jobs.transmission.UploadMediaJob
import com.velberia.kim.core.jobs.transmission.UploadModel
import com.velberia.kim.core.model.KIMMessage
import com.velberia.kim.core.model.ws.SenderIdentityModel
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.repository.callback.ISendMediaMsgCallback
import com.velberia.kim.core.repository.callback.ISendMsgCallback
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.env.WsUsageUtil
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.http.KIMRequestService
import com.velberia.kim.core.service.model.ForwardBatchResult
import com.velberia.kim.core.utils.KIMExpUtil
import com.velberia.kim.core.utils.KIMImageCompressHelper
import com.velberia.kim.core.utils.KIMJsonUtil
import com.velberia.kim.core.utils.KIMMediaUtil
import com.velberia.kim.core.utils.KIMMessageUtil
import com.velberia.kim.core.utils.KIMThreadManager
import com.norvavio.woa.lib.jobmanager.Job
import com.norvavio.woa.lib.jobmanager.JobCallback
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import java.io.File

/**
 * Keeps only the database as state. The message, status, attachment and task-job rows written here
 * are the ones resendMessageTask later reads back by id.
 */
class MsgSendRep(private val database: CoreDatabase) {

    /**
     * if need Callback customize sending event
     */
    private fun sendByCustomSender(msg: KIMMessage?, callback: ISendMsgCallback?): Boolean {
        // Returns false when msg is null or CustomSenderHandler has no factory for it, and the
        // caller then builds its own upload and send jobs. Otherwise the message goes out only
        // through a CustomizeSendJob, and true tells the caller to stop.
        if(msg == null) {
            WLog.log(TAG, "sendByCustomSender, enter.")
            return false
        }
        WLog.log(TAG, "sendByCustomSender, enter. localId: ${msg.localId}")
        val sender = CustomSenderHandler.instance.findSenderFactory(msg)
        if (sender == null) {
            WLog.log(TAG, "sendByCustomSender, end.")
            return false
        }
        // The message's local id (its messageText, which KIMMessage keeps as chatId), by which the job finds it.
        val eventId = msg.chatId
        val job = CustomizeSendJob(eventId)
        // Routes job outcomes to the same status helpers the built-in path uses. Progress and
        // cancel reach the caller only when its callback is an ISendMediaMsgCallback.
        job.jobCallback = object: JobCallback<MsgEntity> {

            override fun onSuss(result: MsgEntity?) {
                if(result == null) {
                    WLog.log(TAG, "sendByCustomSender result is null")
                    // A successful job that yields no entity is still reported as a failure, with
                    // unknownError.
                    markSendFailed(msg, callback, CommonResult.unknownError)
                    return
                }
                markSendSucceeded(result, msg, callback)
            }

            override fun onProgress(progress: Int) {
                if(callback is ISendMediaMsgCallback) {
                    reportMediaProgress(msg, progress, callback)
                }
            }

            override fun onError(error: com.norvavio.woa.lib.jobmanager.CommonResult) {
                CommonResult.unknownError
                // Copies the job manager's code and message into the repository's own CommonResult
                // type, which the callbacks expect.
                val errorResult = CommonResult(error.result, error.msg)
                markSendFailed(msg, callback, errorResult)
            }

            override fun onCancel() {
                if(callback is ISendMediaMsgCallback) {
                    // markMediaSent sets the status to failed and then calls onStart.
                    markMediaSent(msg, callback)
                }
            }
        }
        val jobManager = KIMDependencies.getJobManager()
        jobManager.startChain(job).enqueue()
        // Recorded with an empty dependency list, so the task row holds only this job's id under
        // the message's local id.
        recordTaskJob(eventId, job, listOf())
        WLog.log(TAG, "sendByCustomSender, end.")
        return true
    }

    /**
     * Null or empty input yields an empty list. An absent cover list therefore joins to an empty
     * string, which resendMessageTask reads back as no covers.
     */
    private fun toFilePaths(files: List<File>?): MutableList<String> {
        val compressedPaths = mutableListOf<String>()
        if (!files.isNullOrEmpty()) {
            for (file in files) {
                compressedPaths.add(file.absolutePath)
            }
        }
        return compressedPaths
    }

    /**
     * Fills each image item of a pic-text message with one local file, then saves and sends it on
     * the urgent database queue. Because of that queue, this method returns before anything is
     * stored or sent.
     */
    fun sendMediaPicText(
        message: KIMCoreMessage,
        files: List<java.io.File>,
        coverImagePaths: List<java.io.File>?,
        callback: ISendMediaMsgCallback?,
    ) {
        WLog.log(TAG, "sendMediaPicText, enter.")
        // The content must be a KIMCorePicTextMessage. Any other content type throws
        // ClassCastException here, on the caller's thread.
        val picTextMessage = message.content as KIMCorePicTextMessage
        val picTextMessageItemList = picTextMessage.picTextMessageItemList
        val size = picTextMessageItemList.size
        var i = 0
        var index = 0
        // Files are used in order, and only by items that carry an image; index moves only when a
        // file is used. Example: items [text, image, image] with files [f0] give f0 to item 1, and
        // item 2 keeps its fields.
        while (i < size) {
            val item = picTextMessageItemList[i]
            item.imageMessage?.let { imageMessage ->
                if (files.size > index) {
                    val imgPath = files[index]
                    imageMessage.size = imgPath.length()
                    imageMessage.setFormat(KIMMediaUtil.getImageMimeType(imgPath.absolutePath))
                    imageMessage.setStoreKey(imgPath.absolutePath)
                    imageMessage.setLocalPath(imgPath.absolutePath)
                    index++
                }
            }
            i++
        }
        // The type and body are built after the loop, so the stored JSON carries the sizes,
        // formats and local paths set above.
        val msgType = KIMCoreMessageContentFactory.msgType(picTextMessage.type())
        val content = KIMCoreMessageContentFactory.create(picTextMessage)
        val chatId = message.chatId
        val assumerId = message.assumeId
        DbModificationScheduler.getInstance().postToUrgentQueue("sendMediaPicText") {
            val msgEntity = saveSendingMsg(
                assumerId,
                msgType,
                content,
                chatId,
                null,
                message.messageConfig,
                message.ext,
                message.pushConfig,
                message.msgNotices,
                message.extAttrs
            )
            // File objects become absolute paths. These are both saved for a later resend and
            // passed straight to the job builder.
            val localStorePaths = toFilePaths(files)
            val coverStorePaths = toFilePaths(coverImagePaths)
            // The cover paths go into the thumbnail slot (stored as storeKey) and the originals
            // into localPath, each as one comma-joined string. Size is 0 for the whole set. The
            // picText branch of resendMessageTask splits both strings back into lists.
            saveUploadAttachment(msgEntity, joinCommaSeparated(coverStorePaths), joinCommaSeparated(localStorePaths), 0L, "")
            sendPicTextJobs(msgEntity, localStorePaths, coverStorePaths, callback)
            WLog.log(TAG, "sendMediaPicText, end.")
        }
        return
    }

    /**
     * Builds the upload chain for a pic-text message: optional thumbnail uploads, then one upload
     * per original image, then one PushTextSendJob that sends the message with the resulting media
     * ids.
     */
    private fun sendPicTextJobs(
        msgEntity: MsgEntity,
        localStorePaths: List<String>,
        coverStorePaths: List<String>?,
        callback: ISendMediaMsgCallback?,
    ) {
        WLog.log(TAG, "sendPicTextJob, enter.")
        val msg = KIMMessage(msgEntity)
        // The status must exist before any job starts, because every later helper updates it
        // through msg.status?. Without a status those updates would do nothing.
        markSending(msg, callback)

        if (sendByCustomSender(msg, callback)) {
            WLog.log(TAG, "sendPicTextJob, end.")
            return
        }

        val jobManager = KIMDependencies.getJobManager()
        // messageText holds the locally generated id from saveSendingMsg. Every job in this chain
        // and the task row are keyed by it.
        val eventId = msgEntity.messageText
        val fetchs = mutableListOf<Job>()
        val uploads = mutableListOf<Job>()

        val thumbId = mutableListOf<String>()
        val endStorePaths = mutableListOf<String?>()
        // The first pass decides each image's thumbnail source: the given cover path when covers
        // are supplied, else a compressed copy. With covers, index i of the cover list pairs with
        // index i of the local list.
        for (i in localStorePaths.indices) {
            var coverImgPath: String? = null
            if (!coverStorePaths.isNullOrEmpty()) {
                coverImgPath = coverStorePaths[i]
            }
            // compressImage may return null or the original path. The second pass treats both
            // results as having no separate thumbnail.
            val path: String? = coverImgPath ?: KIMImageCompressHelper.compressImage(localStorePaths[i])
            endStorePaths.add(path)
        }
        for (i in localStorePaths.indices) {
            val origId = KIMMessageUtil.generateMessageId()
            val thumbmailId = KIMMessageUtil.generateMessageId()
            var path = ""
            val compressedPath = endStorePaths[i]
            // One thumbId entry is added per image: "orig" when there is no distinct thumbnail,
            // else "thumb,orig". Example: a compressed copy yields "T1,O1", and an uncompressible
            // image yields "O2".
            if (compressedPath.isNullOrEmpty() || compressedPath == localStorePaths[i]) {
                thumbId.add("${origId}")
            } else {
                path = compressedPath
                // Thumbnail uploads have no callback. Only the original uploads below report
                // progress and upload results to the caller.
                val job = UploadMediaJob(eventId, thumbmailId, File(compressedPath).length(), "pic", path, 100)
                fetchs.add(job)
                thumbId.add("${thumbmailId},${origId}")
            }

            val localFilePath: String = localStorePaths[i]

            // Size is read from the file now. A file that no longer exists gives length 0 rather
            // than an error.
            val job2 = UploadMediaJob(eventId, origId, File(localFilePath).length(), "pic", localFilePath, 100)
            job2.jobCallback = object : JobCallback<UploadModel> {

                override fun onSuss(result: UploadModel?) {
                    reportMediaUploaded(msg, localFilePath, result, callback)
                }

                override fun onProgress(progress: Int) {
                    reportMediaProgress(msg, progress, callback)
                }

                override fun onError(error: com.norvavio.woa.lib.jobmanager.CommonResult) {

                }

                override fun onCancel() {

                }
            }
            uploads.add(job2)
        }
        // Thumbnail job ids come before original upload ids, matching the order of the chain built
        // below.
        val dependIds = mutableListOf<String>()
        for (job in fetchs) {
            dependIds.add(job.id)
        }
        for (job in uploads) {
            dependIds.add(job.id)
        }

        // senderUid holds the chat id (saveSendingMsg stores chatId there). thumbId carries the
        // media ids this send job refers to, one entry per image.
        val sendJob = PushTextSendJob(eventId, msgEntity.senderUid, thumbId)
        sendJob.jobCallback = object : JobCallback<MsgEntity> {

            override fun onSuss(result: MsgEntity?) {
                if(result == null) {
                    WLog.log(TAG, "sendPicTextJob result is null")
                    markSendFailed(msg, callback, CommonResult.unknownError)
                    return
                }
                markSendSucceeded(result, msg, callback)
            }

            override fun onProgress(progress: Int) {

            }

            override fun onError(error: com.norvavio.woa.lib.jobmanager.CommonResult) {
                CommonResult.unknownError
                val errorResult = CommonResult(error.result, error.msg)
                markSendFailed(msg, callback, errorResult)
            }

            override fun onCancel() {
                markMediaSent(msg, callback)
            }

        }
        // All thumbnail uploads run as the first stage and all originals as the second. The send
        // job is the final stage of the chain.
        jobManager.startChain(fetchs).then(uploads).then(sendJob).enqueue()
        // The task row lists the send job first, then every upload id, all under the local message
        // id.
        recordTaskJob(eventId ?: "", sendJob, dependIds)
        WLog.log(TAG, "sendPicTextJob, end.")
    }

    /**
     * Fills a video message's size, duration, local path and cover, then saves and sends it. All
     * of this runs on the urgent database queue, so the caller returns at once.
     */
    fun sendMediaVideo(message: KIMCoreMessage, videoFile: File, callback: ISendMediaMsgCallback?) {
        WLog.log(TAG, "sendMediaVideo, enter.")
        DbModificationScheduler.getInstance().postToUrgentQueue("sendMediaVideo") {
            val videoMessage = message.content as KIMCoreVideoMessage
            val thumbnailIcon = videoMessage.getCoverLocalPath()
            // An existing cover file on the message is kept. Otherwise a thumbnail is generated
            // from the video at the requested cover size, and that call may return null.
            var coverPath = if (TextUtils.isEmpty(thumbnailIcon) || !File(thumbnailIcon).exists()) {
                KIMMediaUtil.saveVideoThumbnail(videoFile.absolutePath, videoMessage.coverWidth, videoMessage.coverHeight)
            } else {
                thumbnailIcon
            }
            videoMessage.size = videoFile.length()
            videoMessage.duration = KIMMediaUtil.getVideoDuration(videoFile.absolutePath).toLong()
            // Before upload, the store keys hold local paths. The job chain uploads from these
            // paths.
            videoMessage.storeKey = videoFile.absolutePath
            videoMessage.setLocalPath(videoFile.absolutePath)
            videoMessage.coverStoreKey = coverPath
            videoMessage.setCoverLocalPath(coverPath)

            val msgType = KIMCoreMessageContentFactory.msgType(videoMessage.type())
            val content = KIMCoreMessageContentFactory.create(videoMessage)
            val chatId = message.chatId
            // The content is serialized after the fields above are filled, so the stored body
            // already points at the local video and cover.
            val msgEntity = saveSendingMsg(
                message.assumeId,
                msgType,
                content,
                chatId,
                null,
                message.messageConfig,
                message.ext,
                message.pushConfig,
                message.msgNotices,
                message.extAttrs)
            // The attachment keeps the video path, its size and the cover path, which is exactly
            // what the video branch of resendMessageTask passes back to sendVideoJob.
            saveUploadAttachment(msgEntity, "", videoFile.absolutePath, videoFile.length(), coverPath ?: "")
            sendVideoJob(msgEntity, videoFile.absolutePath, videoFile.length(), coverPath ?: "", callback)
            WLog.log(TAG, "sendMediaVideo, end.")
        }
    }

    /**
     * Forwards messages from one chat to several chats as a merged batch. The request runs on the
     * cached pool, and the result or error goes to callback.
     */
    fun forwardMergeMessage(
        assumerId: String,
        chatId: String,
        msgIds: List<String>,
        toChatIds: List<String>,
        callback: IResultCallback<ForwardBatchResult>?,
    ) {
        val eventId = "forwardMergeMessage"
        val longChatId: Long
        val newMessageIds: List<Long>
        val newChatIds: List<Long>
        // Any id that is not a decimal long ends the call here. The callback then gets a
        // ParamError result and no request is made.
        try {
            longChatId = chatId.toLong()
            newMessageIds = toLongList(msgIds)
            newChatIds = toLongList(toChatIds)
        } catch (e: Exception) {
            WLog.logError(TAG, "${eventId}, error = ${KIMExpUtil.getStackTraceString(e)}")
            callback?.onError(CommonResult("ParamError", "ParamError"))
            return
        }
        // The network call runs on the cached pool, so this method returns before the callback
        // fires.
        val threadPool = KIMThreadManager.getInstance().cachedThreadExecutor
        threadPool?.executeTagged(eventId, Runnable {
            // HTTP is used only when a session id is present and the WebSocket protocol is off.
            // Every other case goes over WebSocket.
            if (!KIMLoginDataCache.getSid().isNullOrEmpty() && !WsUsageUtil.isUseWsProtocol()) {
                batchForwardMergeMessageByHttp(assumerId, longChatId, newMessageIds, newChatIds, callback)
            } else {
                batchForwardMergeMessageByWs(longChatId, newMessageIds, newChatIds, callback)
            }
        })
    }

    /**
     * Null or empty input gives an empty list. One non-numeric string throws
     * NumberFormatException, which both forward methods catch and report.
     */
    private fun toLongList(strings: List<String>?): MutableList<Long> {
        val longs = mutableListOf<Long>()
        if (strings.isNullOrEmpty()) {
            return longs
        }
        var i = 0
        val size = strings.size
        while (i < size) {
            val string: String = strings[i]
            longs.add(string.toLong())
            i++
        }
        return longs
    }

    /**
     * Forwards each message separately over WebSocket. The converted target chat ids travel in the
     * parameter named isAnonymous.
     */
    private fun forwardMessageOneByOneByWs(
        chatId: Long,
        msgIds: List<Long>,
        isAnonymous: List<Long>,
        callback: IResultCallback<ForwardBatchResult>?,
    ) {
        val service = KIMService.getInstance()
        service.batchForwardOneByOne(
            chatId,
            msgIds,
            isAnonymous,
            object : KIMService.InvokeCallback<ForwardBatchResult> {
                override fun onResult(result: ForwardBatchResult) {
                    callback?.onSuccess(result)
                }

                override fun onError(error: CommonResult) {
                    callback?.onError(error)
                }
            },
        )
    }

    /**
     * Does the same as the WebSocket variant through the HTTP request service. This variant also
     * passes assumerId, and results may arrive as null.
     */
    private fun forwardMessageOneByOneByHttp(
        assumerId: String,
        chatId: Long,
        msgIds: List<Long>,
        isAnonymous: List<Long>,
        callback: IResultCallback<ForwardBatchResult>?,
    ) {
        val service = KIMRequestService.getInstance()
        service.batchForwardMessageOneByOne(
            assumerId,
            chatId,
            msgIds,
            isAnonymous,
            object : KIMService.InvokeCallback<ForwardBatchResult> {
                override fun onResult(result: ForwardBatchResult?) {
                    callback?.onSuccess(result)
                }
                override fun onError(result: CommonResult?) {
                    callback?.onError(result)
                }
            },
        )
    }

    /**
     * Writes one TaskJobEntity per send, keyed by eventId. Its job id list starts with the send
     * job and follows with its dependencies, e.g. [send, up1, up2].
     */
    private fun recordTaskJob(eventId: String, job: Job, dependJobIds: List<String>) {
        val jobIdList = mutableListOf<String>()
        jobIdList.add(job.id)
        jobIdList.addAll(dependJobIds)
        database.taskJobDao.insert(TaskJobEntity(eventId, jobIdList))
    }

    /**
     * Used on cancel. The status is set to failed and the media callback's onStart receives the
     * message.
     */
    private fun markMediaSent(msg: KIMMessage, callback: ISendMediaMsgCallback?) {
        msg.status?.markFailed()
        callback?.onStart(msg)
    }

    /**
     * Every send failure ends here. The status is set to failed before the callback sees the
     * message.
     */
    private fun markSendFailed(msg: KIMMessage, callback: ISendMsgCallback?, result: CommonResult) {
        msg.status?.markFailed()
        callback?.onError(msg, result)
    }

    /**
     * The caller gets a new KIMMessage built from the entity the send job returned, carrying the
     * original message's status object, which is now marked success.
     */
    private fun markSendSucceeded(msgEntity: MsgEntity, msg: KIMMessage, callback: ISendMsgCallback?) {
        val kimMsg = KIMMessage(msgEntity)
        msg.status?.markSuccess()
        kimMsg.setStatus(msg.status)
        msgEntity.recalled = msg.isPinned
        callback?.onSuss(kimMsg)
    }

    /**
     * The same progress value is stored as the sub-status and passed to the callback.
     */
    private fun reportMediaProgress(msg: KIMMessage, progress: Int, callback: ISendMediaMsgCallback?) {
        msg.status?.setSubStatus(progress)
        callback?.onProgress(msg, progress)
    }

    /**
     * Null store or storeKey values become empty strings, so the callback always receives non-null
     * text. Nothing runs when there is no callback.
     */
    private fun reportMediaUploaded(msg: KIMMessage, path: String, uploadModel: UploadModel?, callback: ISendMediaMsgCallback?) {
        callback?.let {
            val store = if(uploadModel?.store == null) "" else uploadModel?.store
            val storeKey = if(uploadModel?.storeKey == null) "" else uploadModel?.storeKey
            it.onSuccess(msg, path, store!!, storeKey!!)
        }
    }

    /**
     * Creates a pending status from the row id and message type, with an empty type defaulting to
     * "". The callback hears onAttached before any job is queued.
     */
    private fun markSending(msg: KIMMessage, callback: ISendMsgCallback?) {
        val rowId = msg.rowId
        val status = KIMMessage.MsgStatus.createPending(rowId, msg.msgType ?: "", "")
        msg.setStatus(status)
        callback?.onAttached(msg)
    }

    /**
     * The attachment's msgId is msgEntity.serverTime, which saveSendingMsgInTransaction sets to
     * the value returned by the message insert. This method must therefore run after
     * saveSendingMsg, or the id would not match the row resendMessageTask looks up.
     */
    private fun saveUploadAttachment(
        msgEntity: MsgEntity,
        thumbnailPath: String,
        localPath: String,
        size: Long,
        coverPath: String,
    ) {
        WLog.log(TAG, "saveUploadAttachment, enter.")
        val uploadAttachment = UploadAttachment()
        uploadAttachment.msgId = msgEntity.serverTime
        uploadAttachment.coverPath = coverPath
        uploadAttachment.localPath = localPath
        uploadAttachment.storeKey = thumbnailPath
        uploadAttachment.size = size
        database.getUploadAttachmentDao().insert(uploadAttachment)
        WLog.log(TAG, "saveUploadAttachment, end.")
    }

    /**
     * Joins with commas and drops the final one. Example: ["a", "b"] builds "a,b," and returns
     * "a,b", while an empty list returns "".
     */
    private fun joinCommaSeparated(paths: List<String>): String {
        //，逗号连接处理
        val sb = StringBuilder()
        var i = 0
        val size = paths.size
        while (i < size) {
            sb.append(paths[i])
            sb.append(",")
            i++
        }
        return if (sb.isNotEmpty()) sb.substring(
            0,
            sb.length - 1
        ) else sb.toString()
    }

    /**
     * Builds a MsgEntity and its MsgStatusEntity for an outgoing message, writes both in one
     * transaction and returns the entity with its insert result set. It runs synchronously, so
     * callers invoke it from the urgent database queue.
     */
    private fun saveSendingMsg(
        assumerId: String,
        msgType: Int,
        body: String,
        chatId: String,
        chatContextId: String?,
        messageConfig: KIMCoreMessageConfig?,
        ext: String?,
        pushConfig: KIMCorePushConfig?,
        msgNotices: List<KIMCoreMsgNotice>?,
        extAttrs: HashMap<String, String>?,
    ): MsgEntity {
        WLog.log(TAG, "saveSendingMsg, enter.")
        val startTime = System.currentTimeMillis()
        // One generated id serves as both bizId and messageText. The time-based id stored in
        // expireTime also becomes the chat's last-message time.
        val wmMessageId = KIMMessageUtil.generateMessageId()
        val pinned = KIMMessageUtil.generateTimeBasedId()

        val msgEntity: MsgEntity = MsgEntity()
        // With an assumed identity, content holds assumerId and senderIdentityJson records that id
        // together with the logged-in user id. Otherwise content holds the logged-in user id.
        if (!TextUtils.isEmpty(assumerId)) {
            msgEntity.content = assumerId
            msgEntity.senderIdentityJson = WJsonUtil.toJson(SenderIdentityModel(assumerId, 5, KIMLoginDataCache.getBizUid()))
        } else {
            msgEntity.content = KIMLoginDataCache.getBizUid()
        }
        msgEntity.expireTime = pinned
        msgEntity.bizId = wmMessageId
        msgEntity.messageText = wmMessageId
        // The chat id is stored in senderUid, and the send jobs later read it back from there as
        // the target chat.
        msgEntity.senderUid = chatId
        msgEntity.msgType = msgType
        msgEntity.thumbnailUrl = body
        msgEntity.encrypted = true
        msgEntity.sourceChannel = chatContextId
        if (msgNotices != null) {
            msgEntity.kimMsgNotices = KIMJsonUtil.toJson(msgNotices)
        }
        if (pushConfig != null) {
            msgEntity.reactionJson = KIMJsonUtil.toJson(pushConfig)
        }
        // Without a config, both flags default to true. mentionedAll (set from markRecentChat)
        // decides whether the transaction updates the chat's last message.
        if (messageConfig == null) {
            msgEntity.starred = true
            msgEntity.mentionedAll = true
        } else {
            msgEntity.starred = messageConfig.markUnread
            msgEntity.mentionedAll = messageConfig.markRecentChat
        }
        msgEntity.atUids = ext
        if (extAttrs != null && extAttrs.isNotEmpty()) {
            msgEntity.kimExtAttrs = KIMJsonUtil.toJson(extAttrs)
        }
        // The status row takes the chat id as deviceId, state 1 and a fresh time-based update
        // time. Its msgSeq is filled only after the message insert.
        val msgStatusEntity = MsgStatusEntity()
        msgStatusEntity.deviceId = msgEntity.senderUid
        msgStatusEntity.state = 1
        msgStatusEntity.updateTime = KIMMessageUtil.generateTimeBasedId()
        msgStatusEntity.userId = assumerId

        // Grouping the writes in one transaction means the message row, chat update and status row
        // are committed together.
        database.runInTransaction(Runnable {
            saveSendingMsgInTransaction(msgEntity, chatId, assumerId, chatContextId, msgStatusEntity)
        })
        val endTime = System.currentTimeMillis()
        WLog.log(TAG, "saveSendingMsg, cost time: ${endTime - startTime}")
        return msgEntity
    }

    /**
     * Must run inside the transaction opened by saveSendingMsg. Its steps depend on order, because
     * the status row and chat update need the value the message insert returns.
     */
    private fun saveSendingMsgInTransaction(
        msgEntity: MsgEntity,
        chatId: String,
        assumerId: String,
        chatContextId: String?,
        msgStatusEntity: MsgStatusEntity,
    ) {
        // The insert result is kept in serverTime. saveUploadAttachment and resendMessageTask use
        // that value as the message's id.
        val serverTime = database.getMsgDao().insert(msgEntity)
        msgEntity.serverTime = serverTime
        val newBizId = msgEntity.bizId
        // The chat's last message moves to this one only when mentionedAll is set and the id is
        // non-empty.
        if (msgEntity.mentionedAll && newBizId != null && newBizId.isNotEmpty()) {
            WLog.log(TAG, "saveSendingMsg updateLastM: ${newBizId} in chat:${chatId}")
            database.chatDao.updateLastMessage(assumerId, chatId, newBizId, msgEntity.expireTime)
        }

        // query refMsgId if msg is reply msg
        if (!chatContextId.isNullOrEmpty()) {
            // A reply's quoted message is looked up by chat and context id and attached to the
            // entity that saveSendingMsg returns.
            val quotedMsg = database.msgDao.findQuotedMsg(chatId, chatContextId)
            msgEntity.quotedMsg = quotedMsg
        }

        // msgSeq can be set only now, since it is the value just returned by the message insert.
        msgStatusEntity.msgSeq = msgEntity.serverTime
        database.msgStatusDao.insert(msgStatusEntity)
        KIMDependencies.getChatRepository().updateChat(assumerId, KIMLoginDataCache.getBizUid(), chatId)
    }

    /**
     * Sets an image message's size, thumbnail and local path, then saves and sends it on the
     * urgent database queue.
     */
    fun sendMediaImage(
        message: KIMCoreMessage,
        imageFile: File,
        coverMediaPath: File?,
        callback: ISendMediaMsgCallback?,
    ) {
        WLog.log(TAG, "sendMediaImage, enter.")
        DbModificationScheduler.getInstance().postToUrgentQueue("sendMediaImage") {
            // An existing cover file is used as the thumbnail. Otherwise a compressed copy is
            // made, and that may be null or the original path.
            val thumbnail: String? =
                if (coverMediaPath != null && coverMediaPath.exists()) {
                    coverMediaPath.absolutePath
                } else {
                    KIMImageCompressHelper.compressImage(imageFile.absolutePath)
                }
            val imageMessage = message.content as KIMCoreImageMessage
            imageMessage.size = imageFile.length()
            imageMessage.setThumbnail(thumbnail)
            imageMessage.setStoreKey(imageFile.absolutePath)
            imageMessage.setLocalPath(imageFile.absolutePath)

            val msgType = KIMCoreMessageContentFactory.msgType(imageMessage.type())
            val content = KIMCoreMessageContentFactory.create(imageMessage)
            val chatId = message.chatId
            val msgEntity = saveSendingMsg(
                message.assumeId,
                msgType,
                content,
                chatId,
                null,
                message.messageConfig,
                message.ext,
                message.pushConfig,
                message.msgNotices,
                message.extAttrs)
            // The thumbnail path goes into the attachment's storeKey slot. The image branch of
            // resendMessageTask passes it back to sendImageJob as coverPath.
            saveUploadAttachment(msgEntity, thumbnail ?: "", imageFile.absolutePath, imageFile.length(), "")
            sendImageJob(msgEntity, thumbnail ?: "", imageFile.absolutePath, imageFile.length(), callback)
            WLog.log(TAG, "sendMediaImage, end.")
        }
    }

    /**
     * Uploads an image, plus a separate thumbnail when one exists, then sends the message with the
     * uploaded media ids.
     */
    private fun sendImageJob(
        msgEntity: MsgEntity,
        coverPath: String?,
        localPath: String?,
        size: Long,
        callback: ISendMediaMsgCallback?,
    ) {
        // Null paths become empty strings. An empty cover path then falls into the single-upload
        // branch below.
        var coverPath = coverPath
        var localPath = localPath
        if (null == coverPath) {
            coverPath = ""
        }
        if (null == localPath) {
            localPath = ""
        }
        val localId = msgEntity.messageText
        WLog.log(TAG, "sendImageJob, enter. localId:${localId}")
        val msg = KIMMessage(msgEntity)
        markSending(msg, callback)

        if (sendByCustomSender(msg, callback)) {
            return
        }

        val jobManager = KIMDependencies.getJobManager()
        val origId = KIMMessageUtil.generateMessageId()
        val thumbmailId = KIMMessageUtil.generateMessageId()
        val uploadImageJob = UploadMediaJob(localId, origId, size, "pic", localPath, 100)
        val chainList: MutableList<Job>
        val thumbId = mutableListOf<String>()
        val dependIds = mutableListOf<String>()
        // A missing cover, or one equal to the image itself, means only the original is uploaded
        // and thumbId is [orig]. Otherwise the thumbnail is uploaded after it and thumbId becomes
        // [thumb, orig].
        if (TextUtils.isEmpty(coverPath) || coverPath == localPath) {
            chainList = mutableListOf(uploadImageJob)
            dependIds.add(uploadImageJob.id)
        } else {
            val uploadThumbJob = UploadMediaJob(localId, thumbmailId, File(coverPath).length(), "pic", coverPath, 100)
            chainList = mutableListOf(uploadImageJob, uploadThumbJob)
            dependIds.add(uploadImageJob.id)
            dependIds.add(uploadThumbJob.id)
            thumbId.add("${thumbmailId}")
        }
        thumbId.add("${origId}")
        // Only the original image upload reports progress and the upload result. The thumbnail
        // upload reports nothing.
        uploadImageJob.jobCallback = object : JobCallback<UploadModel> {

            override fun onSuss(result: UploadModel?) {
                reportMediaUploaded(msg, localPath ?: "", result, callback)
            }

            override fun onProgress(progress: Int) {
                reportMediaProgress(msg, progress, callback)
            }

            override fun onError(error: com.norvavio.woa.lib.jobmanager.CommonResult) {

            }

            override fun onCancel() {

            }

        }

        val pushTextSendJob = PushTextSendJob(localId, msgEntity.senderUid, thumbId)
        pushTextSendJob.jobCallback = object : JobCallback<MsgEntity> {

            override fun onSuss(result: MsgEntity?) {
                if(result == null) {
                    WLog.log(TAG, "sendImageJob result is null")
                    markSendFailed(msg, callback, CommonResult.unknownError)
                    return
                }
                markSendSucceeded(result, msg, callback)
            }

            override fun onProgress(progress: Int) {

            }

            override fun onError(error: com.norvavio.woa.lib.jobmanager.CommonResult) {
                CommonResult.unknownError
                val errorResult = CommonResult(error.result, error.msg)
                markSendFailed(msg, callback, errorResult)
            }

            override fun onCancel() {
                markMediaSent(msg, callback)
            }
        }
        // The uploads form the first stage of the chain, and the send job starts after it.
        jobManager.startChain(chainList).then(pushTextSendJob).enqueue()
        recordTaskJob(localId ?: "", pushTextSendJob, dependIds)
        WLog.log(TAG, "sendImageJob, end.")
    }

    /**
     * Uploads the video and, when a cover file exists, the cover. The send job is then added with
     * the upload ids.
     */
    private fun sendVideoJob(
        msgEntity: MsgEntity,
        filePath: String?,
        size: Long,
        coverPath: String?,
        callback: ISendMediaMsgCallback?,
    ) {
        val localId = msgEntity.messageText
        WLog.log(TAG, "sendVideoJob, enter. localId:${localId}")
        val msg = KIMMessage(msgEntity)
        markSending(msg, callback)

        if (sendByCustomSender(msg, callback)) {
            return
        }

        val jobManager = KIMDependencies.getJobManager()
        val origId = KIMMessageUtil.generateMessageId()
        val thumbmailId = KIMMessageUtil.generateMessageId()
        val uploadJob = UploadMediaJob(localId, origId, size, "video", filePath ?: "", 100)
        val chainList = mutableListOf<Job>()
        chainList.add(uploadJob)
        val dependIds = mutableListOf<String>()
        dependIds.add(uploadJob.id)
        // The cover is uploaded only when its path is non-empty and the file exists.
        if (!(TextUtils.isEmpty(coverPath)) && File(coverPath!!).exists()) {
            val uploadJob2 = UploadMediaJob(localId, thumbmailId, File(coverPath).length(), "pic", coverPath, 100)
            chainList.add(uploadJob2)
            dependIds.add(uploadJob2.id)
        }
        uploadJob.jobCallback = object : JobCallback<UploadModel> {

            override fun onSuss(result: UploadModel?) {
                reportMediaUploaded(msg, filePath ?: "", result, callback)
            }

            override fun onProgress(progress: Int) {
                reportMediaProgress(msg, progress, callback)
            }

            override fun onError(error: com.norvavio.woa.lib.jobmanager.CommonResult) {

            }

            override fun onCancel() {

            }

        }

        // The send job always receives both generated ids, even when no cover upload was added.
        val pushTextSendJob = PushTextSendJob(localId, msgEntity.senderUid, listOf(thumbmailId, origId))
        pushTextSendJob.jobCallback = object : JobCallback<MsgEntity> {

            override fun onSuss(result: MsgEntity?) {
                if(result == null) {
                    WLog.log(TAG, "sendVideoJob result is null")
                    markSendFailed(msg, callback, CommonResult.unknownError)
                    return
                }
                markSendSucceeded(result, msg, callback)
            }

            override fun onProgress(progress: Int) {

            }

            override fun onError(error: com.norvavio.woa.lib.jobmanager.CommonResult) {
                val errorResult = CommonResult(error.result, error.msg)
                markSendFailed(msg, callback, errorResult)
            }

            override fun onCancel() {
                markMediaSent(msg, callback)
            }
        }
        // The upload chain is enqueued first. The send job is then added together with the same
        // upload ids that are recorded in the task row.
        jobManager.startChain(chainList).enqueue()

        jobManager.add(pushTextSendJob, dependIds)
        recordTaskJob(localId ?: "", pushTextSendJob, dependIds)
        WLog.log(TAG, "sendVideoJob, end.")
    }

    /**
     * Prepares file and voice messages on the disk-write pool, then saves and sends them on the
     * urgent database queue.
     */
    fun sendMedia(message: KIMCoreMessage, file: File, callback: ISendMediaMsgCallback?) {
        WLog.log(TAG, "sendMedia, enter.")
        KIMThreadManager.getInstance().ensureDiskWritePool()?.executeTagged("sendMedia", Runnable {
            val content = message.content
            val msgType = KIMCoreMessageContentFactory.msgType(content.type())
            // Type 1 content is handled as KIMCoreFileMessage and type 3 as KIMCoreVoiceMessage.
            // Any other type is saved and sent unchanged.
            when (msgType) {
                1 -> {
                    val fileMessage = content as KIMCoreFileMessage
                    fileMessage.setName(file.name)
                    fileMessage.size = file.length()
                    fileMessage.setStoreKey(file.absolutePath)
                    fileMessage.setLocalPath(file.absolutePath)
                }

                3 -> {
                    val voiceMessage = content as KIMCoreVoiceMessage
                    voiceMessage.duration = KIMMediaUtil.getAudioDuration(file).toLong()
                    voiceMessage.size = file.length()
                    voiceMessage.storeKey = file.absolutePath
                    voiceMessage.setLocalPath(file.absolutePath)
                }
            }
            // The body is built after the fields above are filled, so the stored content already
            // has the size and local path.
            val newContent = KIMCoreMessageContentFactory.create(content)
            val chatId = message.chatId
            val assumerId = message.assumeId
            DbModificationScheduler.getInstance().postToUrgentQueue("sendMedia") {
                val msgEntity = saveSendingMsg(
                    assumerId,
                    msgType,
                    newContent,
                    chatId,
                    null,
                    message.messageConfig,
                    message.ext,
                    message.pushConfig,
                    message.msgNotices,
                    message.extAttrs)
                saveUploadAttachment(msgEntity, "", file.absolutePath, file.length(), "")
                sendMediaJob(msgEntity, file.absolutePath, file.length(), callback)
                WLog.log(TAG, "sendMedia, end.")
            }
        })
    }

    /**
     * Sends a message that has one media file: a single upload followed by one send job.
     */
    private fun sendMediaJob(msgEntity: MsgEntity, path: String, size: Long, callback: ISendMediaMsgCallback?) {
        WLog.log(TAG, "sendMediaJob, enter. localId: ${msgEntity.messageText}")
        var type: String = ""
        // The upload type is "voice" for type 3 and "" for every other type.
        when (msgEntity.msgType) {
            1 -> {
                type = ""
            }
            3 -> {
                type = "voice"
            }
        }

        val msg = KIMMessage(msgEntity)
        markSending(msg, callback)

        if (sendByCustomSender(msg, callback)) {
            WLog.log(TAG, "sendMediaJob, end.")
            return
        }

        val uniqueid = msgEntity.messageText
        val jobManager = KIMDependencies.getJobManager()
        // The local id serves as both the event id and the media id. It is also the only id the
        // send job below refers to.
        val uploadJob = UploadMediaJob(uniqueid ?: "", uniqueid ?: "", size, type, path, 100)
        val dependIds = mutableListOf<String>()
        dependIds.add(uploadJob.id)

        uploadJob.jobCallback = object : JobCallback<UploadModel> {

            override fun onSuss(result: UploadModel?) {
                reportMediaUploaded(msg, path, result, callback)
            }

            override fun onProgress(progress: Int) {
                reportMediaProgress(msg, progress, callback)
            }

            override fun onError(error: com.norvavio.woa.lib.jobmanager.CommonResult) {

            }

            override fun onCancel() {

            }

        }

        val pushTextSendJob = PushTextSendJob(uniqueid, msgEntity.senderUid, listOf(uniqueid))
        pushTextSendJob.jobCallback = object : JobCallback<MsgEntity> {

            override fun onSuss(result: MsgEntity?) {
                if(result == null) {
                    WLog.log(TAG, "sendMediaJob result is null")
                    markSendFailed(msg, callback, CommonResult.unknownError)
                    return
                }
                markSendSucceeded(result, msg, callback)
            }

            override fun onProgress(progress: Int) {

            }

            override fun onError(error: com.norvavio.woa.lib.jobmanager.CommonResult) {
                val errorResult = CommonResult(error.result, error.msg)
                markSendFailed(msg, callback, errorResult)
            }

            override fun onCancel() {
                markMediaSent(msg, callback)
            }
        }
        // The upload runs first and the send job starts after it, as a two-stage chain.
        jobManager.startChain(uploadJob).then(pushTextSendJob).enqueue()
        recordTaskJob(uniqueid ?: "", pushTextSendJob, dependIds)
        WLog.log(TAG, "sendMediaJob, end.")
    }

    /**
     * Queues the resend on the fixed pool, so the lookup and job building happen off the caller's
     * thread.
     */
    fun resendMessage(bizId: Long, callback: ISendMediaMsgCallback?) {
        WLog.log(TAG, "resendMessage, enter.")
        KIMThreadManager.getInstance().fixedThreadExecutor?.executeTagged("resendMessage", Runnable {
            resendMessageTask(bizId, callback)
        })
    }

    /**
     * Reloads a stored message and its attachment by the same id and rebuilds the send jobs that
     * fit its type. A missing row reports ParamError. Types that need an attachment but have none,
     * and types not listed below, produce no jobs and no callback.
     */
    private fun resendMessageTask(bizId: Long, callback: ISendMediaMsgCallback?) {
        val msgEntity = database.getMsgDao().findById(bizId)
        if (msgEntity == null) {
            callback?.onError(null, CommonResult("ParamError", "ParamError"))
            return
        }
        val uploadAttachment = database.getUploadAttachmentDao().getById(bizId)
        // recalled is set on the entity before it goes to the job builders, which build their
        // KIMMessage from this entity.
        msgEntity.recalled = true
        //-1 ; resend for sending msg file
        if (msgEntity.msgType == 1 && uploadAttachment != null) {
            sendMediaJob(msgEntity, uploadAttachment.localPath, uploadAttachment.size, callback)
        }
        //-2 ; resend for sending msg image
        if (msgEntity.msgType == 2 && uploadAttachment != null) {
            // storeKey holds the thumbnail path that sendMediaImage saved, so it goes back in as
            // the cover.
            sendImageJob(msgEntity, uploadAttachment.storeKey, uploadAttachment.localPath, uploadAttachment.size, callback)
        }
        //-5 ; resend for sending msg video
        if (msgEntity.msgType == 5 && uploadAttachment != null) {
            sendVideoJob(msgEntity, uploadAttachment.localPath, uploadAttachment.size, uploadAttachment.coverPath, callback)
        }
        //-3 ; resend for sending msg voice
        if (msgEntity.msgType == 3 && uploadAttachment != null) {
            sendMediaJob(msgEntity, uploadAttachment.localPath, uploadAttachment.size, callback)
        }
        if (msgEntity.msgType == 0) {
            sendCommonJob(msgEntity, callback)
        }
        //-6 ; resend for sending msg picText
        if (msgEntity.msgType == 6 && uploadAttachment != null) {
            val localPath = uploadAttachment.localPath
            // Splits the comma-joined lists written by sendMediaPicText. An empty string gives an
            // empty list, so every thumbnail is then compressed again.
            val localPaths = if (TextUtils.isEmpty(localPath)) {
                mutableListOf<String>()
            } else {
                localPath.split(",")
            }
            val thumbnailPath = uploadAttachment.storeKey
            val coverPaths = if (TextUtils.isEmpty(thumbnailPath)) {
                mutableListOf<String>()
            } else {
                thumbnailPath.split(",")
            }
            sendPicTextJobs(msgEntity, localPaths, coverPaths, callback)
        }
        // Type 7 is sent as a media upload when it has an attachment, and as a plain send job
        // otherwise.
        if (msgEntity.msgType == 7) {
            if (uploadAttachment != null) {
                sendMediaJob(msgEntity, uploadAttachment.localPath, uploadAttachment.size, callback)
            } else {
                sendCommonJob(msgEntity, callback)
            }
        }
        if (msgEntity.msgType == 9) {
            sendCommonJob(msgEntity, callback)
        }
        WLog.log(TAG, "resendMessage, end.")
    }

    /**
     * Sends a message that needs no uploads, with a single PushTextSendJob, after the pending
     * status and the custom-sender check.
     */
    private fun sendCommonJob(msgEntity: MsgEntity, callback: ISendMsgCallback?) {
        WLog.log(TAG, "sendCommonJob, enter.")
        val msg = KIMMessage(msgEntity)
        markSending(msg, callback)

        if (sendByCustomSender(msg, callback)) {
            WLog.log(TAG, "sendCommonJob, end.")
            return
        }

        val jobManager = KIMDependencies.getJobManager()
        // No media ids are passed, unlike the media builders.
        val pushTextSendJob = PushTextSendJob(msgEntity.messageText, msgEntity.senderUid)
        pushTextSendJob.jobCallback = object : JobCallback<MsgEntity> {

            override fun onSuss(result: MsgEntity?) {
                if(result == null) {
                    WLog.log(TAG, "sendCommonJob result is null")
                    markSendFailed(msg, callback, CommonResult.unknownError)
                    return
                }
                markSendSucceeded(result, msg, callback)
            }

            override fun onCancel() {

            }

            override fun onProgress(progress: Int) {

            }

            override fun onError(error: com.norvavio.woa.lib.jobmanager.CommonResult) {
                val errorResult = CommonResult(error.result, error.msg)
                markSendFailed(msg, callback, errorResult)
            }
        }
        // Added straight to the job manager with no chain. No task row is recorded for this job.
        jobManager.add(pushTextSendJob)
        WLog.log(TAG, "sendCommonJob, end.")
    }

    /**
     * Serializes the content and saves and sends it through sendCommon. For a reply, the quoted
     * message's id becomes the context id; otherwise it is "", and saveSendingMsg then skips the
     * quote lookup.
     */
    fun sendMessage(message: KIMCoreMessage, callback: ISendMsgCallback?) {
        WLog.log(TAG, "sendMessage, enter.")
        val refContent = message.refMsg
        var msgId: String? = null
        if (message.isReply() && refContent != null) {
            msgId = refContent.msgId
        }
        val coreMessageContent = message.content
        val msgType = KIMCoreMessageContentFactory.msgType(coreMessageContent.type())
        val content = KIMCoreMessageContentFactory.create(coreMessageContent)
        sendCommon(message.assumeId, msgType, content, message.chatId, msgId ?: "", message.ext, callback, message.messageConfig, message.pushConfig, message.msgNotices, message.extAttrs)
        WLog.log(TAG, "sendMessage, end.")
    }

    /**
     * Saves a plain message and starts its send job on the urgent database queue, so the caller
     * returns before either happens.
     */
    private fun sendCommon(
        assumerId: String,
        type: Int,
        body: String,
        chatId: String,
        chatContextId: String,
        ext: String,
        callback: ISendMsgCallback?,
        config: KIMCoreMessageConfig?,
        pushConfig: KIMCorePushConfig?,
        msgNotices: List<KIMCoreMsgNotice>?,
        extAttrs: HashMap<String, String>?
    ) {
        WLog.log(TAG, "sendCommon, enter.")
        DbModificationScheduler.getInstance().postToUrgentQueue("sendCommon") {
            val msgEntity = saveSendingMsg(
                assumerId,
                type,
                body,
                chatId,
                chatContextId,
                config,
                ext,
                pushConfig,
                msgNotices,
                extAttrs)
            sendCommonJob(msgEntity, callback)
            WLog.log(TAG, "sendCommon, end.")
        }
    }

    /**
     * Merged-forward counterpart over WebSocket. Results and errors pass through to callback
     * unchanged.
     */
    private fun batchForwardMergeMessageByWs(
        chatId: Long,
        messageIds: List<Long>,
        isAnonymous: List<Long>,
        callback: IResultCallback<ForwardBatchResult>?,
    ) {
        val service = KIMService.getInstance()
        service.batchForwardMergeMessages(
            chatId,
            messageIds,
            isAnonymous,
            object : KIMService.InvokeCallback<ForwardBatchResult> {
                override fun onResult(result: ForwardBatchResult) {
                    callback?.onSuccess(result)
                }

                override fun onError(error: CommonResult) {
                    callback?.onError(error)
                }
            },
        )
    }

    /**
     * Merged-forward counterpart over HTTP. The request also carries assumerId, and results may
     * arrive as null.
     */
    private fun batchForwardMergeMessageByHttp(
        assumerId: String,
        chatId: Long,
        messageIds: List<Long>,
        isAnonymous: List<Long>,
        callback: IResultCallback<ForwardBatchResult>?,
    ) {
        val service = KIMRequestService.getInstance()
        service.batchForwardMergeMessageByHttp(
            assumerId,
            chatId,
            messageIds,
            isAnonymous,
            object : KIMService.InvokeCallback<ForwardBatchResult> {
                override fun onResult(result: ForwardBatchResult?) {
                    callback?.onSuccess(result)
                }
                override fun onError(result: CommonResult?) {
                    callback?.onError(result)
                }
            },
        )
    }

    /**
     * Forwards messages one by one to several chats. Unlike forwardMergeMessage, it runs on the
     * caller's thread, and a bad id reports networkError instead of ParamError.
     */
    fun forwardOneByOneMessage(
        assumerId: String,
        chatId: String,
        msgIds: List<String>,
        toChatIds: List<String>,
        callback: IResultCallback<ForwardBatchResult>?,
    ) {
        val eventId = "forwardOneByOneMessage"
        val longChatId: Long
        val newMessageIds: List<Long>
        val newChatIds: List<Long>
        try {
            longChatId = chatId.toLong()
            newMessageIds = toLongList(msgIds)
            newChatIds = toLongList(toChatIds)
        } catch (e: Exception) {
            WLog.logError(TAG, "${eventId}, error = ${KIMExpUtil.getStackTraceString(e)}")
            callback?.onError(CommonResult.networkError)
            return
        }
        // The transport is chosen the same way as for merged forwards: HTTP only with a session id
        // and the WebSocket protocol off.
        if (!KIMLoginDataCache.getSid().isNullOrEmpty() && !WsUsageUtil.isUseWsProtocol()) {
            forwardMessageOneByOneByHttp(assumerId, longChatId, newMessageIds, newChatIds, callback)
        } else {
            forwardMessageOneByOneByWs(longChatId, newMessageIds, newChatIds, callback)
        }
    }

    companion object {
        private const val TAG = "MsgSendRep"
    }
}

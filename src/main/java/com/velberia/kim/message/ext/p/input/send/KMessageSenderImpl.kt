/*
 * Builds outgoing chat messages from input data and sends them, either through a media upload path
 * or through a plain send path. createSendMsg turns a CreateMsgData variant into a message plus an
 * optional SendMediaData, and sendMsg uses that second value to choose sendMessageWithFile or
 * sendCommonMessage. On attach, the caller's listener is wrapped with the chat id and local
 * message id and registered in sendMsgListenerObserver. Later progress, cancel, success and error
 * events reach only the wrappers that match both ids. sendMediaByParam and sendWithRegUrl build
 * and send their own messages; the latter splits edited text around RegUrlSpan ranges into link
 * sends and text sends.
 */
package com.velberia.kim.message.ext.p.input.send

import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreMessageFactory
import com.velberia.kim.core.api.KIMCoreMsgNotice
import com.velberia.kim.core.api.callback.ISendMediaMessageCallback
import com.velberia.kim.core.api.callback.ISendMessageCallback
import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.core.api.content.KIMCoreImageMessage
import com.velberia.kim.core.api.content.KIMCoreVideoMessage
import com.velberia.kim.core.api.content.KIMCoreVoiceMessage
import com.velberia.kim.core.api.utils.LiveObserver
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgSendDelegate
import com.velberia.kim.kit.ui.message.list.models.isImage
import com.velberia.kim.kit.ui.span.KMsgHighlightManager
import com.velberia.kim.kit.ui.span.data.KChatMsgExtraContent
import com.velberia.kim.kit.ui.span.data.KExtData
import com.velberia.kim.kit.utils.span.KAtSomeoneProcessor
import com.velberia.kim.message.ext.p.input.extension.SelectMediaBean
import com.velberia.kim.message.ext.p.input.send.helper.KIMCoreLogicDelegate
import com.velberia.kim.message.ext.p.input.send.model.CreateFileMsgData
import com.velberia.kim.message.ext.p.input.send.model.CreateMediaMsgData
import com.velberia.kim.message.ext.p.input.send.model.CreateMsgData
import com.velberia.kim.message.ext.p.input.send.model.CreateTextMsgData
import com.velberia.kim.message.ext.p.input.send.model.CreateVoiceMsgData
import com.velberia.kim.message.ext.p.input.send.transform.params.KSendFileParams
import com.velberia.kim.message.ext.p.input.send.transform.params.KSendImageParams
import com.velberia.kim.message.ext.p.input.send.transform.params.KSendMediaParams
import com.velberia.kim.message.ext.p.input.send.transform.params.KSendVideoParams
import com.velberia.kim.message.ext.p.message.stat.MessageExtStat
import com.norvavio.woa.lib.media.utils.ImageConvertHelper
import com.norvavio.woa.lib.media.utils.image.IMImageCompressHelper
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.media.utils.image.MediaUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recognize.KHighlight
import com.norvavio.woa.lib.wui.recognize.RecognizeChain
import com.norvavio.woa.lib.wui.widget.span.BlankSpan
import com.norvavio.woa.lib.wui.widget.span.Combinable
import com.norvavio.woa.lib.wui.widget.span.HighLightable
import com.norvavio.woa.lib.wui.widget.span.RegUrlSpan
import com.zhihu.matisse.MimeType
import java.io.File
import java.io.Serializable
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Each instance holds its own listener registry, so events are delivered only to listeners
 * registered through the same instance that started the send.
 */
class KMessageSenderImpl : KMessageSender {

    companion object {
        const val TAG = "KMessageSenderImpl"
        /**
         * Passed as the codec for every video content built here, both for picked media and for
         * parameter-driven sends.
         */
        const val VIDEO_CODEC = "h.264"

        /**
         * Called both on attach and on success, so MessageHelper.updateLocalMedia can run twice
         * for one message.
         */
        private fun handleLocalMedia(message: KIMCoreMessage) {
            MessageHelper.updateLocalMedia(message)
        }

        /**
         * Maps three known error code strings to toasts posted on the main thread; any other code
         * shows nothing. For ErrFileControlCommon the message carried by the error wins, with a
         * generic string used when it is null or empty.
         */
        fun handleCommonError(errorCode: ErrorCode) {
            ThreadManager.getInstance().mainThread().execute {
                when {
                    errorCode.code == "InvalidAuthority" -> {
                        WToastUtil.show(R.string.kim_ui_chat_privileges_user_permission)
                    }
                    errorCode.code == "ErrFileControlCommon" -> {
                        if (errorCode.msg.isNullOrEmpty()) {
                            WToastUtil.show(R.string.kim_ui_admin_forbid_operation)
                        } else {
                            WToastUtil.show(errorCode.msg)
                        }
                    }
                    errorCode.code == "CorpPackageIsBasicAndUncertified" -> {
                        WToastUtil.show(R.string.corp_package_is_basic_and_uncertified)
                    }
                }
            }
        }
    }

    /**
     * Registry of listener wrappers, keyed by chat id and local message id. Entries are added in
     * sendCommonAttached and scanned by every dispatch method below.
     */
    val sendMsgListenerObserver = LiveObserver<OnSendListenerWrap>()
    /**
     * Dispatcher backed by the UI handler, so the registry update in sendCommonAttached runs on
     * the main thread.
     */
    private val mainCoroutineDispatcher = WAppRuntime.getUiHandler().asCoroutineDispatcher()

    override fun sendMsg(
        createMsg: KIMCoreMessage?,
        ext: Any?,
        onSendMsgListener: KMessageSender.OnSendMsgListener?,
        lifecycleOwner: LifecycleOwner?
    ) {
        // A null message is logged and dropped, and the listener is never called.
        if (createMsg == null) {
            WLog.log(TAG, "sendMsg ext createMsg is null")
            return
        }
        // A SendMediaData ext means a file must be uploaded with the message. Anything else,
        // including null, goes through the plain send path.
        if (ext is SendMediaData) {
            WLog.log(TAG, "sendMsg ext is sendMessageWithFile")
            sendMessageWithFile(createMsg, ext, onSendMsgListener, lifecycleOwner)
        } else {
            WLog.log(TAG, "sendMsg ext is sendCommonMessage")
            sendCommonMessage(createMsg, onSendMsgListener, lifecycleOwner)
        }
    }

    /**
     * Returns the message and its ext as a pair; for a CreateMsgData type not matched below, both
     * stay null. Text messages get a null ext, while media, file and voice messages get a
     * SendMediaData naming the local file to upload.
     */
    override fun createSendMsg(createMsgData: CreateMsgData): Pair<KIMCoreMessage?, Any?> {
        var msg: KIMCoreMessage? = null
        var ext: Any? = null

        val assumerId = createMsgData.assumerId
        when (createMsgData) {
            is CreateTextMsgData -> {
                //创建文字消息
                val extData = try {
                    // If any mention id is not numeric, toLong throws and the catch yields a null
                    // ext, so the text still sends without extra data. For example, mentionList
                    // ["12", "x"] gives extData null.
                    val mention = createMsgData.mentionList.map { it.toLong() }
                    // Extra data exists only when highlights are non-null; with null highlights
                    // the mention ids are dropped from ext even if present.
                    createMsgData.highlights?.let { highlights ->
                        KExtData().apply {
                            this.highlights = highlights
                            this.mention = mention
                        }
                    }
                } catch (e: Exception) {
                    null
                }
                msg = KIMCoreMessageFactory.createText(
                    assumerId,
                    createMsgData.text,
                    KIMCoreMessageFactory.MessageParamBuilder(createMsgData.chatId)
                        .setMsgNotices(
                            arrayOf(
                                KIMCoreMsgNotice(
                                    "kim-mention",
                                    createMsgData.isMentionAll,
                                    createMsgData.mentionList
                                )
                            ).toList()
                        )
                        .setExt(
                            extData?.let {
                                // Serialized only when extData is non-null; otherwise setExt
                                // receives null.
                                WJsonUtil.toJson(KChatMsgExtraContent(it))
                            }
                        )
                        .setRefMsg(createMsgData.refMsg)
                ).apply {
                    // The assumer id is also assigned on the created message, in addition to being
                    // passed to the factory.
                    this.assumeId = assumerId
                }
            }
            is CreateMediaMsgData -> {
                val uri = createMsgData.media.uri
                val mimeType = createMsgData.media.mimeType
                // Only video mime types take this branch; every other type is treated as an image,
                // including types that handleImageFile must convert.
                if (MimeType.isVideo(mimeType)) {
                    //创建视频消息
                    val file = WFileUtil.getFile(WAppRuntime.getApplication(), uri)
                    // The thumbnail only supplies dimensions here; it is not placed in
                    // SendMediaData, so the video is uploaded without a separate thumbnail file.
                    val thumbnail = IMMediaUtil.getVideoThumbnail(
                        WAppRuntime.getApplication(),
                        uri,
                        file,
                        mimeType,
                        1000
                    )
                    val videoContent = KIMCoreVideoMessage.create(
                        VIDEO_CODEC,
                        if (mimeType.startsWith("video/")) {
                            mimeType.removePrefix("video/")
                        } else mimeType,
                        thumbnail?.height ?: WDisplayUtil.getScreenWidth(),
                        thumbnail?.width ?: WDisplayUtil.getScreenWidth()
                    )
                    msg = KIMCoreMessageFactory.createVideo(
                        assumerId,
                        videoContent,
                        KIMCoreMessageFactory.MessageParamBuilder(createMsgData.chatId)
                    )
                    ext = SendMediaData(file)
                } else {
                    //创建图片消息
                    val sendMediaData = handleImageFile(createMsgData.media)
                    // The image is measured after conversion and compression, so the size
                    // describes the file chosen for upload, while the content keeps the picked
                    // mime type.
                    val wh = MediaUtil.getImageWidthHeight(sendMediaData.originalFile.absolutePath)
                    val pictureContent =
                        KIMCoreImageMessage.create(mimeType, wh[0], wh[1])
                    msg = KIMCoreMessageFactory.createPic(
                        assumerId,
                        pictureContent,
                        KIMCoreMessageFactory.MessageParamBuilder(createMsgData.chatId)
                    )
                    // For images the ext carries both the file to upload and the compressed file
                    // as its thumbnail.
                    ext = sendMediaData
                }
            }
            is CreateFileMsgData -> {
                //创建文件消息
                val file = IMMediaUtil.getFile(WAppRuntime.getApplication(), createMsgData.fileUri)
                // The file content is created without setting a name here, unlike sendAsFile,
                // which copies the name from params.
                KIMCoreFileMessage.create().let {
                    msg = KIMCoreMessageFactory.createFile(
                        assumerId,
                        it, KIMCoreMessageFactory.MessageParamBuilder(createMsgData.chatId)
                    )
                    ext = SendMediaData(file)
                }
            }
            is CreateVoiceMsgData -> {
                //创建语音消息
                msg = KIMCoreVoiceMessage.create("amr", "amr", 14, 16000, 1).apply {
                    this.duration = createMsgData.duration.toLong()
                }.let {
                    KIMCoreMessageFactory.createVoice(
                        assumerId, it,
                        KIMCoreMessageFactory.MessageParamBuilder(createMsgData.chatId)
                    )
                }
                // The voice file is built straight from the path with no existence check, unlike
                // sendMediaByParam.
                val file = File(createMsgData.audioPath)
                ext = SendMediaData(file)
            }
        }
        return Pair(msg, ext)
    }

    /**
     * Uploads through KIMCoreMsgSendDelegate.sendMedia. Each callback first forwards to the shared
     * dispatch methods and then records stats. startTime is taken before the send, so reported
     * durations include the upload.
     */
    private fun sendMessageWithFile(
        createMsg: KIMCoreMessage,
        sendMediaData: SendMediaData,
        onSendMsgListener: KMessageSender.OnSendMsgListener?,
        lifecycleOwner: LifecycleOwner?
    ) {
        val startTime = System.currentTimeMillis()
        // Reports the send with the original file's extension, for example "photo.jpg" gives
        // "jpg".
        MsgSendStat.statSend(createMsg, sendMediaData.originalFile.extension)
        KIMCoreMsgSendDelegate.sendMedia(
            createMsg,
            sendMediaData.originalFile,
            sendMediaData.thumbnail,
            object : ISendMediaMessageCallback {
                override fun onProgress(message: KIMCoreMessage?, process: Int) {
                    sendCommonProcess(message, process)
                }

                override fun onCanceled(message: KIMCoreMessage?) {
                    sendCommonCancel(message)
                }

                // The caller's listener is registered only here, so progress, cancel, success and
                // error reach it only after attach has happened.
                override fun onAttached(message: KIMCoreMessage?) {
                    sendCommonAttached(message, onSendMsgListener, lifecycleOwner)
                }

                override fun onSuss(message: KIMCoreMessage?) {
                    sendCommonMsgSuss(message)
                    // The image stats cast the content to KIMCoreImageMessage and rely on isImage
                    // to guarantee that type.
                    if (createMsg.isImage()) {
                        MessageExtStat.statSendImage(
                            message?.assumeId ?: "",
                            createMsg.chatId,
                            true,
                            (createMsg.content as KIMCoreImageMessage).format,
                            (createMsg.content as KIMCoreImageMessage).size,
                            System.currentTimeMillis() - startTime
                        )
                        // The stat entry is looked up by the absolute path of the uploaded file;
                        // when there is no entry, the call is skipped.
                        ImageStatUtil.get(sendMediaData.originalFile.absolutePath)?.statSuccess(
                            startTime,
                            createMsg.content as KIMCoreImageMessage
                        )
                    }
                    MsgSendStat.statSendTime(startTime, createMsg)
                }

                override fun onError(message: KIMCoreMessage?, errCode: ErrorCode) {
                    sendCommonMsgError(message, errCode)
                    if (createMsg.isImage()) {
                        MessageExtStat.statSendImage(
                            message?.assumeId ?: "",
                            createMsg.chatId,
                            false
                        )
                        ImageStatUtil.get(sendMediaData.originalFile.absolutePath)?.statFailed(
                            startTime,
                            createMsg.content as KIMCoreImageMessage
                        )
                    }
                    // The failure stat also carries the file extension, matching the earlier
                    // statSend call.
                    MsgSendStat.statSendFail(createMsg, errCode, sendMediaData.originalFile.extension)
                }

                // Upload-stage notifications are ignored here.
                override fun onMediaUploaded(message: KIMCoreMessage?, middleRes: String?, storeType: String?, key: String?) {

                }
            })
    }

    /**
     * Plain send with no upload. The failure stat passes an empty extension because there is no
     * file.
     */
    private fun sendCommonMessage(
        createMsg: KIMCoreMessage,
        onSendMsgListener: KMessageSender.OnSendMsgListener?,
        lifecycleOwner: LifecycleOwner?
    ) {
        val startTime = System.currentTimeMillis()
        KIMCoreLogicDelegate.sendMessage(createMsg, object : ISendMessageCallback {
            override fun onAttached(message: KIMCoreMessage?) {
                sendCommonAttached(message, onSendMsgListener, lifecycleOwner)
            }

            override fun onSuss(message: KIMCoreMessage?) {
                sendCommonMsgSuss(message)
                MsgSendStat.statSendTime(startTime, createMsg)
            }

            override fun onError(message: KIMCoreMessage?, errCode: ErrorCode) {
                sendCommonMsgError(message, errCode)
                MsgSendStat.statSendFail(createMsg, errCode, "")
            }
        })
    }

    /**
     * Updates local media and then notifies every matching wrapper. Nothing in this method removes
     * wrappers from the registry.
     */
    fun sendCommonMsgSuss(message: KIMCoreMessage?) {
        message?.let { handleLocalMedia(it) }

        sendMsgListenerObserver.observers.forEach {
            // Both ids must match. Wrapper fields are non-null, so a null message never matches
            // any wrapper.
            if (it.chatId == message?.chatId && it.msgLocalId == message?.id) {
                it.onSendMsgListener.onSuss(message)
            }
        }
    }

    /**
     * Same matching rule as success, with the error code passed through unchanged.
     */
    fun sendCommonMsgError(message: KIMCoreMessage?, errCode: ErrorCode) {
        sendMsgListenerObserver.observers.forEach {
            if (it.chatId == message?.chatId && it.msgLocalId == message?.id) {
                it.onSendMsgListener.onError(message, errCode)
            }
        }

    }

    /**
     * Forwards the upload progress value unchanged to each matching wrapper.
     */
    fun sendCommonProcess(message: KIMCoreMessage?, process: Int) {
        sendMsgListenerObserver.observers.forEach {
            if (it.chatId == message?.chatId && it.msgLocalId == message?.id) {
                it.onSendMsgListener.onProgress(message, process)
            }
        }
    }

    /**
     * Cancel events use the same chat id and local id matching.
     */
    fun sendCommonCancel(message: KIMCoreMessage?) {
        sendMsgListenerObserver.observers.forEach {
            if (it.chatId == message?.chatId && it.msgLocalId == message?.id) {
                it.onSendMsgListener.onCanceled(message)
            }
        }
    }

    /**
     * A null message returns before anything else. A null listener returns after the local media
     * update, so sends without a listener register nothing. runBlocking holds the callback thread
     * until the main-thread block finishes, so the wrapper is in the registry and onAttached has
     * run by the time this method returns.
     */
    fun sendCommonAttached(
        message: KIMCoreMessage?,
        onSendMsgListener: KMessageSender.OnSendMsgListener?,
        lifecycleOwner: LifecycleOwner?
    ) {
        val msg = message ?: return
        handleLocalMedia(message)
        onSendMsgListener ?: return
        runBlocking {
            withContext(mainCoroutineDispatcher) {
                // Without a lifecycle owner the plain addObserver overload is used; with one, the
                // overload that takes the owner.
                if (lifecycleOwner == null) {
                    sendMsgListenerObserver.addObserver(
                        OnSendListenerWrap(
                            msg.chatId,
                            msg.id,
                            onSendMsgListener
                        )
                    )

                } else {
                    sendMsgListenerObserver.addObserver(
                        lifecycleOwner,
                        OnSendListenerWrap(
                            msg.chatId,
                            msg.id,
                            onSendMsgListener
                        )
                    )
                }

                // onAttached is dispatched by scanning the registry, so any earlier wrapper for
                // the same chat and local id is notified too. For example, attaching the same
                // message twice leaves two wrappers, and the second attach calls both of them.
                sendMsgListenerObserver.observers.forEach {
                    if (it.chatId == msg.chatId && it.msgLocalId == msg.id) {
                        it.onSendMsgListener.onAttached(msg)
                    }
                }
            }
        }
    }

    /**
     * Returns false only when the path is empty or the file does not exist. If params is none of
     * the three types below, nothing is sent and true is still returned.
     */
    fun sendMediaByParam(assumerId: String, chatId: String, params: KSendMediaParams): Boolean {
        WLog.debugLog(TAG, "sendMediaByParam param:${params::class.simpleName},${WJsonUtil.toJson(params)}")
        if (params.filePath.isEmpty()) return false
        val file = File(params.filePath)
        if (!file.exists()) return false
        when (params) {
            is KSendFileParams -> {
                sendAsFile(assumerId, chatId, file, params)
            }
            is KSendVideoParams -> {
                sendAsVideo(assumerId, chatId, file, params)
            }
            is KSendImageParams -> {
                sendAsImage(assumerId, chatId, file, params)
            }
        }
        return true
    }

    private fun sendAsFile(assumerId: String, chatId: String, file: File, params: KSendFileParams) {
        val msgContent = KIMCoreFileMessage.create().apply {
            name = params.name
        }
        val msg = KIMCoreMessageFactory.createFile(
                assumerId,
                msgContent,
                KIMCoreMessageFactory.MessageParamBuilder(chatId)
        )
        // Passes no listener or lifecycle owner, so attach updates local media but registers
        // nothing, and the caller gets no events.
        sendMessageWithFile(msg, SendMediaData(file), null, null)
    }

    private fun sendAsImage(assumerId: String, chatId: String, file: File, params: KSendImageParams) {
        val msgContent = KIMCoreImageMessage.create(params.contentType, params.width, params.height).apply {
            name = params.name
        }
        val msg = KIMCoreMessageFactory.createPic(
            assumerId,
            msgContent,
            KIMCoreMessageFactory.MessageParamBuilder(chatId)
        ).apply {
            // The assumer id is set on the message after creation, as in the text path of
            // createSendMsg.
            this.assumeId = assumerId
        }
        // A cover is used only when the thumbnail path is non-null and non-empty; otherwise the
        // thumbnail is null.
        val cover = params.thumbnailFilePath?.takeIf { it.isNotEmpty() }?.let { File(it) }
        sendMessageWithFile(msg, SendMediaData(file, cover), null, null)
    }

    private fun sendAsVideo(assumerId: String, chatId: String, file: File, params: KSendVideoParams) {
        val mimeType = params.contentType
        val msgContent = KIMCoreVideoMessage.create(
                VIDEO_CODEC,
                if (mimeType.startsWith("video/")) {
                    mimeType.removePrefix("video/")
                } else mimeType,
                params.coverHeight,
                params.coverWidth
        ).apply {
            this.name = ""
            // The cover path goes into the content, but the cover file is not passed as a
            // thumbnail to sendMessageWithFile.
            this.setCoverLocalPath(params.coverFilePath)
        }
        val msg = KIMCoreMessageFactory.createVideo(
                assumerId,
                msgContent,
                KIMCoreMessageFactory.MessageParamBuilder(chatId)
        )
        sendMessageWithFile(msg, SendMediaData(file), null, null)
    }

    /**
     * Resolves the uri to a file. When IMMediaUtil reports the mime type needs converting, it
     * converts the file into the sharing directory under the same base name. It then compresses
     * whichever file resulted. The upload file is that converted-or-original file when the user
     * chose original, otherwise the compressed file; the thumbnail is always the compressed file.
     */
    private fun handleImageFile(media: SelectMediaBean): SendMediaData {
        val uri = media.uri
        val mimeType = media.mimeType

        val originalFile = WFileUtil.getFile(WAppRuntime.getApplication(), uri)
        var sourceFile = if (IMMediaUtil.isNeedConvertFormat(mimeType)) {
            ImageConvertHelper.convert(
                mimeType,
                originalFile.absolutePath,
                WFileUtil.getFileNameNoExtension(originalFile.absolutePath),
                IMMediaUtil.getSharingDirectory()
            )
        } else {
            originalFile
        }
        val compressedFile =
            IMImageCompressHelper.compressImage(
                sourceFile.absolutePath,
                mimeType,
                IMImageCompressHelper.DefaultImgMsgCompressor()
            )
        return SendMediaData(if (media.isOriginal) sourceFile else compressedFile, compressedFile)
    }

    /**
     * Works on a copy, so the input field is left untouched. Returns false without sending when
     * there is no RegUrlSpan, leaving the caller to send normally. Spans are collected before
     * blank spans are deleted; the Editable keeps span ranges in step with those deletions.
     */
    fun sendWithRegUrl(
        source: Editable,
        chatId: String,
        assumerId: String,
        refMsg: KIMCoreMessage?
    ): Boolean {
        val totalText = Editable.Factory.getInstance().newEditable(source)
        val spans = getCardMsgSpans(totalText)
        if (spans.isEmpty()) return false

        clearBlankSpan(totalText)
        val filter = mutableListOf<RegUrlSpan>()
        var start = 0
        // With a quoted message, the whole text goes out as one combined text carrying every span,
        // so the reference attaches to a single message.
        if (refMsg != null) {
            sendCombineText(assumerId, chatId, totalText, start, totalText.length, spans.asList(), refMsg)
        } else {
            // Combinable spans collect in filter. Any other span is sent on its own and moves
            // start past itself. The flush before it goes through sendCombineText, which sends
            // nothing while filter is empty.
            spans.forEach { span ->
                if (span is Combinable) {
                    filter.add(span)
                } else {
                    sendCombineText(assumerId, chatId, totalText, start, totalText.getSpanStart(span), filter)
                    sendSpan(assumerId, chatId, span, totalText)
                    start = totalText.getSpanEnd(span)
                }
            }
            // With no combinable spans, every RegUrlSpan range is cut from a fresh copy and the
            // rest is sent once. For example, "hi L bye" with one non-combinable link L sends L,
            // then "hi  bye".
            if (filter.isEmpty()) sendTextWithoutUrlSpan(assumerId, chatId, SpannableStringBuilder(totalText), spans)
            else {
                // The tail after the last standalone span is sent together with all collected
                // combinable spans; only spans inside that range become highlights.
                if (start != totalText.length) sendCombineText(assumerId, chatId, totalText, start, totalText.length, filter)
                else
                    WLog.log(
                        "KInputPanelActionProcess",
                        "onSend 消息时 start == end 索引"
                    )
            }
        }

        return true
    }

    private fun sendCombineText(
        assumerId: String,
        chatId: String,
        spanned: Spanned,
        start: Int,
        end: Int,
        spans: List<RegUrlSpan>,
        refMsg: KIMCoreMessage? = null
    ) {
        // An empty span list sends nothing, so a plain segment with no combinable span is not sent
        // by this method.
        if (spans.isEmpty()) return

        // A range covering exactly one span is sent as that span alone instead of as text.
        if (spans.size == 1 && start == spanned.getSpanStart(spans[0]) && end == spanned.getSpanEnd(spans[0])) {
            sendSpan(assumerId, chatId, spans[0], spanned)
        } else {
            val text = spanned.subSequence(start, end).toString()
            val highLights = mutableListOf<KHighlight>()
            val mentionList = KAtSomeoneProcessor.getMentionList(spanned, start, end)
            // Mention-all is checked over the whole spanned text, while the mention list is taken
            // only from the range.
            val isMentionAll = KAtSomeoneProcessor.isMentionAll(spanned)

            // The cast relies on subSequence of the Editable copy keeping its spans.
            val hl = KMsgHighlightManager.instance.getTextHighlightData(spanned.subSequence(start, end) as Spanned)
            if (hl != null) {
                highLights.addAll(hl)
            }

            spans.forEach { span ->
                if (span is HighLightable && spanned.getSpanStart(span) >= start && spanned.getSpanEnd(span) <= end) {
                    highLights.add(span.getHighLight().apply {
                        // The end index is inclusive: a span over [3, 10) is stored as [3, 9].
                        // Both indexes are taken relative to the start of the sent range.
                        spanIndexes = listOf(spanned.getSpanStart(span) - start, spanned.getSpanEnd(span) - 1 - start)
                    })
                }
            }
            sendTextMessage(assumerId, chatId, text, highLights, mentionList, isMentionAll, refMsg)
        }
    }

    private fun sendSpan(assumerId: String, chatId: String, regUrlSpan: RegUrlSpan, spanned: Spanned) {
        // Spans whose entry is null are dropped without being sent.
        if (regUrlSpan.getEntry() != null) RecognizeChain.send(assumerId, chatId, regUrlSpan, spanned)
    }

    private fun sendTextWithoutUrlSpan(
        assumerId: String,
        chatId: String,
        source: SpannableStringBuilder,
        spans: Array<RegUrlSpan>
    ) {
        // Span positions are read again before each deletion, so earlier cuts do not shift later
        // ranges.
        spans.forEach { span ->
            source.delete(source.getSpanStart(span), source.getSpanEnd(span))
        }
        val text = source.toString().trim().toString()
        // Only the ends are trimmed; text that is all whitespace sends nothing.
        if (text.isNotEmpty()) sendTextMessage(assumerId, chatId, text, null, null, false, null)
    }

    /**
     * Always attaches the ext JSON and a mention notice, even when highlights and mentions are
     * null. Mention ids that are not numeric throw here, with no catch as in createSendMsg. The
     * send has a null callback, so no listener events and no stats result.
     */
    private fun sendTextMessage(
        assumerId: String,
        chatId: String,
        text: String,
        highLights: List<KHighlight>?,
        mentionIds: List<String>?,
        isMentionAll: Boolean,
        refMsg: KIMCoreMessage?
    ) {
        //创建文字消息
        var exData = KExtData()
        exData.highlights = highLights
        exData.mention = mentionIds?.map { it.toLong() }
        val msg = KIMCoreMessageFactory.createText(
            assumerId,
            text,
            KIMCoreMessageFactory.MessageParamBuilder(chatId)
                .setRefMsg(refMsg)
                .setExt(WJsonUtil.toJson(KChatMsgExtraContent(exData)))
                .setMsgNotices(
                    listOf(
                        KIMCoreMsgNotice(
                            "kim-mention",
                            isMentionAll,
                            mentionIds
                        )
                    )
                )
        )
        KIMCoreLogicDelegate.sendMessage(msg, null)
    }

    /**
     * 清除空格span
     */
    private fun clearBlankSpan(editable: Editable) {
        val spans = editable.getSpans(0, editable.length, BlankSpan::class.java)
        // Does nothing when the text has no blank spans.
        if (spans != null && spans.size != 0) {
            for (span in spans) {
                editable.delete(editable.getSpanStart(span), editable.getSpanEnd(span))
            }
        }
    }

    private fun getCardMsgSpans(editable: Editable): Array<RegUrlSpan> {
        // Collects every RegUrlSpan over the whole text.
        return editable.getSpans(0, editable.length, RegUrlSpan::class.java)
    }

    /**
     * Pairs a listener with the ids used for matching; msgLocalId is the message id captured at
     * attach time.
     */
    class OnSendListenerWrap(
        val chatId: String,
        val msgLocalId: Long,
        val onSendMsgListener: KMessageSender.OnSendMsgListener
    )

    /**
     * The file to upload plus an optional thumbnail. It is the compressed copy for picked images
     * and the cover for parameter-driven images; it is null otherwise.
     */
    data class SendMediaData(val originalFile: File, val thumbnail: File? = null) : Serializable
}

/*
 * Builds and sends chat messages for shared files, images and videos on the disk IO thread. A file
 * URI is resolved to a local File and sent as a file message. Media URIs first go through the
 * MediaTransformer, whose params decide between a video, image or plain file message. Every send
 * ends in KIMCoreMsgSendDelegate.sendMedia, and most sends wrap the caller's callback in
 * MsgSendCallbackWrapper, which holds it only weakly. Failures found before sending are reported
 * with toasts.
 */
package com.velberia.kim.kit.contacts.share.util

import android.net.Uri
import android.os.Build
import android.text.TextUtils

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreMessageFactory
import com.velberia.kim.core.api.callback.ISendMediaMessageCallback
import com.velberia.kim.core.api.callback.ISendMessageCallback
import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.core.api.content.KIMCoreImageMessage
import com.velberia.kim.core.api.content.KIMCoreVideoMessage
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.share.transformation.IMediaTransformer
import com.velberia.kim.kit.contacts.share.transformation.ImageTransformParams
import com.velberia.kim.kit.contacts.share.transformation.MediaTransformer
import com.velberia.kim.kit.contacts.share.transformation.TransformParams
import com.velberia.kim.kit.contacts.share.transformation.VideoTransformParams
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgSendDelegate
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WToastUtil

import java.io.File
import java.lang.ref.WeakReference

/**
 * 专注发送消息的工具类
 *
 */
class MessageSender {

    private val TAG = MessageSender::class.simpleName

    /**
     * One transformer per sender, used by sendMedia for every URI in sendMedias.
     */
    private val mMediaTransformer: IMediaTransformer =
        MediaTransformer()

    /**
     * 发送文件消息
     * @param chatId 会话id
     */
    fun sendFileMsg(
        assumerId: String,
        chatId: Long,
        uri: Uri,
        isFromShareFile: Boolean,
        callback: ISendMediaMessageCallback?
    ) {
        // All the work, including copying and the size checks, runs on the disk IO thread. On the
        // early returns below the callback is never called; only a toast reports the problem.
        ThreadManager.getInstance().diskIO().execute {
            val callbackWrapper = MsgSendCallbackWrapper(callback)
            // On API level R and later, unless the URI came from a shared file, the content is
            // copied into the cache and sent from that copy. Otherwise the URI is resolved to a
            // file directly.
            val file =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !isFromShareFile) {
                    val filePath =
                        IMMediaUtil.copyFileToCache(
                            uri,
                            "file"
                        )
                    if (TextUtils.isEmpty(filePath)) {
                        WToastUtil.show(R.string.file_resolve_failed)
                        return@execute
                    }
                    File(filePath)
                } else {
                    IMMediaUtil.getFile(WAppRuntime.getApplication(), uri)
                }
            // Both a missing file and an empty one stop the send. The zero-length check comes
            // second, so each case gets its own toast.
            if (file == null || !file.exists()) {
                WToastUtil.show(R.string.file_not_exists)
                return@execute
            }
            if (file.length() == 0L) {
                WToastUtil.show(R.string.file_length_is_zero_fail)
                return@execute
            }

            // The file payload is created here without a name, unlike in sendMediaAsFile, which
            // copies the transform name.
            val message = KIMCoreFileMessage.create()
            val kimCoreMessage = KIMCoreMessageFactory.createFile(
                assumerId, message, KIMCoreMessageFactory.MessageParamBuilder(
                    chatId.toString()
                )
            )
            KIMCoreMsgSendDelegate.sendMedia(kimCoreMessage, file, callbackWrapper)
        }

    }

    /**
     * Items are sent one after another inside one background task, each with its own transform.
     * errorCount counts items that failed before sending, not delivery errors. For example, 3
     * items with 1 failure show the partial toast, and 3 failures show the all-deleted toast.
     */
    fun sendMedias(
        assumerId: String, chatId: Long, items: List<Uri>,
        useOrigin: Boolean = false,
        callback: ISendMediaMessageCallback?
    ) {
        ThreadManager.getInstance().diskIO().execute {
            var errorCount = 0
            items.forEach {
                val initSuccess = sendMedia(assumerId, chatId, it, useOrigin, callback)
                if (!initSuccess) {
                    errorCount++
                }
            }
            if (errorCount > 0) {
                // The toast is posted to the main thread once, after the whole loop.
                ThreadManager.getInstance().mainThread().execute {
                    if (errorCount == items.size) {
                        WToastUtil.show(R.string.all_image_has_been_deleted)
                    } else {
                        WToastUtil.show(R.string.portion_image_has_been_deleted)
                    }
                }
            }
        }
    }

    /**
     * Returns false only when transform gives no params or the transformed local file is missing.
     * True means a message was handed to the delegate. Params that are neither video nor image
     * also return true without sending anything.
     */
    private fun sendMedia(
        assumerId: String, chatId: Long, uri: Uri,
        useOrigin: Boolean = false,
        callback: ISendMediaMessageCallback?
    ): Boolean {
        val params = mMediaTransformer.transform(uri, useOrigin)

        if (params == null) return false

        val file = File(params.localPath)
        if(!file.exists()) return false

        val contentType = params.contentType
        if (params is VideoTransformParams) {
            if (params.transformToFileType) {
                // 以文件形式发送

                sendMediaAsFile(params, assumerId, chatId, file, callback)

            } else {

                // Strips the "video/" prefix, so "video/mp4" becomes "mp4". A type without that
                // prefix passes unchanged.
                val finalContentType =
                    if (contentType.startsWith("video/")) {
                        contentType.removePrefix("video/")
                    } else {
                        contentType
                    }

                // The codec is fixed here, and cover height is passed before cover width in this
                // call.
                val payload = KIMCoreVideoMessage.create(
                    "h.264",
                    finalContentType, params.coverHeight, params.coverWidth
                )
                payload.name = ""
                payload.setCoverLocalPath(params.coverFilePath)

                val kimCoreMessage = KIMCoreMessageFactory.createVideo(
                    assumerId, payload, KIMCoreMessageFactory.MessageParamBuilder(
                        chatId.toString()
                    )
                )
                KIMCoreMsgSendDelegate.sendMedia(
                    kimCoreMessage, file,
                    MsgSendCallbackWrapper(callback)
                )
            }
        } else if (params is ImageTransformParams) {
            if (params.transformToFileType) {
                // 以文件形式发送
                sendMediaAsFile(params, assumerId, chatId, file, callback)
            } else {
                // The image MIME type is read from the transformed file itself rather than from
                // params.contentType.
                val contentType2 = IMMediaUtil.getMimeType(file)
                val payload = KIMCoreImageMessage.create(
                    contentType2, params.width, params.height
                )
                payload.name = params.name
                val kimCoreMessage = KIMCoreMessageFactory.createPic(
                    assumerId, payload, KIMCoreMessageFactory.MessageParamBuilder(
                        chatId.toString()
                    )
                )
                // Images also pass the thumbnail file at params.thumbnailFilePath to the delegate,
                // alongside the full file.
                KIMCoreMsgSendDelegate.sendMedia(
                    kimCoreMessage,
                    file,
                    File(params.thumbnailFilePath),
                    MsgSendCallbackWrapper(callback)
                )
            }
        }
        return true
    }

    /**
     * Used by both the video and image branches when transformToFileType is set. The caller's
     * callback is passed unchanged, without MsgSendCallbackWrapper.
     */
    private fun sendMediaAsFile(
        transformParams: TransformParams,
        assumerId: String,
        chatId: Long,
        file: File,
        callback: ISendMediaMessageCallback?
    ) {
        val message =
            KIMCoreFileMessage.create()
        message.name = transformParams.name
        val kimCoreMessage = KIMCoreMessageFactory.createFile(
            assumerId, message,
            KIMCoreMessageFactory.MessageParamBuilder(
                chatId.toString()
            )
        )
        KIMCoreMsgSendDelegate.sendMedia(kimCoreMessage, file, callback)
    }

    /**
     * Forwards send events to a weakly held callback, so a pending send does not keep the caller
     * reachable; once the callback is collected, events are dropped. The constructor takes the
     * plain message callback type.
     */
    open class MsgSendCallbackWrapper(callback: ISendMessageCallback?) : ISendMediaMessageCallback {

        private val reference = WeakReference(callback)

        override fun onAttached(message: KIMCoreMessage?) {
            reference.get()?.onAttached(message)
        }

        override fun onSuss(message: KIMCoreMessage?) {
            reference.get()?.onSuss(message)
        }

        override fun onError(message: KIMCoreMessage?, errorCode: ErrorCode) {
            reference.get()?.onError(message, errorCode)
        }

        override fun onProgress(message: KIMCoreMessage?, progress: Int) {
            // Safe cast: a callback that does not implement ISendMediaMessageCallback gets no
            // progress, cancel or upload events.
            val iSendMsgCallback = reference.get() as? ISendMediaMessageCallback
            iSendMsgCallback?.onProgress(message, progress)
        }

        override fun onCanceled(message: KIMCoreMessage?) {
            val iSendMsgCallback = reference.get() as? ISendMediaMessageCallback
            iSendMsgCallback?.onCanceled(message)
        }

        override fun onMediaUploaded(
            message: KIMCoreMessage?,
            filePath: String?,
            store: String?,
            storeKey: String?
        ) {
            val iSendMsgCallback = reference.get() as? ISendMediaMessageCallback
            iSendMsgCallback?.onMediaUploaded(message, filePath, store, storeKey)
        }

    }

}

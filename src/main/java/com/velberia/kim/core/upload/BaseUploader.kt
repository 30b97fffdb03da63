/*
 * Base for uploaders that keeps the message id, request id, media type and progress notifier, plus
 * a cancellation flag that cancel sets and isCancelled reads. Its helpers parse the message
 * entity's thumbnailUrl JSON as an image, video or file message, chosen by msgType, to get the
 * file name or extension.
 */
package com.velberia.kim.core.upload

import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.core.api.content.KIMCoreImageMessage
import com.velberia.kim.core.api.content.KIMCoreVideoMessage
import com.velberia.kim.core.db.entity.MsgEntity
import com.velberia.kim.core.utils.KIMJsonUtil
import com.velberia.kim.core.utils.KIMMediaUtil

/**
 * 上传器基类：
 * - 统一保存 msgId/reqId/mediaType/notifier
 * - 提供 cancel 标记
 */
abstract class BaseUploader(
    protected val msgId: String,
    protected val reqId: String,
    protected val mediaType: String,
    protected val notifier: IUploader.Notifier
) : IUploader {

    /**
     * Volatile, so a cancel made on one thread is seen by an upload running on another.
     */
    @Volatile
    private var cancelled: Boolean = false

    val isCancelled: Boolean
        get() = cancelled

    open fun cancel() {
        cancelled = true
    }

    // 消息类型：1 文件，2 图片，5 视频
    protected fun getFileExtension(entity: MsgEntity?): String {
        // A null entity, a null thumbnailUrl, a failed parse or an msgType other than 1, 2 or 5
        // leaves this empty.
        var extension = ""
        entity?.thumbnailUrl?.let { thumbnailUrl ->
            when (entity.msgType) {
                2 -> {
                    extension = KIMJsonUtil.fromJson(thumbnailUrl, KIMCoreImageMessage::class.java)?.name ?: ""
                    extension = KIMMediaUtil.getFileExtension(extension)
                }
                5 -> {
                    // For video the format field is used as the extension directly, not derived
                    // from a name.
                    extension =
                        KIMJsonUtil.fromJson(thumbnailUrl, KIMCoreVideoMessage::class.java)?.format ?: ""
                }
                1 -> {
                    extension = KIMJsonUtil.fromJson(thumbnailUrl, KIMCoreFileMessage::class.java)?.name ?: ""
                    extension = KIMMediaUtil.getFileExtension(extension)
                }
            }
        }
        return extension
    }

    protected fun getFileName(entity: MsgEntity?): String {
        var fileName = ""
        entity?.thumbnailUrl?.let { thumbnailUrl ->
            when (entity.msgType) {
                2 -> {
                    // A null parse result or name returns the still-empty name from the whole
                    // function at once.
                    fileName = KIMJsonUtil.fromJson(thumbnailUrl, KIMCoreImageMessage::class.java)?.name ?: return fileName
                }
                5 -> {
                    fileName = KIMJsonUtil.fromJson(thumbnailUrl, KIMCoreVideoMessage::class.java)?.name ?: return fileName
                }
                1 -> {
                    fileName = KIMJsonUtil.fromJson(thumbnailUrl, KIMCoreFileMessage::class.java)?.name ?: return fileName
                }
            }
        }
        return fileName
    }

}

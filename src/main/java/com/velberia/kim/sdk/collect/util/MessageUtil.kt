/*
 * Classifies customize messages by their text markup and offers small helpers for expressions,
 * file titles and the mute check. A message's content is parsed only when its `customizeType`
 * equals `COMMON`. Every other type yields null content, so the expression and sticker checks
 * return false for it. Each check parses the JSON again on every call.
 */
package com.velberia.kim.sdk.collect.util

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.core.api.content.KIMCoreMessageContent
import com.velberia.kim.kit.settings.KIMSetting
import com.velberia.kim.kit.transformer.MsgImage
import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.collect.api.model.msg.CommonMsgContent
import com.velberia.kim.sticker.service.ExpressionInfo
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil

/**
 * 消息类型判断
 */
object MessageUtil {

    /**
     * Exact string match: "00" fails here even though `isMarkDown` in the stick helpers accepts
     * it.
     */
    const val COMMON = "0"

    fun isExpression(message: KIMCoreMessage): Boolean {
        if (message.content !is KIMCoreCustomizeMessage) {
            return false
        }
        return isExpression(message.content as KIMCoreCustomizeMessage)
    }

    fun isExpression(content: KIMCoreCustomizeMessage): Boolean {
        // Passes only when the text has both wrapper ends and also contains "category" and "emoji"
        // somewhere. A text that starts with <x-img and ends with /x-img> but lacks "emoji" is not
        // an expression.
        val text = getCommonMsgContent(content)?.text
        return !text.isNullOrEmpty() && text.startsWith("<x-img")
                && text.endsWith("/x-img>")
                && text.contains("category")
                && text.contains("emoji")
    }


    fun isSticker(message: KIMCoreMessage): Boolean {
        if (message.content !is KIMCoreCustomizeMessage) {
            return false
        }
        return isSticker(message.content as KIMCoreCustomizeMessage)
    }

    fun isSticker(content: KIMCoreCustomizeMessage): Boolean {
        // Checks the wrapper ends only and looks at nothing inside them.
        val text = getCommonMsgContent(content)?.text
        return !text.isNullOrEmpty() && text.startsWith("<x-sticker")
                && text.endsWith("/x-sticker>")
    }

    fun toExpressionInfo(msgInfo: MsgImage?): ExpressionInfo? {
        // A null image yields null rather than an empty `ExpressionInfo`.
        msgInfo ?: return null
        return ExpressionInfo().apply {
            height = msgInfo.h
            width = msgInfo.w
            size = msgInfo.size
            storeKey = msgInfo.key
            thumbnailKey = msgInfo.thumbnailKey
            category = msgInfo.category
            type = msgInfo.type
            resId = msgInfo.resId
        }
    }

    private fun getCommonMsgContent(message: KIMCoreMessage): CommonMsgContent? {
        return getCommonMsgContent(message.content)
    }

    private fun getCommonMsgContent(content: KIMCoreMessageContent?): CommonMsgContent? {
        if (content !is KIMCoreCustomizeMessage) {
            return null
        }
        val content = (content as KIMCoreCustomizeMessage)
        if (COMMON != content.customizeType) {
            return null
        }
        return WJsonUtil.fromJson<CommonMsgContent>(
            content.content,
            CommonMsgContent::class.java
        )
    }

    fun getTvTitle(fileName: String, fileSource: Long?): String =
        if (fileSource == 0L) {
            fileName
        } else {
            WResourcesUtil.getString(R.string.kdocs_invite_you_discuss_file, fileName)
        }

    /**
     * 禁言群，不能转发，弹出toast提示
     */
    fun isForwardAndToast():Boolean {
        // Shows the mute toast as a side effect and returns true, which callers should take as a
        // signal to stop forwarding.
        if(KIMSetting.getInstance().isSilentByUser()) {
            WToastUtil.show(R.string.message_send_mute_error)
            return true
        }
        return false
    }
}

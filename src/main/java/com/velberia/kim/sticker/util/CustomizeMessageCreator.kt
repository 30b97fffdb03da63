/*
 * Builds outgoing customize chat messages from an IMsg. The model is serialized to JSON and
 * wrapped together with its numeric type, which becomes the customize type. Mention notices are
 * attached when requested, and a push title and text are computed for notifications. The two push
 * format strings are read from app resources when the object is first used, so the application
 * must already be reachable through WAppRuntime by then.
 */
package com.velberia.kim.sticker.util

import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreMessageFactory
import com.velberia.kim.core.api.KIMCoreMsgNotice
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.sticker.R
import com.velberia.kim.sticker.menu.model.CommonMsg
import com.velberia.kim.sticker.menu.model.IMsg
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil

object CustomizeMessageCreator {
    /**
     * Both formats are resolved once at object initialization and reused for every later message.
     */
    private val ExpressionFormat: String =
        WAppRuntime.getApplication().getString(R.string.kim_expression_send_expression_format)
    private val PicFormat: String =
        WAppRuntime.getApplication().getString(R.string.kim_expression_send_pic_format)

    /**
     * Sends from assumerId into the chat identified by chatId; ref becomes the quoted message and
     * the mention arguments decide whether a notice is attached.
     */
    fun create(
        assumerId: String, chatId: Long, chatType: Int, chatName: String?, msg: IMsg,
        mentionAll: Boolean = false,
        mentionList: List<Long>? = null,
        ref: KIMCoreMessage? = null
    ): KIMCoreMessage {
        // A CommonMsg has type 0, so its customize type is "0", which is the value
        // MessageUtil.COMMON checks when reading messages back.
        val type = msg.type().toString()
        val content = WJsonUtil.toJson(msg)
        val customizeMessage = KIMCoreCustomizeMessage.create(content, type)
        val config: KIMCoreMessage.KIMCoreMessageConfig = KIMCoreMessage.KIMCoreMessageConfig()
        val notices = mutableListOf<KIMCoreMsgNotice>()
        // With mentionAll false and mentionList [5, 7] the notice carries ids ["5", "7"]; with
        // mentionAll true and no list the ids are null.
        if (mentionAll || !mentionList.isNullOrEmpty()) {
            val ids =
                mentionList?.map { it.toString() }
            //KIMCoreMsgNotice  @ 逻辑
            notices.add(KIMCoreMsgNotice("kim-mention", mentionAll, ids))
        }

        // The serialized JSON is passed along as the default push text.
        val pushConfig = createPushConfig(assumerId, chatType, chatName, msg, content)

        val message = KIMCoreMessageFactory.MessageParamBuilder(chatId.toString())
            .setMsgNotices(notices)
            .setRefMsg(ref)
            .setPushConfig(pushConfig)
            .setMessageConfig(config)
        message.setPushConfig(pushConfig)
        return KIMCoreMessageFactory.createCustomize(assumerId, customizeMessage, message)
    }

    /**
     * Derives the notification title and text for the chat type and message type.
     */
    private fun createPushConfig(
        currentId: String, chatType: Int, chatName: String?, msg: IMsg, defaultContent: String
    ): KIMCoreMessage.KIMCorePushConfig {
        var currentId = currentId
        // An empty sender id falls back to the logged-in core user, so the cached name lookup
        // still has an id to use.
        if (currentId.isEmpty()) {
            currentId = KIMCore.instance().userId
        }
        val info = KIMUserInfoManager.getInstance().getUserInfoCache(currentId)
        val userName = info?.name
        val sendName = info?.name
        // Chat type 2 keeps chatName as the title, and every other type uses the sender's cached
        // name, which is null when the cache has no entry.
        var pushTitle: String? = chatName
        var pushText: String? = null

        // chat type 2 is a group chat: only there the chat name is the push title
        if (chatType != 2) {
            pushTitle = userName
        }
        // Only type 0 messages get push text; for any other type pushText stays null.
        if (msg.type() == 0) {
            // Type 0 is treated as a CommonMsg, and this cast throws if another IMsg reports type
            // 0.
            val common = msg as CommonMsg
            pushText = defaultContent

            if (common.isCustomExpression) {
                pushText = when (chatType) {
                    1 -> ExpressionFormat
                    // In a group the sender name is prefixed, giving "senderName:" followed by the
                    // expression format.
                    2 -> "$sendName:$ExpressionFormat"
                    else -> ExpressionFormat
                }
            } else if (common.isStickerImage) {
                pushText = when (chatType) {
                    1 -> PicFormat
                    2 -> "$sendName:$PicFormat"
                    else -> PicFormat
                }
            }
        }

        return KIMCoreMessage.KIMCorePushConfig(pushTitle, pushText)
    }

    /**
     * Lets other code reuse the same strings that appear in push text.
     */
    fun getExpressionFormat(): String {
        return ExpressionFormat
    }

    val picFormat: String
        get() = PicFormat
}

/*
 * Decides whether the unstick option applies to a long-pressed message, and builds its processor.
 * isSupport must run before newExtProcessor, because it writes sectionFiledId and chatType, which
 * newExtProcessor copies into the processor. Text-selection presses qualify only for
 * cloud-document sections, and other presses only for a fixed set of message kinds. In both cases
 * a stored stick record that reports empty info rules the option out, while a missing store or
 * record does not.
 */
package com.velberia.kim.sdk.collect.stick.ext

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuExtFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessagePressExtProcessor
import com.velberia.kim.kit.ui.message.list.models.isExcerptMessage
import com.velberia.kim.kit.ui.message.list.models.isFile
import com.velberia.kim.kit.ui.message.list.models.isImage
import com.velberia.kim.kit.ui.message.list.models.isLocalMsg
import com.velberia.kim.kit.ui.message.list.models.isMerge
import com.velberia.kim.kit.ui.message.list.models.isRefMessage
import com.velberia.kim.kit.ui.message.list.models.isRichText
import com.velberia.kim.kit.ui.message.list.models.isVideo
import com.velberia.kim.kit.ui.message.menu.model.MenuExtData
import com.velberia.kim.sdk.collect.api.model.util.isDocCard
import com.velberia.kim.sdk.collect.api.model.util.isPicLinkMessage
import com.velberia.kim.sdk.collect.stick.repository.KStickMessageInfoManager

class KUnStickMessageMenuFactory : KIMExpMessageMenuExtFactory() {
    /**
     * Reset to 0 on every isSupport call, so an id from an earlier selection never reaches a later
     * processor.
     */
    private var sectionFiledId = 0L
    private var chatType = -1

    override fun newExtProcessor(): KIMMessagePressExtProcessor = UnStickMessageProcessor(sectionFiledId, chatType)

    override fun isSupport(
        pressType: String,
        chatType: Int,
        message: KIMCoreMessage,
        extData: Any?
    ): Boolean {
        if (message.isLocalMsg()) return false

        sectionFiledId = 0
        this.chatType = chatType
        if (pressType == "text-selection") {
            if (extData !is MenuExtData || extData.sectionData == null) return false
            extData.sectionData!!.apply {
                val sectionData = KMsgSectionDataWrapper(this)
                if (sectionData.isCloudDoc) {
                    sectionFiledId = sectionData.fieldId

                    KStickMessageInfoManager.getStore(message.chatId)
                        ?.getFileStickInfo(message.chatId, message.msgId, sectionFiledId)
                        ?.value
                        ?.apply {
                            // apply is inline, so this return exits isSupport itself; when no
                            // store or record exists, the section still qualifies.
                            if (isEmptyInfo()) return false
                        }
                    return true
                }
            }
            return false
        }

        KStickMessageInfoManager.getStore(message.chatId)
            ?.getMessageStickInfo(message.chatId, message.msgId)
            ?.value
            ?.apply {
                // As above, an empty stored record hides the option; with no record the decision
                // falls to the message kind checks below.
                if (isEmptyInfo()) return false
            }



        return message.isText()
                || message.isRichText()
                || message.isPicLinkMessage()
                || message.isRefMessage()
                || message.isExcerptMessage()
                || message.isFile()
                || message.isImage()
                || message.isVideo()
                || message.isDocCard()
                || message.isMerge()
    }

    /**
     * This overload never enables the option; only the variant that receives extData can.
     */
    override fun isSupport(
        pressType: String,
        chatType: Int,
        message: KIMCoreMessage
    ): Boolean {
        return false
    }

}

/*
 * Decides whether the stick entry appears in a message's press menu, and builds the processor that
 * acts on it. The extData overload of isSupport writes a section file id and a chat type into
 * fields that newExtProcessor reads later. So isSupport must run first on the same instance for
 * the processor to get matching values. Both the text-selection path and the whole-message path
 * show the entry only when the chat's stick store gives a loaded, empty stick info; a missing
 * store hides it.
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

class KStickMessageMenuFactory : KIMExpMessageMenuExtFactory() {
    /**
     * Zero means the whole message is the target rather than one document section.
     */
    private var sectionFileId: Long = 0L
    private var mChatType: Int = -1

    /**
     * This overload never offers the entry; only the overload taking extData can.
     */
    override fun isSupport(
        pressType: String,
        chatType: Int,
        message: KIMCoreMessage
    ): Boolean = false

    override fun isSupport(
        pressType: String,
        chatType: Int,
        message: KIMCoreMessage,
        extData: Any?
    ): Boolean {
        // Local messages are rejected before any field is reset.
        if (message.isLocalMsg()) {
            return false
        }
        // Cleared on each call so that a section id from an earlier press does not carry over into
        // a whole-message processor.
        sectionFileId = 0
        mChatType = this.mChatType
        if (pressType == TYPE_MSG_SECTION) {
            // Text selection: only a selected cloud document section that is not yet stuck
            if (extData is MenuExtData) {
                // Without section data the entry is hidden.
                val sectionData = extData.sectionData ?: return false
                val dataWrapper = KMsgSectionDataWrapper(sectionData)
                if (dataWrapper.isCloudDoc) {
                    // The id is recorded before the stick check, so it stays set even when the
                    // entry then ends up hidden.
                    sectionFileId = dataWrapper.fieldId
                    // A null store, a null LiveData value or an existing stick all give false, so
                    // only an empty info shows the entry.
                    if (KStickMessageInfoManager.getStore(message.chatId)
                            ?.getFileStickInfo(message.chatId, message.msgId, sectionFileId)?.value
                            ?.isEmptyInfo() == true
                    ) {
                        mChatType = chatType
                        return true
                    }
                }
            }
            return false
        }
        // The whole-message path uses the same empty-info check, keyed by the message id alone.
        if (KStickMessageInfoManager.getStore(message.chatId)
                ?.getMessageStickInfo(message.chatId, message.msgId)?.value
                ?.isEmptyInfo() == true
        ) {
            // Only these message kinds can be stuck; any other kind is hidden even when it has no
            // stick.
            if (message.isText() ||
                message.isRichText() ||
                message.isPicLinkMessage() ||
                message.isRefMessage() ||
                message.isExcerptMessage() ||
                message.isFile() ||
                message.isImage() ||
                message.isVideo() ||
                message.isDocCard() ||
                message.isMerge()
            ) {
                mChatType = chatType
                return true
            }
            return false
        }
        return false
    }

    /**
     * Uses whatever the last isSupport call on this instance stored.
     */
    override fun newExtProcessor(): KIMMessagePressExtProcessor {
        return KStickMessageProcessor(sectionFileId, mChatType)
    }
}

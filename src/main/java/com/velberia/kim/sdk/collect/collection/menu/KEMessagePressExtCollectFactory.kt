/*
 * Decides whether a long-pressed message gets the collect menu entry, and performs the collect
 * when that entry is tapped. isSupport first applies hard rejections: an assumeId is set, the
 * message is local, or the type is unsupported in a robot chat. It then asks every registered
 * KIMExpSupportCollectionMsg provider, and finally falls back to built-in press-type and
 * message-type checks. The framework obtains a processor through newExtProcessor. That processor
 * offers CollectMenuItem and, on click, collects either a selected text section or the whole
 * message, reporting the outcome with toasts.
 */
package com.velberia.kim.sdk.collect.collection.menu

import android.text.TextUtils
import android.view.View
import com.velberia.kim.api.collect.KIMExpSupportCollectionMsg
import com.velberia.kim.api.collect.KIMISdkCollectService
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCardMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuExtFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessagePressExtProcessor
import com.velberia.kim.kit.ui.message.list.models.isCardMessage
import com.velberia.kim.kit.ui.message.list.models.isFile
import com.velberia.kim.kit.ui.message.list.models.isImage
import com.velberia.kim.kit.ui.message.list.models.isLocalMsg
import com.velberia.kim.kit.ui.message.list.models.isMerge
import com.velberia.kim.kit.ui.message.list.models.isRefMessage
import com.velberia.kim.kit.ui.message.list.models.isRichText
import com.velberia.kim.kit.ui.message.list.models.isVideo
import com.velberia.kim.kit.ui.message.list.models.isVoice
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.ui.message.menu.model.MenuExtData
import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.collect.api.KIMCollectMsgService
import com.velberia.kim.sdk.collect.api.model.util.isDocCard
import com.velberia.kim.sdk.collect.api.model.util.isLocationMsg
import com.velberia.kim.sdk.collect.api.model.util.isPicLinkMessage
import com.velberia.kim.sdk.collect.api.model.util.isTemplateMessage
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

/**
 * Press type that makes a voice message collectable; a voice message pressed under another press
 * type does not pass the voice term in isSupport.
 */
const val TYPE_VOICE = "voice"

@Suppress("deprecation")
class KEMessagePressExtCollectFactory : KIMExpMessageMenuExtFactory() {

    /**
     * The rejections run before the provider loop, so a provider can add collectable types but
     * cannot re-enable a message rejected here.
     */
    override fun isSupport(pressType: String, chatType: Int, message: KIMCoreMessage): Boolean {
        // 带 assumeId 的消息不可收藏
        if (message.assumeId.isNotEmpty()) {
            return false
        }
        // 本地消息不可收藏
        if (message.isLocalMsg()) {
            return false
        }
        // 机器人会话中只有部分类型的消息可以收藏
        if (chatType == 3 && !isCollectableRobotMsg(pressType, message)) {
            return false
        }
        // The first provider whose isSupportCollectionMenu returns true ends the check with true;
        // if all providers return false, the built-in checks below decide.
        val supportCollects =
            KIM.getService().getMeatsOnBone(KIMExpSupportCollectionMsg::class.java)
        supportCollects.forEach {
            if (it.isSupportCollectionMenu(message)) {
                return true
            }
        }
        // Because && binds tighter than ||, the voice term means a voice message pressed with
        // TYPE_VOICE. For example, a voice message with pressType "markdown" still passes, through
        // isPressTypeSupport.
        if (isPressTypeSupport(pressType)
            || message.isText()
            || message.isRichText()
            || message.isImage()
            || message.isFile()
            || message.isMerge()
            || message.isRefMessage()
            || message.isVideo()
            || message.isVoice() && pressType == TYPE_VOICE
            || isCardMessageSupportCollect(message)
            || message.isLocationMsg()
            || message.isDocCard()
            || message.isTemplateMessage()
            || message.isPicLinkMessage()
        ) {
            return true
        }
        return false
    }

    /**
     * Press types accepted whatever the message content is, matched as exact strings.
     */
    private fun isPressTypeSupport(pressType: String): Boolean {
        if (pressType == "expression"
            || pressType == "markdown"
            || pressType == "calendar_press"
            || pressType == "new_tmp"
            || pressType == "html"
        ) {
            return true
        }
        return false
    }

    /**
     * 是否是可收藏的机器人消息类型
     */
    private fun isCollectableRobotMsg(pressType: String, message: KIMCoreMessage): Boolean {
        // Narrower list used only when chatType is 3. It leaves out files, merges, references,
        // videos, voice, cards, locations, doc cards and the calendar_press and html press types,
        // so these are refused there before any provider is asked.
        if ((pressType == "expression")
            || pressType == "markdown"
            || pressType == "new_tmp"
            || message.isText()
            || message.isImage()
            || message.isRichText()
            || message.isPicLinkMessage()
            || message.isTemplateMessage()
        ) {
            return true
        }
        return false
    }

    /**
     * A card is collectable only when no element has an action with a non-empty actions list. A
     * card with no elements, or with only null or empty actions lists, returns true.
     */
    private fun isCardMessageSupportCollect(message: KIMCoreMessage): Boolean {
        if (message.isCardMessage()) {
            val cardMessage = message.content as KIMCoreCardMessage
            for (kimCoreCardMessageElement in cardMessage.getElementList()) {
                if (kimCoreCardMessageElement.action != null) {
                    val cardMsgActionElement = kimCoreCardMessageElement.action
                    if (!cardMsgActionElement?.actions.isNullOrEmpty())
                        return false
                }
            }
            return true
        }
        return false
    }

    override fun newExtProcessor(): KIMMessagePressExtProcessor {
        return KMessagePressCollectExtProcessor()
    }

    /**
     * Offers only CollectMenuItem and handles its click.
     */
    class KMessagePressCollectExtProcessor : KIMMessagePressExtProcessor() {

        override fun extMenuItems(): MutableList<KIMMessageMenuItem> {
            return mutableListOf(CollectMenuItem)
        }


        /**
         * Always returns true, so the click counts as handled on either path, even when no request
         * is sent.
         */
        override fun onMenuItemClick(
            menuItem: KIMMessageMenuItem,
            message: KIMCoreMessage,
            view: View,
            extData: Any?,
        ): Boolean {
            val collectService: KIMISdkCollectService?
            if (extData is MenuExtData) {
                val extData = extData
                val sectionData = extData.sectionData
                // With a selected section, only its text is collected through the link-up service
                // and the whole-message path is skipped; if that service is unavailable, nothing
                // is sent and no toast is shown.
                if (sectionData != null) {
                    collectService =
                        KIM.getService().getLinkUpService(KIMISdkCollectService::class.java)
                    if (collectService != null) {
                        collectService.collectText(
                            message.chatId.toLong(),
                            message.msgId.toLong(),
                            sectionData.sectionText.toString(),
                            null)
                    }
                    return true
                }
            }
            // Without section data, the whole message is collected; because of the safe call, a
            // null return from msgCollectSingle skips subscribing and no toast appears.
            KIMCollectMsgService.INSTANCE.msgCollectSingle(message.chatId.toLong(),
                message.msgId)?.subscribe(object : WResult.Callback<AbsResponse> {
                    // Maps the result code to a toast. msgRecalled puts the recalled hint into the
                    // collect_msg_error format, FILE_CLOUD_DELETED gets its own message, and any
                    // other code gets the generic failure text.
                    override fun onFailure(error: WCommonError) {
                        if (TextUtils.equals(error.result, "msgRecalled")) {
                            val format = WResourcesUtil.getString(R.string.collect_msg_error)
                            val hint = WResourcesUtil.getString(R.string.collect_msgRecalled)
                            WToastUtil.show(
                                String.format(
                                    format,
                                    hint)
                            )
                        } else if (FILE_CLOUD_DELETED == error.result) {
                            WToastUtil.show(R.string.collect_file_cloud_deleted)
                        } else {
                            WToastUtil.show(R.string.collect_msg_failed)
                        }
                    }

                    override fun onSuccess(response: AbsResponse) {
                        WToastUtil.show(R.string.collect_msg_success)
                    }
                })
            return true
        }

    }

    companion object {

        /**
         * Result code compared with WCommonError.result in the failure callback.
         */
        const val FILE_CLOUD_DELETED = "fileCloudDeleted"
    }
}

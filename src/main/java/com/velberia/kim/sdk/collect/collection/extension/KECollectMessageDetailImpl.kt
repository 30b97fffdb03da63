/*
 * Builds the detail-page behaviour for messages opened from the collection list and hands every
 * other source to the parent KIMExpMessageDetail. configureMoreDialog assembles the "more" menu
 * from item beans whose click lambdas capture the fragment and message. The forward item calls
 * startRecentChatList, which turns the message into a share model for ContactsService.
 * onMessageLongClicked sends long-presses to KIMDetailPageExtService when that service is
 * registered. Each menu action also records a tracking event through KIMStatConst with its action
 * name and the message type.
 */
package com.velberia.kim.sdk.collect.collection.extension

import android.view.View
import androidx.fragment.app.Fragment
import com.velberia.kim.api.collect.KIMCollectMessageMenuFactory
import com.velberia.kim.api.messageext.KIMDetailPageExtService
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreAppCustomizeMessage
import com.velberia.kim.core.api.content.KIMCoreImageMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.api.extension.KIMExpCustomMessageForwardParser
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDetail
import com.velberia.kim.kit.ui.message.list.models.isAppCustomMessage
import com.velberia.kim.kit.ui.message.list.models.isCardMessage
import com.velberia.kim.kit.utils.AppUtil
import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.collect.util.KIMStatConst
import com.velberia.kim.sdk.collect.util.MessageUtil
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialogFragment.ItemBean
import java.io.File

class KECollectMessageDetailImpl: KIMExpMessageDetail() {

    companion object{
        // 来自收藏列表详情
        const val SOURCE_TYPE_COLLECT = "source_type_collect"
        // 来自置顶列表详情
        const val SOURCE_TYPE_STICK = "source_type_stick"

    }

    /**
     * Only SOURCE_TYPE_COLLECT gets the custom list; any other source, including
     * SOURCE_TYPE_STICK, returns whatever the parent builds.
     */
    override fun configureMoreDialog(
        fragment: Fragment,
        sourceType: String,
        message: KIMCoreMessage
    ): List<ItemBean>? {
        if (sourceType == SOURCE_TYPE_COLLECT) {
            // The copy text is computed once when the menu is built, and the copy lambda reuses
            // that captured value.
            val msgCopyText = KIM.control.customChatSummaryFormatter.getMsgCopyText(message)
            val forwardItemBean = ItemBean(
                WResourcesUtil.getString(R.string.kim_ui_msg_menu_forward),
                0,
                -1
            ) { v, dialog ->
                if (fragment.activity == null) {
                    return@ItemBean
                }
                startRecentChatList(fragment, message)

                val msgType = message.msgType

                KIMStatConst.trackingDetailMore("forward", msgType)
            }
            val copyItemBean = ItemBean(
                WResourcesUtil.getString(R.string.kim_ui_msg_menu_copy),
                0,
                -1
            ) { v, dialog ->
                AppUtil.copy2Clipboard("text", msgCopyText)
                WToastUtil.show(R.string.kim_ui_copy_success)

                val msgType = message.msgType
                KIMStatConst.trackingDetailMore("copy", msgType)
            }
            val removeItemBean = ItemBean(
                //移除
                WResourcesUtil.getString(R.string.kim_ui_msg_menu_remove),
                0,
                -1
            ) { v, dialog ->
                KIM.service.getLinkUpService(KIMKitLinkupService.CollectService::class.java)?.removeCollect(message.msgId) {
                    (fragment as? BaseFragment)?.finishFragment()
                }

                val msgType = message.msgType
                KIMStatConst.trackingDetailMore("remove", msgType)
            }

            val list = mutableListOf<ItemBean>()
            // The copy item is added only when there is text to copy and the message is not a
            // card, so an empty copy text hides it.
            if (msgCopyText.isNotEmpty() && !message.isCardMessage()) {
                list.add(copyItemBean)
            }
            // "kim-voice" maps to null, which skips run, so voice messages get no forward entry;
            // every other type gets forward right after the optional copy item.
            when (message.msgType) {
                "kim-voice" -> null
                else -> forwardItemBean
            }?.run { list.add(this) }

            // For app-custom messages, extra menu items come from the first
            // KIMCollectMessageMenuFactory whose msgType equals the content's customizeType; if
            // the content is not KIMCoreAppCustomizeMessage, no factory matches.
            if (message.isAppCustomMessage()) {
                val appCustomContent = message.content as? KIMCoreAppCustomizeMessage
                val factory =
                    KIM.service.getMeatsOnBone(KIMCollectMessageMenuFactory::class.java).find {
                        appCustomContent != null && appCustomContent.customizeType == it.msgType()
                    }
                if (factory != null) {
                    val addMenuItems = factory.addMenuItems()
                    for (item in addMenuItems) {
                        list.add(
                            ItemBean(
                                WResourcesUtil.getString(item.title()),
                                0,
                                -1
                            ) { v, dialog ->
                                item.onClick(fragment.requireView(), message)
                            }
                        )
                    }
                }
            }
            // Remove is added unconditionally and always last, so even a voice card message ends
            // up with at least this one item.
            list.add(removeItemBean)
            return list
        }
        return super.configureMoreDialog(fragment, sourceType, message)
    }

    override fun onMessageLongClicked(
        fragment: Fragment,
        sourceType: String,
        message: KIMCoreMessage,
        view: View,
        menuProcessorType: String
    ): Boolean {
        // Returning true marks the long-press as handled here; without the collect source or the
        // service, the parent decides.
        if (sourceType == SOURCE_TYPE_COLLECT) {
            KIM.service.getLinkUpService(KIMDetailPageExtService::class.java)?.let {
                it.showDetailPageLongClickMenu(view, sourceType, message)
                return true
            }
        }
        return super.onMessageLongClicked(fragment, sourceType, message, view, menuProcessorType)
    }


    private fun startRecentChatList(fragment: Fragment, message: KIMCoreMessage) {
        // When MessageUtil.isForwardAndToast() is true, no share model is built and nothing is
        // shared.
        if (MessageUtil.isForwardAndToast()) return
        val contactService =
            KIM.service.getLinkUpService(KIMKitLinkupService.ContactsService::class.java)
        val chatId = message.chatId
        val msgId = message.msgId
        // Without ContactsService, the forward click ends silently.
        if (contactService != null) {
            val contactModel: KIMKitLinkupService.BaseShareModel = when (message.msgType) {
                "kim-img" -> {
                    // The "kim-img" branch casts the content to KIMCoreImageMessage without a
                    // check.
                    val content = message.content as KIMCoreImageMessage
                    // A local path that points to an existing file builds preview info of kind 1
                    // from that path; otherwise kind 3 is built from storeKey plus thumbnail.
                    val info = if(content.getLocalPath() != null && File(content.getLocalPath()).exists()) {
                        // 有本地图片优先展示本地图片
                        KIMKitLinkupService.PreviewImageInfo(
                            1,
                            content.width,
                            content.height,
                            content.getLocalPath(),
                            content.format
                        )
                    } else {
                        KIMKitLinkupService.PreviewImageInfo(
                            3,
                            content.width,
                            content.height,
                            content.storeKey,
                            content.format,
                            content.thumbnail
                        )
                    }
                    KIMKitLinkupService.ForwardImageModel(
                        message.assumeId,
                        chatId.toLong(),
                        msgId.toLong(),
                        info
                    )

                }
                "kim-customize" -> {
                    // The sequence stops at the first parser that returns non-null, so parser
                    // order decides which result wins and later parsers are not called.
                    val customShow =
                        KIM.service.getMeatsOnBone(KIMExpCustomMessageForwardParser::class.java)
                            .asSequence()
                            .map { p ->
                                p.parse(message)
                            }.firstOrNull {
                                it != null
                            }

                    // With no parser result, custom messages fall back to the same common model as
                    // other types, built from a summary fetched with a blocking call.
                    customShow
                        ?: KIMKitLinkupService.ForwardCommonModel(
                            message.assumeId,
                            chatId.toLong(),
                            msgId.toLong(),
                            KIM.control.customChatSummaryFormatter.blockingGetFormattedChatSummary(
                                message
                            ),
                            true
                        )
                }

                else -> KIMKitLinkupService.ForwardCommonModel(
                    message.assumeId,
                    chatId.toLong(),
                    msgId.toLong(),
                    KIM.control.customChatSummaryFormatter.blockingGetFormattedChatSummary(message),
                    true
                )
            }
            // The chosen model is handed to ContactsService together with the fragment's context,
            // which may be null if the fragment is detached.
            contactService.share(fragment.context, contactModel)
        }
    }
}

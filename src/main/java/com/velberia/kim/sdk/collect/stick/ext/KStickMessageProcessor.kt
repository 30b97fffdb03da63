/*
 * Adds a stick entry to the message long-press menu and runs the stick request when it is tapped.
 * filterSupportItem prunes the host menu: select-all, forward and collect go when a document file
 * id is set, and the stick entry goes when chatType is 3. onMenuItemClick records tracking, picks
 * the file id, finds the hosting Fragment from the pressed view and passes control to
 * stickMessage. stickMessage calls KStickRepository and shows one toast when its LiveData reports
 * a result.
 */
package com.velberia.kim.sdk.collect.stick.ext

import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.api.clouldfile.KYunDocPerm
import com.velberia.kim.kit.api.clouldfile.KYunDocRange
import com.velberia.kim.kit.extension.msg.menu.KIMMessagePressExtProcessor
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.ui.message.list.models.getExcerptExtInfo
import com.velberia.kim.kit.ui.message.list.models.isExcerptMessage
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMSelectAllMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMForwardMenuItem
import com.velberia.kim.kit.utils.StatConst
import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.collect.api.model.util.isDocCard
import com.velberia.kim.sdk.collect.collection.menu.CollectMenuItem
import com.velberia.kim.sdk.collect.stick.repository.KStickRepository
import com.norvavio.koa.ui.util.KStatUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.msgtransform.model.msg.YunFileMsg

class KStickMessageProcessor : KIMMessagePressExtProcessor {
    /**
     * Document file id the menu was opened for; both 0 and Long.MIN_VALUE mean no document.
     */
    private val fileId: Long
    private val chatType: Int

    constructor(fileId: Long, chatType: Int) {
        this.fileId = fileId
        this.chatType = chatType
    }

    override fun filterSupportItem(allMenuItems: MutableList<KIMMessageMenuItem>) {
        // Any other value, negatives included, removes the three items.
        if (fileId != 0L && fileId != java.lang.Long.MIN_VALUE) {
            // 查看文档时不能 （全选 转发 收藏功能）
            allMenuItems.apply {
                remove(KIMSelectAllMenuItem)
                remove(KIMForwardMenuItem)
                remove(CollectMenuItem)
            }
        }

        // This check is independent of the file id check, so both removals can apply together.
        if (chatType == 3) {
            allMenuItems.remove(StickMenuItem)
        }
    }

    override fun extMenuItems(): MutableList<KIMMessageMenuItem> {
        return mutableListOf(StickMenuItem)
    }

    override fun onMenuItemClick(
        menuItem: KIMMessageMenuItem,
        message: KIMCoreMessage,
        view: View,
        extData: Any?
    ): Boolean {
        KStatUtil.trackingLongPressMenu(
            message.assumeId,
            message.chatId,
            message.msgId,
            KStatUtil.turnToMsgTypeString(message),
            "topon"
        )
        // The chat lookup may complete after the stick request below has started; a null chat or
        // an error skips this extra tracking.
        KIMCoreChatGetDelegate.getChat(message.assumeId, message.chatId,
            object : IResultCallback<KIMCoreChat> {
                override fun onSuccess(chat: KIMCoreChat?) {
                    if (null == chat) return
                    trackingMessageMenuControl(message, chat.chatType, "topon")
                }

                override fun onError(error: ErrorCode) {

                }
            })

        // Shadows the field: an excerpt message uses the file id from its own excerpt info, or
        // Long.MIN_VALUE when that info has no file id.
        var fileId = this.fileId
        if (message.isExcerptMessage()) {
            fileId = message.getExcerptExtInfo()?.fileSegLocation?.fileId
                ?: java.lang.Long.MIN_VALUE
        }

        //获取 Fragment
        val fragment = try {
            // findFragment throws when the view is not hosted by a Fragment; debug builds rethrow,
            // and release builds return false to report the click as unhandled.
            FragmentManager.findFragment<Fragment>(view)
        } catch (e: Exception) {
            if (WAppRuntime.isDebugable()) {
                throw e
            }
            return false
        }

        //置顶
        stickMessage(fragment.viewLifecycleOwner, message, fileId)
        return true
    }

    /**
     * Sticks only when both chatId and msgId parse as Long and the repository instance exists;
     * otherwise nothing happens and no toast appears.
     */
    private fun stickMessage(
        lifecycleOwner: LifecycleOwner?,
        item: KIMCoreMessage,
        fieldId: Long
    ) {
        if (lifecycleOwner == null) return

        item.chatId.toLongOrNull()?.apply {
            val liveData = item.msgId
                .toLongOrNull()
                ?.let { KStickRepository.getInstance()?.stick(item.assumeId, this, it, fieldId) }

            // The observer removes itself after the first emission, so each click shows exactly
            // one toast, and the view lifecycle owner stops it if the view goes first.
            liveData?.observe(lifecycleOwner) { result ->
                if (result.isFailed()) {
                    WToastUtil.show(R.string.stick_failed)
                } else {
                    WToastUtil.show(R.string.chatroom_notice_stick_success)
                }
                liveData.removeObservers(lifecycleOwner)
            }
        }
    }

    /**
     * Tracks only doc card messages whose customize content parses into YunFileMsg; any other
     * message returns without tracking.
     */
    private fun trackingMessageMenuControl(
        msgModel: KIMCoreMessage?,
        chatType: Int,
        @StatConst.AttrChatMsgboxMsglistClickCloudfile operation: String
    ) {
        if (msgModel == null) return

        if (msgModel.isDocCard()) {
            val msg =
                WJsonUtil.fromJson(
                    (msgModel.content as? KIMCoreCustomizeMessage)?.content,
                    YunFileMsg::class.java
                )
                    ?: return

            val type = KYunDocPerm.value(msg.permission)
            var category = KYunDocRange.value(msg.range).toString()
            // Example: chatType 1 with status "close" reports category "private" instead of the
            // range value.
            if (isCurrentUserRead(chatType, msg.status)) {
                category = "private"
            }
            val chatId: String = msgModel.chatId.toString()
            val msgFrom: String = msgModel.id.toString()
            val fileName = msg.fileName
            // 文件点击埋点
            KStatUtil.trackingChatMsgListFileClick(chatId, msgFrom, category, type, operation)

            // Only "view" and "forward" also send the cloud-file event, carrying the chat type as
            // "2" or "1"; other chat types send nothing.
            if ("view" == operation || "forward" == operation) {
                when (chatType) {
                    2 -> {
                        KStatUtil.createSentCloudFileEvent(
                            msgModel.assumeId ?: "",
                            chatId,
                            msgFrom,
                            fileName ?: "",
                            0L,
                            "message",
                            "2"
                        )
                    }
                    1 -> {
                        KStatUtil.createSentCloudFileEvent(
                            msgModel.assumeId ?: "",
                            chatId,
                            msgFrom,
                            fileName ?: "",
                            0L,
                            "message",
                            "1"
                        )
                    }
                }
            }
        }
    }

    private fun isCurrentUserRead(chatType: Int, status: String?) =
        chatType == 1 && "close" == status
}

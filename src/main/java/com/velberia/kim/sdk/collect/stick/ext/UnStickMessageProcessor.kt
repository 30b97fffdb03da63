/*
 * Adds an "unstick" entry to a message's long-press menu and carries out the unstick flow when it
 * is tapped. When sectionFileId is neither 0 nor Long.MIN_VALUE, it also removes the select-all,
 * forward and collect items. On tap it finds the hosting fragment from the pressed view and
 * launches a coroutine in that fragment's lifecycle scope. The coroutine reads the stick record
 * for the message from KStickMessageInfoManager and shows KUnstickedDialog. Confirming calls
 * KStickRepository.cancelStick, and a toast reports the result, observed on the fragment's view
 * lifecycle.
 */
package com.velberia.kim.sdk.collect.stick.ext

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.menu.KIMMessagePressExtProcessor
import com.velberia.kim.kit.ui.message.menu.item.KIMForwardMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMSelectAllMenuItem
import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.collect.collection.menu.CollectMenuItem
import com.velberia.kim.sdk.collect.stick.KUnstickedDialog
import com.velberia.kim.sdk.collect.stick.repository.KStickMessageInfoManager
import com.velberia.kim.sdk.collect.stick.repository.KStickRepository
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WToastUtil
import kotlinx.coroutines.launch

internal class UnStickMessageProcessor(private val sectionFileId: Long, private val chatType: Int) :
    KIMMessagePressExtProcessor() {

    override fun filterSupportItem(allMenuItems: MutableList<KIMMessageMenuItem>) {
        val sid = sectionFileId
        if (sid != 0L && sid != Long.MIN_VALUE) { //如果在章节收藏里, 单消息不支持多选,转发和收藏
            allMenuItems.remove(KIMSelectAllMenuItem)
            allMenuItems.remove(KIMForwardMenuItem)
            allMenuItems.remove(CollectMenuItem)
        }
    }

    override fun extMenuItems(): MutableList<KIMMessageMenuItem> {
        return mutableListOf(UnStickMenuItem)
    }

    override fun onMenuItemClick(
        menuItem: KIMMessageMenuItem,
        message: KIMCoreMessage,
        view: View,
        extData: Any?
    ): Boolean {
        // findFragment throws when the view is not inside a fragment; debug builds rethrow so it
        // surfaces, while release builds return false so the click counts as unhandled.
        val fragment = try {
            FragmentManager.findFragment<Fragment>(view)
        } catch (e: Exception) {
            if (WAppRuntime.isDebugable()) {
                throw e
            }
            return false
        }

        fragment.lifecycleScope.launch {
            // Only sectionFileId 0 selects the message-level lookup; any other value,
            // Long.MIN_VALUE included, uses the file-level lookup. If no store or record exists,
            // the coroutine ends without showing a dialog.
            val info = if (sectionFileId != 0L) {
                KStickMessageInfoManager.getStore(message.chatId)?.getFileStickInfo(
                    message.chatId, message.msgId, sectionFileId
                )?.value
            } else {
                KStickMessageInfoManager.getStore(message.chatId)
                    ?.getMessageStickInfo(message.chatId, message.msgId)?.value
            } ?: return@launch

            val stickId = info.stickId
            val fileId = info.fileId

            KUnstickedDialog.show(fragment.childFragmentManager, message, chatType, fileId)
                .setOnSelectedListener(object : KUnstickedDialog.OnSelectedListener {
                    override fun onPositive() {
                        // A chatId that is not numeric is sent as -1L; if getInstance returns
                        // null, nothing is requested and no toast appears.
                        KStickRepository.getInstance()
                            ?.cancelStick(
                                message.assumeId,
                                message.chatId.toLongOrNull() ?: -1L,
                                stickId
                            )
                            ?.observe(fragment.viewLifecycleOwner, Observer {
                                // The observer is tied to viewLifecycleOwner, so a result arriving
                                // after the fragment's view is destroyed shows no toast.
                                if (it.isFailed()) {
                                    WToastUtil.show(R.string.unstick_failed)
                                } else {
                                    WToastUtil.show(R.string.chatroom_notice_un_stick_success)
                                }
                            })
                    }

                    override fun onNegative() {

                    }
                })
        }
        // True is returned once the coroutine is launched, even if the lookup later finds no
        // record.
        return true
    }
}

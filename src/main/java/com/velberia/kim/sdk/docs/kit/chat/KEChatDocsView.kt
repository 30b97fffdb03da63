/*
 * Binds one doc chat row in the chat list. The name and avatar come through the chat-info
 * observer, and the time, pin icon and badge are set directly. The last-message summary is
 * formatted on the network IO pool and written back on the main thread. Each bind cancels the
 * previous summary job and onRecycled cancels it too, so a late summary for an older chat cannot
 * overwrite the current row.
 */
package com.velberia.kim.sdk.docs.kit.chat

import android.view.View
import androidx.core.view.isVisible
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.chat.KIMExpChatListItemView
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.settings.KIMSetting
import com.velberia.kim.kit.ui.chat.list.getReadableUpdateTime
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.KimKopDocsItemViewBinding
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.utils.ThreadManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 会话列表里云文档会话的一行：名称、头像、最后一条消息、时间、未读数、免打扰和置顶标记
 */
class KEChatDocsView(val binding: KimKopDocsItemViewBinding) :
    KIMExpChatListItemView<DocsItem>(binding.root), CoroutineScope by MainScope() {

    private var job: Job? = null
    /**
     * Wraps the shared networkIO executor as a coroutine dispatcher, so the blocking formatter
     * call stays off the main thread.
     */
    private val ioDispatcher = ThreadManager.getInstance().networkIO().asCoroutineDispatcher()

    override fun onRecycled() {
        job?.cancel()
        job = null
        super.onRecycled()
    }

    override fun onBindData(data: DocsItem, payloads: List<Any>) {
        val chat = data.item.chat
        rebindObserver(
            DOCS_CHAT_TARGET,
            KIMChatInfoManager.getInstance().getChatInfo(chat.assumerId, chat.chatId)
        ) {
            binding.chatName.text = it.targetName
            KImageLoader.load(it.avatar, binding.avatar, null, R.drawable.kim_ui_default_single_avatar)
        }
        binding.chatTime.text = chat.getReadableUpdateTime()
        // The pin icon shows only when the fold-sticky setting is on and the chat is pinned;
        // either one off hides it with GONE.
        binding.stickyIcon.visibility =
            if (KIMSetting.getInstance().chatFoldStickyEnabled && chat.isStick()) View.VISIBLE else View.GONE
        updateBadge(chat)
        updateChatSummary(chat)
    }

    private fun updateBadge(chat: KIMCoreChat) {
        if (chat.isUnDisturb()) {
            // 免打扰只显示红点，不显示数字
            binding.badge.setBadgeCount(10)
            binding.badge.text = ""
            binding.disturbIcon.visibility = View.VISIBLE
        } else {
            binding.badge.setBadgeCount(chat.unReadCount)
            binding.disturbIcon.visibility = View.GONE
        }
        // Visibility depends only on the unread count, so a muted chat with no unread still shows
        // the mute icon but no dot.
        binding.badge.isVisible = chat.unReadCount != 0
    }

    private fun updateChatSummary(chat: KIMCoreChat) {
        // Cancelling first keeps only the newest bind's request alive; a cancelled job never
        // reaches the text assignment after withContext.
        job?.cancel()
        job = launch {
            // The call blocks, so it runs on ioDispatcher; launch uses MainScope, so the text is
            // set back on the main thread.
            val summary = withContext(ioDispatcher) {
                KIM.getControl().customChatSummaryFormatter.blockingGetFormattedChatSummary(chat.lastMsg)
            }
            binding.lastMessage.text = summary
            // Clearing the field after finishing means the next bind or recycle has no finished
            // job to cancel.
            job = null
        }
    }

    private companion object {
        const val DOCS_CHAT_TARGET = "docs_chat_target"
    }
}

/*
 * Binds a box row of the chat list. init styles the texts and badge once from the chat list
 * config. onBindData refreshes only the avatar, name, unread count and summary that the payload
 * diff marks as changed, but resets the icons, time and background on every bind. The newest
 * chat's summary is formatted on a network IO thread inside a coroutine on this view's MainScope.
 * That job is cancelled when a new summary starts or the view is recycled.
 */
package com.velberia.kim.message.ext.p.chat.cell

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.velberia.kim.core.api.KIMCoreBox
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.chat.KIMExpChatListItemView
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.message.ext.databinding.KimUiCustomBoxItemViewBinding
import com.velberia.kim.kit.settings.KIMSetting
import com.velberia.kim.kit.transformer.style.TextStyle
import com.velberia.kim.kit.ui.chat.list.adapter.BaseBoxItem
import com.velberia.kim.kit.ui.chat.list.getReadableUpdateTime
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The row of a box that holds chats (the assistant box, the robot box): the box's avatar and name, the newest
 * chat's name and summary, its time and the box's unread count. A click is left to the list page, which opens
 * the chats in the box.
 */
class KEChatBoxView<T : BaseBoxItem>(val binding: KimUiCustomBoxItemViewBinding) :
    KIMExpChatListItemView<T>(binding.root), CoroutineScope by MainScope() {

    /**
     * Read once per view, when the view is created.
     */
    private val config = KIM.chatModule.chatListConfig
    private var job: Job? = null
    /**
     * Runs the blocking summary formatter off the main thread.
     */
    private val ioDispatcher = ThreadManager.getInstance().networkIO().asCoroutineDispatcher()

    init {
        UiModeHelper.setBackgroundResource(binding.root, config.chatBackgroundDrawable)
        TextStyle(config.chatTitleFont.textStyle, config.chatTitleFont.textSize, config.chatTitleColor)
            .apply(binding.chatName)
        TextStyle(config.chatTimeFont.textStyle, config.chatTimeFont.textSize, config.chatTimeColor)
            .apply(binding.chatTime)
        TextStyle(config.chatContentFont.textStyle, config.chatContentFont.textSize, config.chatContentColor)
            .apply(binding.lastMessage)
        binding.badge.setBackgroundResource(config.chatUnreadBadgeBackgroundDrawable)
        binding.badge.setTextColor(WResourcesUtil.getColor(config.chatUnreadBadgeTextColor))
    }

    override fun onRecycled() {
        // Stops a pending summary from writing its text into a row that is being reused.
        job?.cancel()
        job = null
        super.onRecycled()
    }

    override fun onBindData(data: T, payloads: List<Any>) {
        super.onBindData(data, payloads)
        val box = data.item.box
        val latestChat = data.item.latestChat
        // Each flag gates one part of the row. A part whose flag is false keeps what the previous
        // bind set.
        val diff = getDiff(payloads)
        if (diff.avatarChanged) {
            KImageLoader.load(box.avatar, binding.avatar, null, R.drawable.kim_ui_default_single_avatar)
        }
        if (diff.chatNameChanged) {
            binding.chatName.text = box.name
        }
        if (diff.unreadChanged) {
            binding.badge.setBadgeCount(box.unReadCount)
            // The badge is hidden when the box has no unread messages.
            binding.badge.isGone = box.unReadCount == 0
        }
        if (diff.contentChanged || diff.noticeChanged) {
            updateSummary(box, latestChat)
        }
        // These views of the shared layout are always hidden for box rows.
        binding.ivBoxTag.isGone = true
        binding.disturbIcon.isGone = true
        binding.sendStatus.isGone = true
        binding.noticeText.isGone = true
        // Shows the newest chat's time, or the box's own time when there is no newest chat.
        binding.chatTime.text = latestChat?.getReadableUpdateTime() ?: box.getReadableUpdateTime()
        updateBackground(data, box)
    }

    private fun updateSummary(box: KIMCoreBox, latestChat: KIMCoreChat?) {
        // Cancelling first means an older, slower summary cannot overwrite a newer one.
        job?.cancel()
        if (latestChat == null) {
            // With no newest chat, the box's abstract content is shown at once and no coroutine
            // starts.
            binding.lastMessage.text = box.abstractContent
            return
        }
        job = launch {
            val summary = withContext(ioDispatcher) {
                KIM.getControl().customChatSummaryFormatter.blockingGetFormattedChatSummary(latestChat.lastMsg)
            }
            val name = latestChat.chatName
            // The summary is prefixed with the chat name when there is one, for example "Team:
            // hello". It runs back on the main thread because the scope is MainScope.
            binding.lastMessage.text = if (name.isNullOrEmpty()) summary else "$name: $summary"
            job = null
        }
    }

    private fun updateBackground(data: T, box: KIMCoreBox) {
        binding.stickyIcon.isGone = true
        val provider = infoProvider
        // Selection takes priority over sticky. A sticky box with sticky folding on gets the plain
        // background plus the sticky icon; otherwise it gets the stickied background.
        if (provider != null && data.selectId() == provider.selectChatId()) {
            UiModeHelper.setBackgroundResource(binding.root, config.chatSelectedBackgroundDrawable)
        } else if (box.isStickied) {
            if (KIMSetting.instance.chatFoldStickyEnabled) {
                UiModeHelper.setBackgroundResource(binding.root, config.chatBackgroundDrawable)
                binding.stickyIcon.isVisible = true
            } else {
                UiModeHelper.setBackgroundResource(binding.root, config.chatStickiedDrawable)
            }
        } else {
            UiModeHelper.setBackgroundResource(binding.root, config.chatBackgroundDrawable)
        }
    }
}

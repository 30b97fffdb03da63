package com.velberia.kim.sdk.webapp.extension.chat

import android.content.res.ColorStateList

import androidx.core.view.isVisible

import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.expand.databinding.KimUiChatItemFoldStickyBinding
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.extension.KIMCfgPageChatList
import com.velberia.kim.kit.extension.chat.KIMExpChatListItemView
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.ui.chat.list.KChatListPayloadDiff
import com.velberia.kim.sdk.webapp.assistant.AssistantUtil
import com.velberia.kim.sdk.webapp.assistant.DocAssistantStore
import com.velberia.kim.sdk.webapp.extension.KIMCfgWebApp
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

internal class KEChatRobotStickyView(
    val binding: KimUiChatItemFoldStickyBinding,
    val config: KIMCfgPageChatList
) :
    KIMExpChatListItemView<RobotItem>(binding.root), CoroutineScope by MainScope() {

    private companion object {
        @Deprecated(
            message = "Deprecated, don't use it outside",
        )
        const val TAG = "KEChatRobotStickyCell"

        @Deprecated(
            message = "Deprecated, don't use it outside",
        )
        private const val ROBOT_CHAT_TARGET = "single_chat_target"

        @Deprecated(
            message = "Deprecated, don't use it outside",
        )
        private const val DOC_ASSISTANT_PROCESS_COUNT = "doc_assistant_process_count"
    }

    init {
        applyStyle()
    }

    override fun onBindData(data: RobotItem, payloads: List<Any>) {
        configureChatContent(getDiff(payloads), data, data.item.extra)
    }


    private fun configureChatContent(
        diff: KChatListPayloadDiff,
        chatItem: RobotItem,
        chatExpand: HashMap<String, Any>
    ) {
        val chat = chatItem.item.chat

        KIMSdkDisplayUtils.standFontDpSize(binding.content)
        KIMSdkDisplayUtils.standFontDpSize(binding.avatar)
        KIMSdkDisplayUtils.standFontDpMargin(binding.avatar)
        KIMSdkDisplayUtils.standFontDpSize(binding.badgeRightBottom)
        KIMSdkDisplayUtils.standFontDpMargin(binding.chatNameContainer)
        KIMSdkDisplayUtils.standFontDpSize(binding.chatName)
        KIMSdkDisplayUtils.standFontDpSize(binding.chatNameMask)
        KIMSdkDisplayUtils.standFontDpMargin(binding.chatNameMask)
        KIMSdkDisplayUtils.standFontSpSize(binding.chatName, 12f)

        updateBackground(chat)

        if (AssistantUtil.isDocAssistant(chat)) {
            chat.chatId.toLongOrNull()?.let {
                // 处理文档助手未读数
                rebindObserver(DOC_ASSISTANT_PROCESS_COUNT, DocAssistantStore.getDocAssistant(it)) {
                    updateBadge(chat)
                }
            } ?: run {
                removeExistObserver(DOC_ASSISTANT_PROCESS_COUNT)
            }
        } else {
            removeExistObserver(DOC_ASSISTANT_PROCESS_COUNT)
            if (diff.unreadChanged
                || diff.unDisturbChanged
                || diff.contentChanged
                || diff.draftChanged
                || diff.noticeChanged
            ) {
                WLog.debugLog(
                    TAG,
                    "configureChatContent, unreadChanged = ${diff.unreadChanged}, unDisturbChanged = ${diff.unDisturbChanged}, unreadCount = ${chat.unReadCount}"
                )
                updateBadge(chat)
            }
        }

        // 更新头像
        if (diff.avatarChanged) {
            updateAvatar(chat)
        }

        // 更新绑定的目标信息
        rebindObserver(
            ROBOT_CHAT_TARGET,
            KIMChatInfoManager.getInstance().getChatInfo(chat.assumerId, chat.chatId)
        ) {
            binding.chatName.text = it.targetName
        }
    }

    private fun updateBadge(chat: KIMCoreChat) {
        if (chat.isUnDisturb()) {
            // 免打扰时需要修改BadgeView尺寸，默认铺满Parent
            val layoutParams = binding.badge.layoutParams
            binding.badge.setBadgeCount(10)
            layoutParams.width =
                KIMSdkDisplayUtils.standFontDpSize(10)
            layoutParams.height = layoutParams.width
            binding.badge.minWidth = KIMSdkDisplayUtils.standFontDpSize(
                10,
                true
            )
            binding.badge.minimumWidth = KIMSdkDisplayUtils.standFontDpSize(
                10,
                true
            )
            binding.badge.text = ""
        } else {
            val layoutParams = binding.badge.layoutParams
            layoutParams.width =
                KIMSdkDisplayUtils.standFontDpSize(18)
            layoutParams.height = layoutParams.width
            binding.badge.minWidth = KIMSdkDisplayUtils.standFontDpSize(
                18,
                true
            )
            binding.badge.minimumWidth = KIMSdkDisplayUtils.standFontDpSize(
                18,
                true
            )

            binding.badge.setBadgeCount(chat.unReadCount)
        }
        binding.badge.isVisible = chat.unReadCount != 0
    }

    private fun applyStyle() {
        KIMSdkDisplayUtils.standDrawable(
            binding.root,
            config.chatFlodStickyBackgroundDrawable
            )

        // 检测是否注册了 KIMCfgWebApp
        val routeApi = KIM.kFun.configMaps[KIMCfgWebApp::class.java] as KIMCfgWebApp?
        val debugable = WAppRuntime.isDebugable()
        if (debugable) {
            if (routeApi != null) {
                KIMSdkDisplayUtils.standDrawable(
                    binding.badgeRightBottom,
                    routeApi.robotLabel()
                )
            } else {
                KIMSdkDisplayUtils.standDrawable(
                    binding.badgeRightBottom,
                    R.drawable.kim_ui_ic_robot_label
                )
            }
        }

        binding.badgeRightBottom.isVisible = debugable
    }


    override fun onItemClick(data: RobotItem): Boolean {
        return  false
    }

    private fun updateAvatar(chat: KIMCoreChat) {
        KIMChatInfoManager.getInstance().getChatInfo(chat.assumerId, chat.chatId)
            .observe(this) {
                KImageLoader.load(
                    it.avatar,
                    binding.avatar,
                    null,
                    R.drawable.kim_ui_default_single_avatar
                )
            }
    }

    private fun updateBackground(chat: KIMCoreChat) {
        if (chat.chatId == infoProvider?.selectChatId().toString()) {
            KIMSdkDisplayUtils.standDrawable(
                binding.root,
                config.chatFoldStickySelectedBackgroundDrawable
            )
            binding.chatNameMask.backgroundTintList =
                ColorStateList.valueOf(
                    WResourcesUtil.getColor(R.color.wui_color_background_selected)
                )
            binding.chatNameMask.isVisible = true
        } else {
            KIMSdkDisplayUtils.standDrawable(
                binding.root,
                config.chatFlodStickyBackgroundDrawable
            )
            binding.chatNameMask.backgroundTintList = null
            binding.chatNameMask.isVisible = true
        }
    }

}

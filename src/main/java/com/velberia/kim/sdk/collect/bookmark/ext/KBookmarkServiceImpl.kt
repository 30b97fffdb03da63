/*
 * Reads chat parameters from a Bundle and, for chat types 1 or 2 with a non-empty chat id,
 * inflates the bookmark bar into the container and hands it to a KBookMarkViewController. A
 * layout-change listener re-themes the bar on every layout pass, using fragment.isSmallSize() to
 * choose the colors. A chat event listener handles events for this chat: it refreshes
 * KChatInfoStore, or updates the group-mark editable flag from custom data. For chatType 2, it
 * also asks the controller to update chat meta info after each event.
 */
package com.velberia.kim.sdk.collect.bookmark.ext

import android.os.Bundle
import android.widget.LinearLayout
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.callback.KIMGroupEventListener
import com.velberia.kim.core.api.event.KIMCoreChatCustomDataResult
import com.velberia.kim.core.api.event.KIMCoreEventResult
import com.velberia.kim.core.api.event.KIMCoreGroupDisableResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberRoleOptResult
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.msg.KIMExpTopStickViewService
import com.velberia.kim.kit.remote.delegate.KIMCoreEventDelegate
import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.collect.bookmark.controllers.KBookMarkViewController
import com.velberia.kim.sdk.collect.bookmark.model.ChatCustomData
import com.velberia.kim.sdk.collect.databinding.CollectLayoutBookmarksBinding
import com.velberia.kim.sdk.collect.util.KChatInfoStore
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.uimode.UiModeHelper

/**
 * 书签管理
 */
internal class KBookmarkServiceImpl : KIMExpTopStickViewService() {
    /**
     * Tag used for this class's WLog lines.
     */
    private val TAG: String = "KBookmarkServiceImpl"
    override fun addTopStickView(
        fragment: BaseFragment,
        container: LinearLayout,
        params: Bundle
    ) {
        val chatId = params.getString("chatId")
        val chatType = params.getInt("chatType")
        val chatName = params.getString("chatName")
        // 需要查看者，不为空为子区
        val assumerId = params.getString("assumerId") ?: ""
        // Only chat types 1 and 2 get a bookmark bar. Any other value is logged and nothing is
        // added to the container.
        val isChatValid = chatType == 1 || chatType == 2
        if (!isChatValid) {
            WLog.log(TAG, "addTopStickView, invalid chatType:$chatType")
            return
        }
        // Returns without logging when chatId is null or empty, so nothing below ever sees a
        // missing id.
        if (chatId.isNullOrEmpty()) {
            return
        }

        // 外部需要获取群信息
        KChatInfoStore.refresh(assumerId, chatId)
        // Inflated with attachToParent false and then added explicitly on the next line, so the
        // root is attached exactly once.
        val binding = CollectLayoutBookmarksBinding.inflate(
            container.inflater,
            container,
            false
        )
        container.addView(binding.root)
        val userId = KIMCore.instance().userId
        // Non-numeric ids become -1 instead of throwing. For example, chatId "abc" reaches the
        // controller as -1, while the String chatId is still used for event matching. The third
        // argument is passed as null.
        val bookMarkViewController = KBookMarkViewController(
            fragment,
            binding,
            null,
            assumerId,
            chatId.toLongOrNull() ?: -1,
            userId.toLongOrNull() ?: -1,
            chatType,
            chatName
        )
        // Runs on every layout of the container, so the controller and colors follow size changes.
        // Small size uses kd_color_background_middle for both the root background and the
        // more-icon tint; otherwise both use kd_color_background_chat.
        container.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            bookMarkViewController.onLayoutChange(fragment.isSmallSize())
            if (!fragment.isSmallSize()) {
                UiModeHelper.setBackgroundResource(
                    binding.bookMarkRoot,
                    R.color.kd_color_background_chat
                )
                UiModeHelper.setImageTint(
                    binding.bookMarkBeforeMore,
                    R.color.kd_color_background_chat
                )
            } else {
                UiModeHelper.setBackgroundResource(
                    binding.bookMarkRoot,
                    R.color.kd_color_background_middle
                )
                UiModeHelper.setImageTint(
                    binding.bookMarkBeforeMore,
                    R.color.kd_color_background_middle
                )
            }
        }

        // The fragment's viewLifecycleOwner is passed along with the listener.
        KIMCoreEventDelegate.addChatEventListener(fragment.viewLifecycleOwner,
            object : KIMGroupEventListener<KIMCoreEventResult> {
                override fun process(result: KIMCoreEventResult) {
                    // An assumer id, when given, takes the place of the current user when matching
                    // role-change targets.
                    val user = assumerId.ifEmpty {
                        KIMCore.instance().userId
                    }
                    // Compares the event's chatId with the String chatId taken from the Bundle.
                    if (result.chatId == chatId) {
                        if (result is KIMCoreGroupDisableResult) {
                            KChatInfoStore.refresh(assumerId, chatId)
                        } else if (result is KIMCoreGroupMemberRoleOptResult) {
                            // Only role changes whose targetIds include this user trigger a
                            // refresh. A null targetIds counts as no match.
                            if (result.targetIds?.contains(user) == true) {
                                KChatInfoStore.refresh(assumerId, chatId)
                            }
                        } else if (result is KIMCoreChatCustomDataResult) {
                            // Parses the custom data JSON into ChatCustomData. If parsing yields
                            // null, the editable flag is left unchanged.
                            val robotChatSettingInfo =
                                WJsonUtil.fromJson(
                                    result.customData,
                                    ChatCustomData::class.java
                                )

                            if (robotChatSettingInfo != null) {
                                KChatInfoStore.updateChatIsGroupMarkEditable(
                                    chatId,
                                    robotChatSettingInfo.disableGroupMarkEditable()
                                )
                            }
                        }
                    }
                    // Reached for every event delivered to the listener, including events for
                    // other chats, but it acts only when chatType is 2.
                    if (chatType != 2) return
                    bookMarkViewController.updateChatMetaInfo()
                }
            })
    }
}

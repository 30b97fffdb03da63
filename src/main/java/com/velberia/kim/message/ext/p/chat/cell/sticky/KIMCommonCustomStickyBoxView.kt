/*
 * Renders the folded sticky row for a custom box in the chat list and opens the box's web page
 * when the row is tapped. The background is set once at construction from the page config. On each
 * bind, the payload diff decides which parts are refreshed: avatar, name, unread dot and AI
 * border. Font scaling is reapplied on every bind, whatever the diff says. A tap goes to the click
 * dispatcher first, and the local handler runs only if the dispatcher calls the callback it is
 * given.
 */
package com.velberia.kim.message.ext.p.chat.cell.sticky

import android.os.Bundle
import android.view.View
import com.velberia.kim.api.webapp.KIMISdkWebAppService
import com.velberia.kim.core.api.KIMCoreBox
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.expand.databinding.KimUiChatItemFoldStickyBinding
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.extension.KIMCfgPageChatList
import com.velberia.kim.kit.extension.chat.KExpChatClickDispatcher
import com.velberia.kim.kit.extension.chat.KIMExpChatListItemView
import com.velberia.kim.kit.extension.model.KIMChatItem
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.ui.chat.list.KChatListPayloadDiff
import com.velberia.kim.message.ext.p.chat.cell.KBoxBizData
import com.velberia.kim.message.ext.p.chat.cell.KIMCommonCustomBoxItem
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.font.standFontDpMargin
import com.norvavio.woa.lib.wui.font.standFontDpSize
import com.norvavio.woa.lib.wui.font.standFontSpSize
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class KIMCommonCustomStickyBoxView(
    val binding: KimUiChatItemFoldStickyBinding,
    val config: KIMCfgPageChatList
) : KIMExpChatListItemView<KIMCommonCustomBoxItem>(binding.root), CoroutineScope by MainScope() {
    /**
     * 消息点击事件分发
     */
    private val clickDispatcher: KExpChatClickDispatcher? by lazy {
        // Looked up on first use and may be null, in which case taps do nothing but are still
        // reported as consumed.
        KIM.getService().getLinkUpService(KExpChatClickDispatcher::class.java)
    }

    init {
        // Runs only once per holder, so a config change does not reach views that are already
        // created.
        applyStyle()
    }

    override fun onBindData(data: KIMCommonCustomBoxItem, payloads: List<Any>) {
        super.onBindData(data, payloads)
        val diff = getDiff(payloads)
        configureBoxContent(diff, data.item.box, data.item.latestChat, data)
    }

    /**
     * Each block below runs only when its flag is set in the diff, so a bind that only changes the
     * unread count leaves the avatar and name untouched.
     */
    private fun configureBoxContent(
        diff: KChatListPayloadDiff,
        box: KIMCoreBox,
        latestChat: KIMCoreChat?,
        data: KIMCommonCustomBoxItem
    ) {

        if (diff.avatarChanged) {
            updateAvatar(box)
        }

        if (diff.chatNameChanged) {
            binding.chatName.text = box.name
        }

        if (diff.unreadChanged) {
            configureUnreadCount(box)
        }

        if (diff.extraChanged) {
            // The border is shown only when bizData parses and its tags mark the box as AI; a
            // failed parse or null tags hides it, so a recycled row never keeps a stale border.
            KBoxBizData.from(box.bizData)?.let {
                if (it.tags?.isAi == true) {
                    binding.avatar.borderShow(true)
                } else {
                    binding.avatar.borderShow(false)
                }
            } ?: run {
                binding.avatar.borderShow(false)
            }
        }

        // 一些需要字体适配的的view
        binding.content.standFontDpSize()
        // These calls sit outside every diff check and run on each bind, so the scaled sizes
        // follow the current font setting.
        binding.avatar.standFontDpSize()
        binding.avatar.standFontDpMargin()
        binding.badgeRightBottom.standFontDpSize()
        binding.chatNameContainer.standFontDpMargin()
        binding.chatName.standFontDpSize()
        binding.chatNameMask.standFontDpSize()
        binding.chatNameMask.standFontDpMargin()
        // Runs after the dp sizing of chatName, so the 12sp scaled text size is the last one
        // applied.
        binding.chatName.standFontSpSize(
            12f
        )
    }

    private fun configureUnreadCount(box: KIMCoreBox) {
        val layoutParams = binding.badge.layoutParams
        // The badge is drawn as a plain dot, not a number: the count is fixed, the size is a
        // scaled 10dp square and the text is cleared.
        binding.badge.setBadgeCount(10)
        layoutParams.width = KIMSdkDisplayUtils.standFontDpSize(10)
        layoutParams.height = layoutParams.width
        binding.badge.text = ""
        // Only zero hides the dot: 5 unread shows an empty dot, 0 hides it, and a negative count
        // would still show it.
        binding.badge.visibility = if (box.unReadCount == 0) View.GONE else View.VISIBLE
    }

    override fun onItemClick(data: KIMCommonCustomBoxItem): Boolean {
        clickDispatcher?.dispatchClickEvent(
            itemView.context, KIMChatItem(
                box = data.item.box
            )
        ) {
            // The local open logic runs only if the dispatcher calls this callback, so the
            // dispatcher can fully replace the default behaviour.
            didClickedChatItem(data)
        }
        // Returns true even when no dispatcher exists, so the tap is always reported as handled.
        return true
    }

    /**
     * 单击会话回调
     */
    private fun didClickedChatItem(data: KIMCommonCustomBoxItem) {
        // 判断当前会话对象的打开方式，1：外链
        if (data.item.box.openType == 1) {
            // The mobile page wins whenever it is non-null; an empty mobilePage is kept rather
            // than falling back to pcPage, then fails the check below, and nothing opens.
            val url = data.item.box.let { box ->
                box.homePage?.mobilePage ?: box.homePage?.pcPage
            }
            if (!url.isNullOrEmpty()) {
                // The selection id, avatar and name are handed to the web container under these
                // keys, together with the url.
                val bundle = Bundle().apply {
                    putLong("selectedId", data.selectId())
                    data.item.box.let { box ->
                        putString("loadingIcon", box.avatar)
                        putString("loadingName", box.name)
                    }
                }
                // If the web app service is not linked, the tap is dropped without feedback.
                KIM.getService().getLinkUpService(KIMISdkWebAppService::class.java)?.let {
                    val root = binding.root
                    it.openWebInner(root.context, url, bundle)
                }

            }
        }
    }

    private fun applyStyle() {
        UiModeHelper.setBackgroundResource(
            binding.root, config.chatFlodStickyBackgroundDrawable
        )
    }

    fun updateAvatar(box: KIMCoreBox) {
        // The default single-avatar drawable is passed as the fallback image for this load.
        KImageLoader.load(
            box.avatar,
            binding.avatar,
            null,
            R.drawable.kim_ui_default_single_avatar
        )
    }

}

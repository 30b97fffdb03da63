/*
 * Renders one chat-list row for a box and hands its clicks to a link-up dispatcher. onBindData
 * passes the payload diff, the box and its latest chat to configureBoxContent. That method
 * rewrites only the avatar, name, badge, preview, AI tag and background that the diff flags, then
 * resets the time text and the font-scaled margins on every bind. updateBackground compares a hash
 * of the box id and type with the provider's selected id to choose the selected, stickied or plain
 * background. A click goes to the dispatcher first, and only an unhandled click may open the box
 * home page in a web view.
 */
package com.velberia.kim.message.ext.p.chat.cell

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.velberia.kim.api.webapp.KIMISdkWebAppService
import com.velberia.kim.core.api.KIMCoreBox
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreHomePage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.dpToPx
import com.velberia.kim.kit.common.extensions.internal.gone
import com.velberia.kim.kit.common.extensions.internal.visible
import com.velberia.kim.kit.extension.chat.KExpChatClickDispatcher
import com.velberia.kim.kit.extension.chat.KIMExpChatListItemView
import com.velberia.kim.kit.extension.model.KIMChatItem
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.message.ext.databinding.KimUiCustomBoxItemViewBinding
import com.velberia.kim.kit.settings.KIMSetting
import com.velberia.kim.kit.transformer.style.TextStyle
import com.velberia.kim.kit.ui.chat.list.KChatListPayloadDiff
import com.velberia.kim.kit.ui.chat.list.getReadableUpdateTime
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

internal class KIMCommonCustomBoxItemView(val binding: KimUiCustomBoxItemViewBinding) :
    KIMExpChatListItemView<KIMCommonCustomBoxItem>(binding.root),
    CoroutineScope by MainScope() {

    /**
     * Read once per view; applyStyle and updateBackground both draw their drawables, fonts and
     * colours from it.
     */
    private val config = KIM.chatModule.chatListConfig
    /**
     * Looked up lazily on the first click and may be null, in which case a click does nothing but
     * is still consumed.
     */
    private val clickDispatcher: KExpChatClickDispatcher? by lazy {
        KIM.service.getLinkUpService(KExpChatClickDispatcher::class.java)
    }

    init {
        // Defaults are applied once here, because later binds change only what the diff flags; the
        // badge is then forced to a 10 dp square.
        applyStyle()
        (binding.badge.layoutParams).apply {
            width = 10.dpToPx()
            height = width
        }
    }

    override fun onBindData(data: KIMCommonCustomBoxItem, payloads: List<Any>) {
        super.onBindData(data, payloads)
        // Views whose diff flag is false keep whatever an earlier bind put there.
        configureBoxContent(getDiff(payloads), data.item.box, data.item.latestChat)
    }

    private fun configureBoxContent(
        diff: KChatListPayloadDiff,
        box: KIMCoreBox,
        latestChat: KIMCoreChat?
    ) {
        if (diff.avatarChanged) {
            updateAvatar(box)
        }
        if (diff.chatNameChanged) {
            binding.chatName.text = box.name
        }
        if (diff.stickChanged) {
            WLog.debugLog("configureBoxContent, stickChanged, isStick = ${box.isStickied}")
            // Hidden first so that updateBackground can turn it back on only for a stickied box
            // with the fold-sticky setting enabled.
            binding.stickyIcon.isGone = true
            updateBackground(box)
        }
        if (diff.unreadChanged) {
            WLog.debugLog("configureBoxContent, unreadChanged, unreadCount = ${box.unReadCount}")
            // Shown for any count other than exactly zero.
            binding.badge.isGone = box.unReadCount == 0
        }
        // A notice change rewrites the same preview text as a content change; only the content
        // change is logged.
        if (diff.contentChanged || diff.noticeChanged) {
            if (diff.contentChanged) {
                WLog.debugLog("configureBoxContent, contentChanged")
            }
            binding.lastMessage.text = box.abstractContent
        }

        if (diff.extraChanged) {
            val data = KBoxBizData.from(box.bizData)
            // A null parse result or missing tags counts as not AI, which hides the tag and the
            // avatar border.
            if (data?.tags?.isAi == true){
                binding.ivBoxTag.setImageResource(R.drawable.kim_ui_ic_box_ai_tag)
                binding.ivBoxTag.visible()
                binding.avatar.borderShow(true)
            }else{
                binding.ivBoxTag.gone()
                binding.avatar.borderShow(false)
            }
            // Rechecked here too, so selection and sticky state stay right when only the extra
            // data changed.
            updateBackground(box)
        }
        // Hidden on every bind, whatever the diff says.
        binding.disturbIcon.isGone = true

        // Falls back to the box's own update time when it has no latest chat.
        binding.chatTime.text = latestChat?.getReadableUpdateTime() ?: box.getReadableUpdateTime()
        (binding.chatTime.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            // Recomputed on every bind from the current margin and a tag id; reassigning the
            // params below makes the view lay out again with the new margin.
            this.setMarginEnd(
                KIMSdkDisplayUtils.standFontDpSize(
                    binding.chatTime,
                    R.id.wui_kim_font_record_marginEnd_tag,
                    this.marginEnd,
                    false,
                )
            )
            binding.chatTime.layoutParams = this
        }
        (binding.avatar.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            this.setMarginStart(
                KIMSdkDisplayUtils.standFontDpSize(
                    binding.avatar,
                    R.id.wui_kim_font_record_marginStart_tag,
                    this.marginStart,
                    false,
                )
            )
            binding.avatar.layoutParams = this
        }
        binding.stickyIcon.let {
            KIMSdkDisplayUtils.standFontDpMargin(it)
        }
    }

    /**
     * For example, boxId 12 and boxType 3 give "12-3", whose String hash is widened to Long.
     * Distinct pairs can share a hash.
     */
    private fun selectId(boxId: Long, boxType: Int): Long =
        "$boxId-$boxType".hashCode().toLong()

    private fun updateBackground(box: KIMCoreBox) {
        // Copied to a local so the null check holds for the later call.
        val provider = infoProvider
        // 当前box被选中
        if (provider != null && selectId(box.boxId, box.boxType) == provider.selectChatId()) {
            UiModeHelper.setBackgroundResource(binding.root, config.chatSelectedBackgroundDrawable)
        } else {
            // Selection takes priority, so a selected stickied box shows only the selected
            // background.
            if (box.isStickied) {
                // 置顶icon开关
                val isStickyIconEnabled = KIMSetting.instance.chatFoldStickyEnabled
                // With the setting on, a stickied row keeps the plain background and shows the
                // icon instead; with it off, the stickied drawable marks it.
                if (isStickyIconEnabled) {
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

    private fun applyStyle() {
        // Starting background only; updateBackground replaces it when sticky or extra data
        // changes.
        UiModeHelper.setBackgroundResource(binding.root, config.chatBackgroundDrawable)

        TextStyle(
            config.chatTitleFont.textStyle,
            config.chatTitleFont.textSize,
            config.chatTitleColor
        ).apply(binding.chatName)

        TextStyle(
            config.chatTimeFont.textStyle,
            config.chatTimeFont.textSize,
            config.chatTimeColor
        ).apply(binding.chatTime)

        val contentTextStyle = TextStyle(
            config.chatContentFont.textStyle,
            config.chatContentFont.textSize,
            config.chatContentColor
        )
        // One style object is shared by the three secondary text views.
        contentTextStyle.apply(binding.lastMessage)
        contentTextStyle.apply(binding.unDisturbCountText)
        contentTextStyle.apply(binding.msgReadStatus)
        // Same font as the content text but in the error colour.
        TextStyle(
            config.chatContentFont.textStyle,
            config.chatContentFont.textSize,
            R.color.kd_color_text_error
        ).apply(binding.noticeText)

        binding.badge.setBackgroundResource(config.chatUnreadBadgeBackgroundDrawable)
        binding.badge.setTextColor(WResourcesUtil.getColor(config.chatUnreadBadgeTextColor))
    }

    private fun updateAvatar(box: KIMCoreBox) {
        // Loads the box avatar into the view and passes the default single-avatar drawable as the
        // last argument.
        KImageLoader.load(
            box.avatar,
            binding.avatar,
            null,
            R.drawable.kim_ui_default_single_avatar
        )
    }

    /**
     * Returns true in every case, even when no dispatcher is registered.
     */
    override fun onItemClick(data: KIMCommonCustomBoxItem): Boolean {
        val linkUpService = clickDispatcher
        if (linkUpService != null) {
            val kChatItem = KIMChatItem(
                box = data.item.box
            )
            linkUpService.dispatchClickEvent(
                itemView.context,
                kChatItem,
                onUnhandled = { didClickedChatItem(data) }
            )
        }
        return true
    }

    private fun didClickedChatItem(data: KIMCommonCustomBoxItem) {
        // Any openType other than 1 ignores the click.
        if (data.item.box.openType == 1) {
            val url = getHomePageUrl(data.item.box.homePage)
            // An empty URL means there is no page to open, so nothing starts.
            if (url.isEmpty()) {
                return
            }

            val bundle = Bundle()
            // These extras go to the web app service with the URL.
            bundle.putLong("selectedId", data.selectId())
            bundle.putString("loadingIcon", data.item.box?.avatar)
            bundle.putString("loadingName", data.item.box?.name)

            // If the service is not registered, the safe call skips opening the page.
            KIM.service.getLinkUpService(KIMISdkWebAppService::class.java)
                ?.openWebInner(binding.root.context, url, bundle)

        }
    }


    private fun getHomePageUrl(homePage: KIMCoreHomePage?): String {
        val shortMobilePage = homePage?.shortMobilePage
        // A null or empty short page falls back to mobilePage, or to "" when that is missing too;
        // otherwise the short page has its placeholders replaced.
        return if (shortMobilePage.isNullOrEmpty()) {
            homePage?.mobilePage ?: ""
        } else {
            WpsUrlUtil.replacePlaceholder(shortMobilePage)
        }
    }
}

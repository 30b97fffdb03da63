/*
 * Renders one document-assistant chat message as a list item: the operator's avatar and name, a
 * title with highlight spans, an optional body, a row of action buttons and a marker for
 * unprocessed messages. onBindData casts the message content to NewTmpTaskMsg and parses the
 * message ext JSON into NewTmpMsgExtraContent, and every later step reads these two objects. Taps
 * on the name, title, body, buttons or container call markMessageProcessed, which sends a request
 * only while processStatus is "unprocessed". updateButton picks task buttons, which post actions
 * through taskMsgAction, or notifier links, which go to the link listener.
 */
package com.velberia.kim.sdk.docs.kit.message

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.api.KUserIdMappingService
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseItemView
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.kit.ui.span.KMsgHighlightManager
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.api.WoaWebService
import com.velberia.kim.sdk.docs.databinding.KimUiMessageListDocsAssistantNotifierItemBinding
import com.velberia.kim.sdk.docs.kit.message.model.NewTmpTaskMsg
import com.velberia.kim.sdk.docs.kit.model.ActionReq
import com.velberia.kim.sdk.docs.kit.model.NewTmpMsgExtraContent
import com.velberia.kim.sdk.docs.util.KDocsHighlightUtil
import com.norvavio.woa.lib.media.utils.image.IMFileUtil
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialogFragment
import com.norvavio.woa.lib.wui.recognize.KHighlight
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.widget.link.QMUILinkTouchMovementMethod
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.login.internal.model.CommonResult
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Item view bound to a DocAssistantItem; each bind sets title, body, button and marker state
 * again, so nothing from an earlier message stays in those views.
 */
class KEMessageDocAssistantView(val binding: KimUiMessageListDocsAssistantNotifierItemBinding) :
    KIMExpMessageBaseItemView<DocAssistantItem>(binding.root) {

    companion object {
        /**
         * Message type string associated with this item view.
         */
        const val MSG_TYPE = "kim-doc-assistant"
    }

    override fun onBindData(data: DocAssistantItem, payloads: List<Any>) {
        super.onBindData(data, payloads)
        // A safe cast, so content of any other type gives null: the operator group and body are
        // then hidden, the title is null and the button row is emptied.
        val newTmpTaskMsg: NewTmpTaskMsg? = data.item.message.content as? NewTmpTaskMsg
        val extraContent = WJsonUtil.fromJson(
            data.item.message.ext,
            NewTmpMsgExtraContent::class.java
        )

        //------------------user info--------------------------
        if (newTmpTaskMsg?.operator == null) {
            // The operator row is hidden when there is no operator, or when both id and wpsUid are
            // 0.
            binding.operatorGroup.visibility = View.GONE
        } else if (newTmpTaskMsg.operator?.id == 0L && newTmpTaskMsg.operator?.wpsUid == 0L) {
            binding.operatorGroup.visibility = View.GONE
        } else {
            binding.operatorGroup.visibility = View.VISIBLE
            binding.tvUserName.setText(newTmpTaskMsg.operator?.name)
            // With a non-zero id, cached or fetched user info is observed with this view as owner,
            // and its avatar wins over the one in the message; with only a wpsUid, the message
            // avatar is used, or an empty string so the placeholder drawable shows.
            if (newTmpTaskMsg.operator?.id != 0L) {
                KIMUserInfoManager.getInstance()
                    .getUserInfo(newTmpTaskMsg.operator?.id.toString())
                    .observe(this) {
                        WImageLoader.loadImage(
                            context,
                            it?.avatar ?: newTmpTaskMsg.operator?.avatar,
                            R.drawable.kim_ui_default_single_avatar,
                            R.drawable.kim_ui_default_single_avatar,
                            binding.ivUserAvatar
                        )
                    }
            } else {
                WImageLoader.loadImage(
                    context,
                    newTmpTaskMsg.operator?.avatar ?: "",
                    R.drawable.kim_ui_default_single_avatar,
                    R.drawable.kim_ui_default_single_avatar,
                    binding.ivUserAvatar
                )
            }
            // Name and avatar share one listener: it opens the profile and also marks the message
            // processed.
            val clickListener = View.OnClickListener {
                onUserClicked(newTmpTaskMsg)
                markMessageProcessed(data.item.message, extraContent)
            }
            binding.tvUserName.setOnClickListener(clickListener)
            binding.ivUserAvatar.setOnClickListener(clickListener)
        }
        //-------------highlight----------------
        val hasHighLight = extraContent?.extData?.highlights?.isNotEmpty() == true
        val textView = binding.tvMessageTitle
        // Highlight spans are made clickable by the link movement method; the touch listener
        // returns false so it only marks the message processed and does not consume the touch.
        if (hasHighLight) {
            newTmpTaskMsg?.run { handleHighLights(this, extraContent, textView) }
            textView.setOnTouchListener { _, _ ->
                newTmpTaskMsg?.run { markMessageProcessed(data.item.message, extraContent) }
                false
            }
            textView.movementMethod = QMUILinkTouchMovementMethod.getInstance()
        } else {
            // Without highlights the title is plain text, and the touch listener is cleared so a
            // listener from a previously bound message cannot fire.
            textView.text = newTmpTaskMsg?.title
            textView.setOnTouchListener(null)
        }
        //--------------- bodyContent---------------
        val content = newTmpTaskMsg?.bodyContent
        // TextUtils.isEmpty covers both null and "", and either case hides the body and its label
        // together.
        if (TextUtils.isEmpty(content)) {
            binding.tvMessageContent.visibility = View.GONE
            binding.ivContentLabel.visibility = View.GONE
        } else {
            binding.tvMessageContent.visibility = View.VISIBLE
            binding.ivContentLabel.visibility = View.VISIBLE
            binding.tvMessageContent.text = content
            // The link opens only when href.url is non-empty, but the message is marked processed
            // on every tap.
            binding.tvMessageContent.setOnClickListener {
                newTmpTaskMsg?.href?.url?.also { url ->
                    if (!TextUtils.isEmpty(url)) {
                        listeners?.onLinkClickListener?.onLinkClick(
                            context,
                            data.item.message,
                            url
                        )
                    }
                }
                markMessageProcessed(data.item.message, extraContent)
            }
        }

        updateButton(data.item.message, newTmpTaskMsg, extraContent)
        //-----------------msg status ------------------
        if (isMessageUnProcessed(extraContent)) {
            // The indicator is visible only while processStatus equals "unprocessed".
            binding.ivMsgProcessed.visibility = View.VISIBLE
        } else {
            binding.ivMsgProcessed.visibility = View.GONE
        }
        // Taps elsewhere in the item mark it processed, but only when the content parsed as
        // NewTmpTaskMsg.
        binding.clItemContainer.setOnClickListener {
            newTmpTaskMsg?.run { markMessageProcessed(data.item.message, extraContent) }
        }
    }

    /**
     * A null operator id counts as 0, and a chatId that does not parse as Long ends the call. A
     * non-zero id opens the detail page at once; with id 0 and a non-zero wpsUid, the wpsUid is
     * first mapped to a user id in the view tree's lifecycle scope.
     */
    private fun onUserClicked(newTmpTaskMsg: NewTmpTaskMsg): Unit =
        newTmpTaskMsg.operator?.id.run {
            val userId = this ?: 0L
            val chatId = data.item.message.chatId?.toLongOrNull() ?: return
            if (userId == 0L) {
                if (newTmpTaskMsg.operator?.wpsUid != 0L) {
                    binding.root.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                        // The mapping runs on Dispatchers.IO; the page is then opened back on the
                        // scope's dispatcher. This inner userId shadows the outer one.
                        val userId = withContext(Dispatchers.IO) {
                            KUserIdMappingService.INSTANCE.getWoaUidKotlin(newTmpTaskMsg.operator?.wpsUid!!, null, true)
                        }
                        userId?.also {
                            val linkupService = KIM.getService()
                                .getLinkUpService(KIMKitLinkupService.UserInfoService::class.java)
                            linkupService?.openUserDetailPage(
                                context,
                                data.item.message.assumeId,
                                userId,
                                chatId
                            )
                        }
                    }
                }
            } else {
                val linkupService = KIM.getService()
                    .getLinkUpService(KIMKitLinkupService.UserInfoService::class.java)
                linkupService?.openUserDetailPage(context, data.item.message.assumeId, userId, chatId)
            }
        }

    /**
     * Spans come from KMsgHighlightManager over the raw title. The leading "name " is then cut
     * from the result: with operator "Bo" and title "Bo edited plan", the prefix "Bo " has length
     * 3 and those 3 characters are deleted. The check is made on the raw title, so the cut assumes
     * the highlighted text starts with the same characters.
     */
    private fun handleHighLights(
        newTmpTaskMsg: NewTmpTaskMsg,
        extraContent: NewTmpMsgExtraContent,
        textView: TextView
    ) {
        val highlights = extraContent.extData?.highlights
        val updateHighlight =
            KMsgHighlightManager.instance.updateHighlight(
                SpannableStringBuilder(newTmpTaskMsg.title),
                highlights,
                textView,
                data.item.message
            )
        val ssb = SpannableStringBuilder(updateHighlight)
        val user = newTmpTaskMsg.operator?.name
        if (!user.isNullOrEmpty() && !newTmpTaskMsg.title.isNullOrEmpty()) {
            val userPrefix = "$user "
            if (newTmpTaskMsg.title!!.startsWith(userPrefix)) {
                ssb.delete(0, userPrefix.length)
            }
        }
        // Extensions are removed before KDocsHighlightUtil.addSecurityIcon runs, so the index
        // search works on the text as the highlight manager left it.
        removeFileExt(ssb, highlights)
        KDocsHighlightUtil.addSecurityIcon(ssb)
        textView.text = ssb
    }

    /**
     * The request is subscribed to this view and both callbacks are empty, so the result is
     * ignored. extraContent is not updated here, so each tap while it still says "unprocessed"
     * sends another request. Non-numeric chatId or msgId sends nothing.
     */
    private fun markMessageProcessed(
        message: KIMCoreMessage,
        extraContent: NewTmpMsgExtraContent,
    ) {
        if (isMessageUnProcessed(extraContent)) {
            val chatId: Long = message.chatId.toLongOrNull() ?: return
            val msgId: Long = message.msgId.toLongOrNull() ?: return
            WWebServiceManager.getService(WoaWebService::class.java)
                .markMsgAsProcessed(message.assumeId, chatId, msgId)
                .subscribe(this, object : WResult.Callback<CommonResult?> {
                    override fun onSuccess(result: CommonResult?) {
                    }

                    override fun onFailure(error: WCommonError) {
                    }
                })
        }
    }

    /**
     * The match is exact: null or any other status counts as processed.
     */
    private fun isMessageUnProcessed(extraContent: NewTmpMsgExtraContent): Boolean {
        return extraContent.processStatus == "unprocessed"
    }

    /**
     * 去除高亮文本中的文件后缀
     * */
    private fun removeFileExt(
        ssb: SpannableStringBuilder,
        highlights: List<KHighlight>?
    ) {
        if (highlights == null || highlights.isEmpty()) {
            return
        }
        // Only type 2 highlights with text are handled. The text is read again on each pass
        // because every earlier deletion shifts the later positions.
        highlights.forEach { highlight ->
            if (highlight.text == null || highlight.type != 2) {
                return@forEach
            }
            val className = highlight.text ?: return@forEach
            val fileExt = WFileUtil.getFileExtension(className)
            // Both utilities must give a non-empty extension; the text deleted is the value from
            // IMFileUtil.getExtension.
            if (TextUtils.isEmpty(fileExt)) {
                return@forEach
            }
            val endWith = IMFileUtil.getExtension(className)
            if (TextUtils.isEmpty(endWith)) {
                return@forEach
            }
            val regionText = className
            val text = ssb.toString()
            // If the highlight text is missing, indexOf gives -1, and String.indexOf treats a
            // negative start as 0, so the extension is then searched from the beginning.
            val regionStart = text.indexOf(regionText)
            val start = text.indexOf(endWith, regionStart)
            val end = start + endWith.length
            // A missing extension gives start -1, so the guard skips the delete.
            if (start >= 0 && end <= ssb.length) {
                ssb.delete(start, end)
            }
        }
    }

    private fun updateButton(
        message: KIMCoreMessage,
        newTmpTaskMsg: NewTmpTaskMsg?,
        extraContent: NewTmpMsgExtraContent
    ) {
        // Buttons from the previous bind are removed first; with null content the row stays empty
        // and its visibility is left as it was.
        binding.llButtons.removeAllViews()
        if (newTmpTaskMsg == null) {
            return
        }
        if (MessageUtil.isNewTmpTask(message)) {
            updateTaskMessageButton(newTmpTaskMsg, extraContent)
        } else {
            updateNotifierMessageButton(newTmpTaskMsg, extraContent)
        }

    }

    /**通知文档助手消息 按钮 */
    private fun updateNotifierMessageButton(
        newTmpTaskMsg: NewTmpTaskMsg,
        extraContent: NewTmpMsgExtraContent
    ) {
        // With no hrefs, the single href is used as a fallback, but only when the title has no
        // highlights. A null result hides the row.
        var hrefs = newTmpTaskMsg.hrefs
        if (hrefs.isNullOrEmpty()) {
            hrefs = Array(1) {
                if (noNeedButton(extraContent)) null else newTmpTaskMsg.href
            }
            if (hrefs[0] == null) {
                binding.llButtons.visibility = View.GONE
                return
            }
        }
        binding.llButtons.visibility = View.VISIBLE
        val ll: LinearLayout.LayoutParams
        val orientation: Int
        // More than two buttons are stacked full width; for example, 3 hrefs give a vertical
        // column. One or two buttons share a row equally through width 0 and weight 1.
        if (hrefs?.size!! > 2) {
            ll = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            orientation = LinearLayout.VERTICAL
        } else {
            ll = LinearLayout.LayoutParams(0, WRAP_CONTENT)
            ll.weight = 1f
            orientation = LinearLayout.HORIZONTAL
        }
        binding.llButtons.orientation = orientation
        // Called after the orientation is set, because updateDivider picks the drawable from it.
        updateDivider(binding.llButtons)
        hrefs.forEach { href ->
            val textView = binding.llButtons.context.generateButton()
            textView.text = href?.text
            // A null disable flag leaves the button enabled.
            textView.isEnabled = !(href?.disable ?: false)
            when (href?.style) {
                "secondary" -> UiModeHelper.setTextColor(
                    textView,
                    R.color.kd_color_text_primary
                )

                "warn" -> UiModeHelper.setTextColor(textView, R.color.kim_kop_color_EB5451)
                else -> UiModeHelper.setTextColor(textView, R.color.borderless_button_text)
            }
            textView.setOnClickListener {
                // 优先使用 Android 平台链接，为空时退回通用链接
                var url: String? = null
                if (href?.platformUrl != null) {
                    url = href.platformUrl.android
                    if (TextUtils.isEmpty(url)) {
                        url = href.getUrl()
                    }
                } else if (href != null) {
                    url = href.getUrl()
                }
                // A null href gives no URL, so no link opens, yet the message is still marked
                // processed below.
                url?.also { link ->
                    listeners?.onLinkClickListener?.onLinkClick(
                        context,
                        data.item.message,
                        link
                    )
                }
                markMessageProcessed(data.item.message, extraContent)
            }
            textView.layoutParams = ll
            binding.llButtons.addView(textView)
        }
    }

    /**任务消息 按钮*/
    private fun updateTaskMessageButton(
        newTmpTaskMsg: NewTmpTaskMsg,
        extraContent: NewTmpMsgExtraContent
    ) {
        // Task messages use buttons, which is non-null here; an empty list hides the row.
        val hrefs = newTmpTaskMsg.buttons
        if (hrefs.isEmpty()) {
            binding.llButtons.visibility = View.GONE
            return
        }
        binding.llButtons.visibility = View.VISIBLE
        val ll: LinearLayout.LayoutParams
        val orientation: Int
        if (hrefs.size > 2) {
            ll = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            orientation = LinearLayout.VERTICAL
        } else {
            ll = LinearLayout.LayoutParams(0, WRAP_CONTENT)
            ll.weight = 1f
            orientation = LinearLayout.HORIZONTAL
        }
        binding.llButtons.orientation = orientation
        updateDivider(binding.llButtons)
        hrefs.forEach {
            val textView = context.generateButton()
            textView.text = it.text
            textView.isEnabled = it.enabled
            // Only an enabled "reject" button gets the primary text color; other buttons keep the
            // default from generateButton.
            if (TextUtils.equals(it.key, "reject") && it.enabled) {
                UiModeHelper.setTextColor(textView, R.color.kd_color_text_primary)
            }
            // The outer lambda's it is the button; the click parameter is named _ so that it does
            // not shadow it.
            textView.setOnClickListener { _ ->
                binding.llButtons.context.run {
                    showMoreActionDialog(this, it, newTmpTaskMsg, extraContent)
                }
            }
            textView.layoutParams = ll
            binding.llButtons.addView(textView)
        }
    }

    /**
     * The horizontal and vertical divider drawables follow the current orientation, so this must
     * run after the orientation is set.
     */
    private fun updateDivider(content: LinearLayout) {
        if (content.orientation == LinearLayout.HORIZONTAL) {
            content.dividerDrawable = ContextCompat.getDrawable(
                content.context,
                R.drawable.kim_ui_ic_divider_horizontal
            )
        } else {
            content.dividerDrawable = ContextCompat.getDrawable(
                content.context,
                R.drawable.kim_ui_ic_divider_vertical
            )
        }
    }

    /**
     * Plain centered TextView at 14sp in the default button color, with 12dp converted to pixels
     * as top and bottom padding.
     */
    private fun Context.generateButton(): TextView {
        return TextView(this).apply {
            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            this.gravity = Gravity.CENTER
            UiModeHelper.setTextColor(this, R.color.borderless_button_text)
            WDisplayUtil.dip2px(12f).also {
                setPadding(0, it, 0, it)
            }
        }
    }

    private fun showMoreActionDialog(
        context: Context,
        button: NewTmpTaskMsg.NewTmpButton,
        newTmpTaskMsg: NewTmpTaskMsg,
        extraContent: NewTmpMsgExtraContent
    ) {
        // A button with sub-buttons opens a bottom sheet in which each entry posts that
        // sub-button's key. The sheet shows only if the context is a FragmentActivity, yet the
        // message is marked processed either way. A button without sub-buttons posts its own key
        // and does not mark the message processed here.
        if (button.buttons != null && button.buttons.size > 0) {
            val list = ArrayList<WBottomSheetDialogFragment.ItemBean>()
            button.buttons.forEach {
                list.add(
                    WBottomSheetDialogFragment.ItemBean(it.text, -1, -1) { _, _ ->
                        actionClick(data.item.message, it)
                    }
                )
            }
            val dialog = WBottomSheetDialogFragment.Builder().addButtons(list)
                .setDividerItemDecoration(R.color.wui_color_split_line)
                .setCancelButton(context.getString(R.string.cancel), -1, null)
                .create()
            if (context is FragmentActivity) {
                dialog.show(context.supportFragmentManager, "")
            }
            markMessageProcessed(data.item.message, extraContent)
        } else {
            actionClick(data.item.message, button)
        }
    }

    /**
     * The button key is sent as the action; unparsable ids send nothing. The request follows the
     * view's lifecycle, and a reply that is not ok shows the server message.
     */
    private fun actionClick(message: KIMCoreMessage, it: NewTmpTaskMsg.NewTmpButton) {
        val chatId = message.chatId.toLongOrNull() ?: return
        val msgId = message.msgId.toLongOrNull() ?: return
        val req = ActionReq().apply {
            action = it.key
        }
        WWebServiceManager.getService(WoaWebService::class.java)
            .taskMsgAction(message.assumeId, chatId, msgId, req)
            .subscribe(lifecycle, object : WResult.Callback<CommonResult?> {
                override fun onSuccess(result: CommonResult?) {
                    if (result?.ok() != true) {
                        WToastUtil.showLong(result?.msg)
                    }
                }

                override fun onFailure(error: WCommonError) {
                    // This error code gets its own localized text; any other failure shows the
                    // error's localString.
                    if (error.result == "GroupForbidShareOutsideGroup") {
                        WToastUtil.show(WCommonError.getString(R.string.result_forbidShareOutsideGroup))
                    } else {
                        WToastUtil.show(error.localString)
                    }
                }
            })
    }

    /**
     * True when the highlight list exists and has items; it only suppresses the single fallback
     * button for notifier messages.
     */
    private fun noNeedButton(extraContent: NewTmpMsgExtraContent): Boolean {
        return extraContent?.extData?.highlights?.isNullOrEmpty() == false
    }
}

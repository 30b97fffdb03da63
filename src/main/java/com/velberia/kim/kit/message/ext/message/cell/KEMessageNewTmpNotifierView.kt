/*
 * Renders a notifier message card in a message list: an optional title, a body drawn as Markdown,
 * HTML or plain text, and a row of buttons. bindContentData drives each bind: it shows or hides
 * the title and body, passes the body to updateContentView, then clears the button container and
 * refills it. MessageUtil.isNewTmpTask chooses the filler: updateAction builds action buttons
 * whose key commitAction posts to the server, while updateHrefs builds link buttons that hand a
 * URL to the list's link listener. Both builders put one or two entries side by side with dividers
 * and stack three or more. The Markwon instance is built once and reused on later binds.
 */
package com.velberia.kim.kit.message.ext.message.cell

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.extension.config.KIMCfgPageMessageList
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDefaultItemView
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.message.ext.api.MsgService
import com.velberia.kim.kit.group.api.model.ActionReq
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageListNewTmpNotifierItemBinding
import com.velberia.kim.kit.message.ext.message.model.NewTmpTaskMsg
import com.velberia.kim.kit.message.ext.util.KExtStat
import com.velberia.kim.kit.message.ext.util.MessageUtil
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.ui.message.list.adapter.viewholder.internal.MessageBackgroundUtil
import com.velberia.kim.widgets.KTextView
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wmarkdown.plugin.LinkHandlerPlugin
import com.norvavio.woa.lib.wmarkdown.util.WoaMarkdownUtil
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.widget.link.QMUILinkLongTouchMovementMethod
import com.norvavio.woa.lib.wui.widget.textview.QMUILinkTextView
import com.norvavio.woa.sdk.login.internal.model.CommonResult
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager
import io.noties.markwon.Markwon

class KEMessageNewTmpNotifierView(
    val binding: KimUiMessageListNewTmpNotifierItemBinding,
    val config: KIMCfgPageMessageList
) : KIMExpMessageDefaultItemView<NewTmpTaskMsg, NewTmpNotifierItem>(binding.root) {
    /**
     * Created by getMarkwon on the first Markdown body and then kept, so the link listener and
     * message passed at creation stay those of that first message.
     */
    private var mMarkwon: Markwon? = null

    override fun constraintMaxWidth(): Int {
        // Caps the card at 245dp, converted to pixels for the current screen density.
        return WDisplayUtil.dip2px(245f)
    }

    init {
        binding.tvTitle.setNeedForceEventToParent(true)
        binding.tvContent.setNeedForceEventToParent(true)
    }

    /**
     * Empty on purpose here: links and buttons have their own click listeners.
     */
    override fun onMessageContentClick(message: KIMCoreMessage) {
    }

    override fun bindContentData(data: NewTmpNotifierItem, diff: KMessageListItemPayloadDiff) {
        // A null contentData, meaning the content is not a NewTmpTaskMsg, hides both text views
        // and skips the whole button section.
        val contentData = (data.item.message.content as? NewTmpTaskMsg)
        if (contentData?.title.isNullOrEmpty()) {
            binding.tvTitle.visibility = View.GONE
        } else {
            binding.tvTitle.visibility = View.VISIBLE
            initKTextView(binding.tvTitle)
            binding.tvTitle.text = contentData?.title
        }

        if (contentData?.bodyContent.isNullOrEmpty()) {
            binding.tvContent.visibility = View.GONE
        } else {
            binding.tvContent.visibility = View.VISIBLE
            initKTextView(binding.tvContent)
            // The non-null assertion holds because isNullOrEmpty returned false, which cannot
            // happen when contentData is null.
            updateContentView(context, contentData!!, binding.tvContent)
        }
        if (contentData != null) {
            // Clearing first matters because bind can run again on the same view; without it,
            // buttons from the earlier message would pile up.
            binding.llButtons.removeAllViews()
            if (MessageUtil.isNewTmpTask(data.item.message)) {
                updateAction(data.item.message, contentData)
            } else {
                updateHrefs(data.item.message, contentData)
            }
        }
    }

    private fun initKTextView(kTextView: KTextView) {
        kTextView.setOnLinkClickListener(object : QMUILinkTextView.OnLinkClickListener {
            override fun onWebUrlLinkClick(url: String?) {
                UrlRouter.with(context).url(url).start()
            }

        })
        // Set on every bind so the text view's links respond to touch; updateContentView may
        // replace this for Markdown and HTML bodies.
        kTextView.movementMethod = QMUILinkLongTouchMovementMethod.getInstance()
    }

    private fun updateContentView(
        context: Context, newTmpTaskMsg: NewTmpTaskMsg, contentView: TextView
    ) {
        // The checks run in order: Markdown wins over HTML, and HTML wins over plain text. A body
        // of none of these types hides the view. Plain text keeps the movement method set by
        // initKTextView, while Markdown and HTML switch to LinkMovementMethod so their spans
        // receive clicks.
        if (newTmpTaskMsg.body.isMarkdown) {
            getMarkwon(context, newTmpTaskMsg).setMarkdown(
                contentView, newTmpTaskMsg.bodyContent
            )
            UiModeHelper.setTextColor(contentView, R.color.kd_color_text_primary)
            contentView.movementMethod = LinkMovementMethod.getInstance()
        } else if (newTmpTaskMsg.body.isHtml) {
            // The URLSpans that fromHtml produces are swapped by getClickableHtml for spans that
            // route clicks to the list listener.
            val spannedHtml: Spanned = Html.fromHtml(newTmpTaskMsg.bodyContent)
            contentView.text = getClickableHtml(context, spannedHtml,newTmpTaskMsg)
            UiModeHelper.setTextColor(contentView, R.color.kd_color_text_primary)
            contentView.movementMethod = LinkMovementMethod.getInstance()
        } else if (newTmpTaskMsg.body.isPlainText) {
            contentView.text = newTmpTaskMsg.bodyContent
            UiModeHelper.setTextColor(contentView, R.color.kd_color_text_tertiary)
        } else {
            contentView.visibility = View.GONE
        }
    }

    private fun getClickableHtml(
        context: Context, spannedHtml: Spanned, item: NewTmpTaskMsg
    ): CharSequence {
        // The text is copied into a mutable builder so spans can be swapped. For example, "<a
        // href='x'>go</a> now" yields one URLSpan over characters 0 to 2, which is replaced by a
        // ClickableSpan over the same range.
        val clickableHtmlBuilder = SpannableStringBuilder(spannedHtml)
        val urlSpans =
            clickableHtmlBuilder.getSpans(0, spannedHtml.length, URLSpan::class.java)
        for (span in urlSpans) {
            setLinkClickable(context, clickableHtmlBuilder, span)
        }
        return clickableHtmlBuilder
    }

    private fun getMarkwon(
        context: Context, newTmpTaskMsg: NewTmpTaskMsg
    ): Markwon {
        // Only the first call builds the instance; later calls ignore their newTmpTaskMsg
        // argument.
        if(mMarkwon == null){
            mMarkwon = WoaMarkdownUtil.newMarkdown(
                context, object : LinkHandlerPlugin.LinkClickListener {
                    override fun onLinkClick(tv: View, link: String, sourceComponent: Any?) {
                        UrlRouter.with(context).url(link).start()
                    }

                }, newTmpTaskMsg
            )
        }
        return mMarkwon!!
    }

    override fun setBackground(
        context: Context,
        data: MessageItem,
        contentWrapper: View,
        contentView: View,
        isShowQuickReply: Boolean
    ) {
        super.setBackground(context, data, contentWrapper, contentView, isShowQuickReply)
        // Runs after super, so the card background replaces whatever the base class put on
        // contentView.
        contentView.background = MessageBackgroundUtil.cardBackground(context, data, config)
    }

    private fun updateAction(message: KIMCoreMessage, newTmpTaskMsg: NewTmpTaskMsg) {
        val context = itemView.context
        // Without buttons the container stays empty, since bindContentData has already cleared it.
        if (newTmpTaskMsg.buttons.isNullOrEmpty()) {
            return
        }
        val size = newTmpTaskMsg.buttons.size
        var orientation = 0
        // One or two buttons lay out horizontally (orientation 0), each with width 0 and weight 1
        // so they share the width equally. Three or more stack vertically (orientation 1) at full
        // width. For example, 2 buttons give [A | B] and 3 give A, B, C in a column with no
        // dividers.
        val lp: LinearLayout.LayoutParams = if (size <= 2) {
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        } else {
            orientation = 1
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        binding.llButtons.orientation = orientation
        newTmpTaskMsg.buttons.forEachIndexed { index, button ->
            val tvAction = LayoutInflater.from(context).inflate(
                R.layout.kim_ui_message_template_action_button, null
            ) as TextView
            tvAction.text = button.text
            tvAction.isEnabled = button.enabled
            // A click posts button.key for this message's chat and message ids, then records a
            // click statistic.
            tvAction.setOnClickListener {
                val cid = message.chatId
                val mid = message.msgId
                val action = button.key
                commitAction(cid, mid, action)
                KExtStat.statMessageClick(data.item)
            }
            tvAction.layoutParams = lp
            binding.llButtons.addView(tvAction)
            // Dividers go only between horizontal neighbours, so n buttons get n−1 dividers.
            if (orientation == 0 && index != newTmpTaskMsg.buttons.size - 1) {
                binding.llButtons.addView(getDivider(context))
            }
        }
    }

    private fun updateHrefs(message: KIMCoreMessage, newTmpTaskMsg: NewTmpTaskMsg) {
        val context = itemView.context
        // Uses hrefs when it is non-empty, otherwise wraps the single href in a one-element array.
        // If href is also null, the method returns without adding anything.
        val hrefs = newTmpTaskMsg.hrefs.takeUnless { it.isNullOrEmpty() } ?: arrayOf(
            newTmpTaskMsg.href ?: return
        )
        val size = hrefs.size
        var orientation = 0
        val lp: LinearLayout.LayoutParams = if (size <= 2) {
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        } else {
            orientation = 1
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        binding.llButtons.orientation = orientation
        hrefs.forEachIndexed { index, href ->
            val tvAction = LayoutInflater.from(context).inflate(
                R.layout.kim_ui_message_template_action_button, null
            ) as TextView
            tvAction.text = href.text
            tvAction.isEnabled = !href.disable
            // Any other style, including null, gets the default borderless button colour.
            when (href.style) {
                "secondary" -> {
                    UiModeHelper.setTextColor(tvAction, R.color.kd_color_text_tertiary)
                }
                "warn" -> {
                    UiModeHelper.setTextColor(tvAction, R.color.kd_color_text_error)
                }
                else -> {
                    UiModeHelper.setTextColor(tvAction, R.color.borderless_button_text)
                }
            }

            tvAction.setOnClickListener {
                var url: String?
                if (href.platformUrl != null) {
                    url = href.platformUrl.android
                    if (TextUtils.isEmpty(url)) {
                        url = href.url
                    }
                } else {
                    url = href.url
                }
                // The null-safe calls mean a click does nothing when no link listener is
                // registered, apart from the statistic below.
                listeners?.onLinkClickListener?.onLinkClick(
                    context, data.item.message, url
                )
                KExtStat.statMessageClick(data.item)
            }
            tvAction.layoutParams = lp
            binding.llButtons.addView(tvAction)
            if (orientation == 0 && index != hrefs.size - 1) {
                binding.llButtons.addView(getDivider(context))
            }
        }
    }

    /**
     * Builds a 0.5dp by 20dp vertical line, centred in the horizontal button row.
     */
    private fun getDivider(context: Context): View {
        val divider = View(context)
        UiModeHelper.setBackgroundResource(divider, R.color.kd_color_line_light)
        val lp = LinearLayout.LayoutParams(
            WDisplayUtil.dip2px(0.5f), WDisplayUtil.dip2px(20f)
        )
        lp.gravity = Gravity.CENTER_VERTICAL
        divider.layoutParams = lp
        return divider
    }

    private fun commitAction(cidStr: String, midStr: String, action: String) {
        // The ids arrive as strings; if either fails to parse as a Long, no request is sent and
        // the user gets no feedback.
        val cid = cidStr.toLongOrNull() ?: return
        val mid = midStr.toLongOrNull() ?: return
        val req = ActionReq()
        req.action = action
        WWebServiceManager.getService(MsgService::class.java)
            .taskMsgAction(cid, mid, req)
            .subscribe(lifecycle, object : WResult.Callback<CommonResult> {
                override fun onFailure(error: WCommonError) {
                    WToastUtil.show(error.localString)
                }

                override fun onSuccess(result: CommonResult) {
                    if (!result.ok()) {
                        WToastUtil.showLong(result.msg)
                    }
                }
            })
    }

    private fun setLinkClickable(
        context: Context,
        clickableHtmlBuilder: SpannableStringBuilder,
        urlSpan: URLSpan
    ) {
        // Range and flags are read before removeSpan so the replacement covers the same text with
        // the same span behaviour.
        val start = clickableHtmlBuilder.getSpanStart(urlSpan)
        val end = clickableHtmlBuilder.getSpanEnd(urlSpan)
        val flags = clickableHtmlBuilder.getSpanFlags(urlSpan)
        clickableHtmlBuilder.removeSpan(urlSpan)
        // The replacement draws the link in the primary colour without an underline and sends
        // clicks to the list's link listener instead of using URLSpan's default handling.
        clickableHtmlBuilder.setSpan(object : ClickableSpan() {
            // The colour is resolved once, when the span is created.
            private val linkColor = ContextCompat.getColor(
                context, R.color.wui_color_primary
            )

            override fun updateDrawState(ds: TextPaint) {
                ds.color = linkColor
                ds.isUnderlineText = false
            }

            override fun onClick(view: View) {
                val link = urlSpan.url
                listeners?.onLinkClickListener?.onLinkClick(
                    context, data.item.message, link
                )
            }
        }, start, end, flags)
    }

    override fun pressType(): String {
        return "new_tmp"
    }

    companion object {
        const val MSG_TYPE = "kim-notifier"
    }
}

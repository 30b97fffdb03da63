/*
 * Binds one rich-text cell made of an optional text part and an optional image part, each shown
 * only when present. onBindData applies the text style, then fills the text and then the image.
 * Text inside a quote is rebuilt as a text message and formatted by the chat summary formatter
 * with no link detection, while other text gets web and phone linkify plus highlight spans. The
 * image is sized from its reported dimensions, flagged as long when the size helper says so, and
 * loaded from a thumbnail or a store key. Image taps reach the click listeners through the view
 * tag, and long presses on text or image go to the parent of the root view.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.velberia.kim.core.api.KIMCoreMessageFactory
import com.velberia.kim.core.api.content.KIMCoreImageMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.gone
import com.velberia.kim.kit.common.extensions.internal.visible
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageListRichTextItemTextImageBinding
import com.velberia.kim.kit.transformer.KMsgImageTransformation
import com.velberia.kim.kit.transformer.style.setTextStyle
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KRichTextBaseItemView
import com.velberia.kim.kit.ui.span.KMsgHighlightManager
import com.velberia.kim.kit.ui.span.data.KChatMsgExtraContent
import com.velberia.kim.kit.ui.span.data.KExtData
import com.velberia.kim.kit.utils.KMediaUtil
import com.velberia.kim.kit.utils.KStoreKeyUtil
import com.velberia.kim.message.ext.p.message.KIMSDKMessageExManager
import com.velberia.kim.message.ext.p.message.utils.KPhoneUtil
import com.velberia.kim.widgets.KTextView
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.lib.wui.widget.link.QMUILinkLongTouchMovementMethod
import com.norvavio.woa.lib.wui.widget.textview.QMUILinkTextView
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.imagecore.WImageLoadCallback

/**
 * 富文本的图片和文字类布局
 *
 */
class KRichTextImageTextItemView(
    private val parent: ViewGroup,
    val binding: KimUiMessageListRichTextItemTextImageBinding =
        KimUiMessageListRichTextItemTextImageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
) : KRichTextBaseItemView<KRichTextImageTextItem>(
    binding.root
),
    View.OnClickListener {

    /**
     * Listeners are set once here and read the currently bound item when they fire, so a reused
     * view reports the message bound at click time.
     */
    init {
        binding.messageText.setOnLinkClickListener(object : QMUILinkTextView.OnLinkClickListener {
            override fun onWebUrlLinkClick(url: String) {
                listeners?.onLinkClickListener?.onLinkClick(context, data.message, url)
            }

            override fun onTelLinkClick(phoneNumber: String) {
                KPhoneUtil.dial(context, phoneNumber)
            }
        })
        // Forwards the image long press to the parent of the root view so the row's long-press
        // handling runs; it returns false, leaving the event unconsumed, when that parent is not a
        // ViewGroup.
        binding.imageView.setOnLongClickListener {
            val parent = binding.root.parent
            if (parent is ViewGroup) {
                parent.performLongClick()
            } else {
                false
            }
        }
    }

    /**
     * The text style is applied before any text is set, and the text part is filled before the
     * image part.
     */
    override fun onBindData(data: KRichTextImageTextItem, payloads: List<Any>) {
        super.onBindData(data, payloads)
        setupTextView(binding.messageText)
        configureContent(data)
    }

    private fun configureContent(data: KRichTextImageTextItem) {
        configureTextContent(data)
        configureImageContent(data)
    }

    private fun configureTextContent(data: KRichTextImageTextItem) {
        if (data.imageTextItem.textMessage != null ) {
            binding.messageText.isVisible = true
            // In a quote, a temporary text message is built with the same assumeId and chatId and
            // the highlights packed into its ext JSON, so the formatter renders it as it would any
            // quoted text message.
            if (richTextStyle.isInRef) {
                binding.messageText.removeAutoLinkMaskCompat(Linkify.ALL)
                // 引用
                val message = KIMCoreMessageFactory.createText(
                    data.message.assumeId,
                    data.imageTextItem.textMessage!!.text,
                    KIMCoreMessageFactory.MessageParamBuilder(data.message.chatId)
                        .setExt(WJsonUtil.toJson(KChatMsgExtraContent(KExtData().also {
                            it.highlights = data.highlights
                        })))
                )
                // The call blocks until the summary is formatted, so the text is ready before
                // setText.
                val content = KIM.control.customChatSummaryFormatter
                    .blockingGetFormattedChatSummary(
                        message
                    )

                binding.messageText.apply {
                    //引用中文本消息不进行链接检测
                    setText(
                        toRichTextDisplayText(content),
                        -1
                    )
                }
            } else {
                // Only web URLs and phone numbers are detected, which are the two link kinds the
                // listener in init handles.
                binding.messageText.setAutoLinkMaskCompat(
                    Linkify.WEB_URLS
                            or Linkify.PHONE_NUMBERS
                )
                val text = data.imageTextItem.textMessage?.text.orEmpty()
                // 构建高亮文本
                val highLightScene = KMsgHighlightManager.instance
                    .getHighLightScene(richTextStyle.cellStyle)
                // The highlight scene is chosen from the cell style, and the spans are applied to
                // a copy of the raw text.
                val highlightText = KMsgHighlightManager.instance.updateHighlight(
                    SpannableStringBuilder(text),
                    data.highlights,
                    binding.messageText,
                    data.message,
                    scene = highLightScene
                )
                binding.messageText.setText(toRichTextDisplayText(highlightText), -1)
            }
            // This movement method makes the detected links respond to taps and long touches.
            binding.messageText
                .movementMethod = QMUILinkLongTouchMovementMethod.getInstance()
        } else {
            binding.messageText.isVisible = false
        }
        // Unlike the image listener, this one returns true even without a ViewGroup parent, so a
        // text long press is always consumed.
        binding.messageText.setOnLongClickListener {
            // 长按交给父布局处理
            ((binding.root.parent as? ViewGroup))?.performLongClick()
            true
        }

        // Set in both branches so a value from an earlier bind is never kept.
        if (richTextStyle.isInRef) {
            // 引用不要强制拦截事件
            binding.messageText.setNeedForceEventToParent(true)
        } else {
            binding.messageText.setNeedForceEventToParent(false)
        }
    }

    private fun configureImageContent(data: KRichTextImageTextItem) {
        if (data.imageTextItem.imageMessage != null) {
            binding.imageView.isVisible = true

            val image = data.imageTextItem.imageMessage
            val width: Int
            // A reported width of 0 falls back to 120dp in pixels; the height below follows the
            // same rule.
            if (image == null || image.width == 0) {
                width = WDisplayUtil.dip2px(120f)
            } else {
                width = image.width
            }
            // 获取图片高度，默认为120dp
            val height: Int = if (image == null || image.height == 0) {
                WDisplayUtil.dip2px(120f)
            } else {
                image.height
            }

            // The helper turns the source size into the size shown in the list, and the image view
            // is laid out at exactly that size.
            val showSize = KMediaUtil.getImageShowSizeInMsgList(width, height, true)
            val (w, h) = Pair(showSize.width, showSize.height)
            val layoutParams =
                binding.imageView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = w
            layoutParams.height = h
            binding.imageView.layoutParams = layoutParams

            // The long-image stub is inflated only on first need; later binds find the inflated
            // view by id and toggle it, and when the image is not long and the stub was never
            // inflated nothing changes.
            val longImageTagInflated = binding.root.findViewById<View>(R.id.longImageTagInflated)
            if (showSize.isIsLongPic) {
                if (longImageTagInflated == null) {
                    binding.longImageTag.inflate()
                } else {
                    longImageTagInflated.visible()
                }
            } else {
                if (longImageTagInflated != null) {
                    longImageTagInflated.gone()
                }
            }
            // The image message is kept on the tag so onClick can read it back without holding the
            // bound item.
            binding.imageView.tag = (image)

            binding.imageView.setOnClickListener(this)

            // A non-empty thumbnail wins, then the store key, then an empty string. A non-http(s)
            // key is swapped for a thumbnail key only when both source sides exceed the laid-out
            // size: a 2000x1500 source shown at 240x180 gets a thumbnail key, while one 200 wide
            // shown 240 wide keeps the key.
            val loadUrl =
                image?.thumbnail?.ifEmpty {
                    null
                }
                    ?: image?.storeKey?.let { storeKey ->
                        // 不是http图，才做缩略图
                        if (!WUrlUtil.isHttpUrl(
                                storeKey
                            ) &&
                            !WpsUrlUtil.isHttpsUrl(
                                storeKey
                            )
                        ) {
                            if (width > layoutParams.width && height > layoutParams.height) {
                                KStoreKeyUtil.getThumbnailKey(
                                    storeKey,
                                    image.format.orEmpty(),
                                    width,
                                    height,
                                    layoutParams.width,
                                    layoutParams.height
                                )
                            } else {
                                storeKey
                            }
                        } else {
                            storeKey
                        }
                    }.orEmpty()
            // The transformation gets the width and height just written to the layout params, and
            // the callback gets this bind's last-item flag and message id.
            KImageLoader.load(
                context,
                loadUrl,
                binding.imageView,
                null,
                null,
                binding.loadingView,
                null,
                KMsgImageTransformation(
                    loadUrl,
                    binding.imageView.layoutParams.width,
                    binding.imageView.layoutParams.height
                ),
                imageLoadCallBack = ImageLoadCallBack(isLastItem, data.message.id)
            )
        } else {
            hideImageView()
        }
    }

    /**
     * Loading, retry and progress views are hidden along with the image so none are left over from
     * an earlier bind.
     */
    private fun hideImageView() {
        binding.imageView.isVisible = false
        binding.loadingView.isVisible = false
        binding.retryView.isVisible = false
        binding.progressBar.isVisible = false
        binding.progressTextView.isVisible = false
    }

    /**
     * Quoted images go to the referenced-media listener and others to the normal one; both receive
     * the bound message and the image's store key.
     */
    private fun onImageClick(view: View, message: KIMCoreImageMessage) {
        if (richTextStyle.isInRef) {
            listeners?.referencedImageVideoClickListener?.onImageVideoClick(data.message, message.storeKey)
        } else {
            listeners?.imageVideoClickListener?.onImageVideoClick(
                data.message,
                message.storeKey
            )
        }
    }

    private fun setupTextView(textView: KTextView) {
        // Without a text style the view keeps whatever style it already has.
        val textStyle = richTextStyle.textStyle ?: return
        textView.setTextStyle(textStyle)
    }

    /**
     * Only one trailing newline is removed: "a\n\n" becomes "a\n".
     */
    private fun toRichTextDisplayText(text: CharSequence): CharSequence {
        return if (richTextStyle.removeNewLineSuffix) {
            text.removeSuffix("\n")
        } else {
            text
        }
    }

    /**
     * Only the image view is handled, and only when its tag holds an image message.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imageView -> {
                (v.tag as? KIMCoreImageMessage)?.let { message ->
                    onImageClick(v, message)
                }
            }
        }
    }

    /**
     * Calls KIMSDKMessageExManager with the message id once the image is ready, and only when this
     * cell was the last item at bind time.
     */
    private class ImageLoadCallBack(val isLastItem: Boolean, val msgId: Long) : WImageLoadCallback<Drawable>() {

        override fun onResourceReady(view: View?, drawable: Drawable) {
            if (isLastItem) {
                KIMSDKMessageExManager.notifyMessageExtCallBack(msgId)
            }
        }

        override fun onLoadFailed(view: View?, exception: Exception?) {

        }
    }
}

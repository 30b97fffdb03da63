/*
 * Binds one picture-and-text card item inside a card message list: the text goes through the text
 * transformer, optionally with keyword highlights, and the picture loads into a rounded image view
 * with a status overlay. Text and image are set in bindData, and the image-load callbacks switch
 * the overlay between placeholder, error icon and hidden. Clicks on the root or text view resolve
 * the item's link and pass it to both listener groups through onLinkClick. Without a resolved
 * link, text clicks fall back to rootClick.
 */
package com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.velberia.kim.api.cardmessage.KIMExpCardEventListener
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.transformer.KChatMessageTextTransformer
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListListenerGroup
import com.velberia.kim.kit.ui.span.KMsgHighlightManager
import com.velberia.kim.kit.ui.span.data.KChatMsgExtraContent
import com.velberia.kim.sdk.cardmessage.R
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItem
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItemPayloadDiff
import com.velberia.kim.sdk.cardmessage.databinding.KimUiMessageCardItemPicTextBinding
import com.velberia.kim.sdk.cardmessage.realUrl
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.widget.link.QMUILinkLongTouchMovementMethod
import com.norvavio.woa.sdk.imagecore.WImageLoadCallback
import com.norvavio.woa.sdk.imagecore.transform.RoundedCorners

class KCardItemPicTextViewHolder(
    private val parent: ViewGroup,
    private val listeners: KMessageListListenerGroup?,
    private val cardEventListener: KIMExpCardEventListener?,
    private val textTransformer: KChatMessageTextTransformer,
    private val binding: KimUiMessageCardItemPicTextBinding =
        KimUiMessageCardItemPicTextBinding.inflate(parent.inflater, parent, false),
) : KBaseCardItemViewHolder<KCardItem.PicTextItem>(binding.root) {

    init {
        // The bound item is read when the click happens, not captured here, so the handler acts on
        // the current data. Nothing happens when the link is absent or does not resolve.
        WClickDebounceUtil.debounce(binding.root) {
            data.picText.link?.realUrl()?.let {
                onLinkClick(it, data.message)
            }
        }
    }

    /**
     * Text takes one of three paths. No extra JSON, or JSON without highlights or without a
     * message, gives plain transformed text. Otherwise highlight spans are applied first, then
     * transformed.
     */
    override fun bindData(data: KCardItem.PicTextItem, diff: KCardItemPayloadDiff?) {
        val txt = data.picText.text?.text ?: ""
        val extra = data.picText.extra
        if (extra.isNullOrEmpty()) {
            textTransformer.transformAndApply(binding.kTextview, txt)
        } else {
            // A null parse result is handled like missing highlights through the safe call on the
            // next line.
            val chatMsgExtra = WJsonUtil.fromJson(extra, KChatMsgExtraContent::class.java)
            val highlights = chatMsgExtra?.ext?.highlights

            if (highlights.isNullOrEmpty() || data.message == null) {
                textTransformer.transformAndApply(binding.kTextview, txt)
            } else {
                val transformHight =
                    KMsgHighlightManager.instance.updateHighlight(
                        SpannableStringBuilder(txt),
                        highlights,
                        binding.kTextview,
                        data.message,
                        KMsgHighlightManager.Params()
                            .apply {
                                // Highlights use the brand text colour with decoration turned off.
                                this.highlightColor = WResourcesUtil.getColor(R.color.kd_color_text_brand)
                                this.needDecorate = false
                            }
                    )
                // This movement method lets the highlight spans react to touch in the text view.
                binding.kTextview.movementMethod = QMUILinkLongTouchMovementMethod.getInstance()
                textTransformer.transformAndApply(binding.kTextview, transformHight)
            }
        }


        binding.kTextview.setOnLongClickListener { rootLongClick() }
        // A text tap opens the resolved link when there is one and otherwise behaves like a root
        // tap.
        binding.kTextview.setOnClickListener {
            val link = data.picText.link.realUrl()
            if (link != null) {
                onLinkClick(link, data.message)
            } else {
                rootClick()
            }
        }
        // A missing image passes an empty key to the loader. Corners are rounded by 2dp converted
        // to pixels.
        KImageLoader.load(data.picText.img?.storeKey ?: "", binding.imageView, targetBlock = {
            it.transform(RoundedCorners(WDisplayUtil.dip2px(2f)))
        }, requestListener = object : WImageLoadCallback<Drawable>() {
            override fun onLoadStarted(targetView: View?, placeholder: Drawable?) {
                showLoading()
            }

            override fun onResourceReady(targetView: View?, resource: Drawable) {
                showContent()
            }

            override fun onLoadFailed(targetView: View?, exception: Exception?) {
                showError()
            }

            // A cancelled load shows the same error state as a failed one.
            override fun onLoadCancel(targetView: View?, placeholder: Drawable?) {
                showError()
            }
        })

        // The root only takes clicks when the link resolves to a non-empty URL; a null link yields
        // null, which leaves it not clickable.
        binding.root.isClickable = !data.picText.link?.realUrl().isNullOrEmpty()

    }

    private fun showLoading() {
        binding.statusView.isVisible = true
        KImageLoader.load(R.drawable.kim_ui_common_ic_image_placeholder, binding.statusView)
        // The image view is cleared so a previous bind's picture does not remain under the
        // overlay.
        binding.imageView.setImageDrawable(null)
    }

    private fun showError() {
        binding.statusView.isVisible = true
        KImageLoader.load(R.drawable.kim_ui_common_ic_image_fail, binding.statusView)
        binding.imageView.setImageDrawable(null)
    }

    private fun showContent() {
        binding.statusView.setImageDrawable(null)
        binding.statusView.isVisible = false
    }

    /**
     * The message-list listener is only called when a message is present. The card event listener
     * is called either way, with null as its third argument.
     */
    fun onLinkClick(link: String, coreMessage: KIMCoreMessage?) {
        coreMessage?.let {
            listeners?.onLinkClickListener?.onLinkClick(context, it, link)
        }
        cardEventListener?.onLinkClick(context, link, null)
    }
}

/*
 * Renders a card note as a row of text and small image views, rebuilt from the note's element list
 * on every bind. bindData clears the row and then walks the elements in order. Each "text" element
 * adds a text view, highlighted through KMsgHighlightManager when its JSON extra lists highlights
 * and a message is present. Each "img" element with a non-empty store key adds a 16dp image that
 * loads asynchronously. Taps on the root or a text view resolve the note link with realUrl and
 * pass it to onLinkClick, which notifies both listener kinds.
 */
package com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.velberia.kim.api.cardmessage.KIMExpCardEventListener
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.service.model.CardMsg
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListListenerGroup
import com.velberia.kim.kit.ui.span.KMsgHighlightManager
import com.velberia.kim.kit.ui.span.data.KChatMsgExtraContent
import com.velberia.kim.sdk.cardmessage.R
import com.velberia.kim.sdk.cardmessage.realUrl
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItem
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItemPayloadDiff
import com.velberia.kim.sdk.cardmessage.databinding.KimUiMessageCardItemNoteBinding
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.widget.KMaxTextSizeTextView
import com.norvavio.woa.lib.wui.widget.link.QMUILinkLongTouchMovementMethod
import com.norvavio.woa.sdk.imagecore.WImageLoadCallback
import com.norvavio.woa.sdk.imagecore.transform.RoundedCorners

/**
 * The default binding inflates against parent without attaching, leaving attachment to the
 * RecyclerView.
 */
internal class KCardItemNoteViewHolder(
    private val parent: ViewGroup,
    private val listeners: KMessageListListenerGroup?,
    private val cardEventListener: KIMExpCardEventListener?,
    private val binding: KimUiMessageCardItemNoteBinding =
        KimUiMessageCardItemNoteBinding.inflate(parent.inflater, parent, false)
) : KBaseCardItemViewHolder<KCardItem.NoteItem>(binding.root) {
    init {
        // Debounced root tap; it acts only when the link resolves to a non-null URL, and bindData
        // decides whether the root is clickable at all.
        WClickDebounceUtil.debounce(binding.root) {
            data.note.link?.realUrl()?.let {
                onLinkClick(it, data.message)
            }
        }
    }

    /**
     * Builds a new text view per text element; zero width with weight 1 makes text views share
     * whatever row width the fixed 16dp images leave.
     */
    private fun getTextView(context: Context): KMaxTextSizeTextView {
        return KMaxTextSizeTextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                weight = 1f
            }
            includeFontPadding = false
            textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            setTextColor(WResourcesUtil.getColor(R.color.kd_color_text_tertiary))
            setTextSize(14f)
            // The movement method makes link spans inside the text react to touches, while a long
            // press falls through to rootLongClick.
            movementMethod = QMUILinkLongTouchMovementMethod.getInstance()
            setOnLongClickListener {
                rootLongClick()
            }
            // A tap opens the resolved note link, and rootClick runs only when realUrl yields
            // null.
            setOnClickListener {
                data.note.link.realUrl()?.let {
                    onLinkClick(it, data.message)
                } ?: rootClick()
            }
        }
    }

    private fun getImageView(context: Context): ImageView {
        return ImageView(context).apply {
            val size = WDisplayUtil.dip2px(16f)
            // Fixed 16dp square with a 4dp right margin, keeping a gap before the next element in
            // the row.
            layoutParams = LinearLayout.LayoutParams(size, size).apply {
                this.rightMargin = WDisplayUtil.dip2px(4f)
            }
        }
    }

    override fun bindData(data: KCardItem.NoteItem, diff: KCardItemPayloadDiff?) {
        val noteElement = data.note.elements
        // Views and clickability from an earlier bind are cleared first, so null or empty elements
        // leave an empty, non-clickable note.
        binding.noteContentLl.removeAllViews()
        binding.root.isClickable = false
        // Null elements end the bind here, after the clears above.
        noteElement ?: return
        if (noteElement.isNotEmpty()) {
            binding.noteContentLl.removeAllViews()
            // Elements with other tags, or whose matching text/img payload is null, add nothing to
            // the row.
            data.note.elements.map { ele: CardMsg.CardMsgNoteElement ->
                val textElement = ele.text
                if (ele.tag == "text" && textElement != null) {
                    val extra = textElement.extra
                    // Missing content becomes an empty string, and a text view is still added for
                    // it.
                    val text = textElement.content?.text ?: ""
                    val textView = getTextView(context)
                    if (extra.isNullOrEmpty() || text.isEmpty()) {
                        textView.text = text
                    } else {
                        val spannableStringBuilder = SpannableStringBuilder()
                        val wContent = WJsonUtil.fromJson(extra, KChatMsgExtraContent::class.java)

                        // The highlight path needs both non-empty highlights and a message; if the
                        // extra fails to parse, wContent is null and the text is appended plainly.
                        if (wContent?.ext?.highlights.isNullOrEmpty() || data.message == null) {
                            spannableStringBuilder.append(text)
                        } else {
                            spannableStringBuilder.append(KMsgHighlightManager.instance.updateHighlight(
                                source = SpannableStringBuilder(text),
                                highlights = wContent?.ext?.highlights,
                                textView = textView,
                                coreMessage = data.message,
                                params = KMsgHighlightManager.Params().apply {
                                    this.highlightColor = WResourcesUtil.getColor(R.color.kd_color_text_brand)
                                    this.needDecorate = false
                                }
                            ))
                        }

                        textView.text = spannableStringBuilder
                    }

                    binding.noteContentLl.addView(textView)
                }
                val imgElement = ele.img
                if (ele.tag == "img" && imgElement != null) {
                    // An absent content or store key becomes an empty string, which skips the
                    // element entirely.
                    val storeKey = imgElement.content?.storeKey.orEmpty()
                    if (storeKey.isNotEmpty()) {
                        val imageView = getImageView(context)
                        // Loading is asynchronous: the image view is added to the row right away,
                        // success sets the drawable, and failure loads the fail icon into the same
                        // view.
                        KImageLoader.load(imgElement.content.storeKey,
                            context = context,
                            placeholderResId = R.drawable.kim_ui_common_shape_image_placeholder,
                            requestListener = object : WImageLoadCallback<Drawable>() {
                                override fun onResourceReady(targetView: View?, resource: Drawable) {
                                    imageView.setImageDrawable(resource)
                                }

                                override fun onLoadFailed(targetView: View?, exception: Exception?) {
                                    KImageLoader.load(R.drawable.kim_ui_common_ic_image_fail, imageView)
                                }

                                // Cancellation leaves the view untouched, so it keeps the
                                // placeholder.
                                override fun onLoadCancel(targetView: View?, placeholder: Drawable?) {}
                            },
                            targetBlock = {
                                it.transform(RoundedCorners(WDisplayUtil.dip2px(2f)))
                            })
                        binding.noteContentLl.addView(imageView)
                    }
                }
            }
            // Root clickability follows the resolved link, for example: a null link gives a null
            // realUrl, isNullOrEmpty is true, and the root stays non-clickable.
            binding.root.isClickable = (data.note.link?.realUrl()).isNullOrEmpty().not()
        }
    }

    /**
     * The list listener group is notified only when a core message exists. The card event listener
     * is always called, with null as its third argument.
     */
    fun onLinkClick(link: String, coreMessage: KIMCoreMessage?) {
        if (coreMessage != null) {
            listeners?.onLinkClickListener?.onLinkClick(context, coreMessage, link)
        }
        cardEventListener?.onLinkClick(context, link, null)
    }

    companion object {
        const val TAG = "KCardItemNoteViewHolder"
        private const val IMAGE_TAG = "[image]"
    }
}

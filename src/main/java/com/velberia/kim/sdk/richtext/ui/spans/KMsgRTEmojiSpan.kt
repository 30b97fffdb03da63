/*
 * Inserts an emoji into a TextView's editable text as a drawable span whose image is fetched
 * lazily. The Builder gathers a resource id, placeholder and error drawables with their sizing
 * choices, a target size, an alignment and an insertion index. build() copies them into an
 * EmojiSpanRequest, inserts one zero-width character and covers it with a DynamicDrawableSpan that
 * hands the request to the EmojiDrawableProvider on each getDrawable call. Setters must run before
 * build(), which reads them once. KMsgRTEmojiSpan is a centered image span that carries the emoji
 * style and releases its provider in destory().
 */
package com.velberia.kim.sdk.richtext.ui.spans

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.style.DynamicDrawableSpan
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import com.velberia.kim.sdk.richtext.ui.spans.emoji.EmojiDrawableProvider
import com.velberia.kim.sdk.richtext.ui.spans.emoji.EmojiSpanRequest
import com.velberia.kim.sdk.richtext.ui.style.KMsgRTEmojiStyle
import com.norvavio.woa.lib.wui.richtext.RTConstant
import com.norvavio.woa.lib.wui.richtext.spans.IRTSpan
import com.norvavio.woa.sdk.sticker.ui.emoji.CenterImageSpan

/**
 * Holds the emoji style next to the drawable; the style is a var, so it can be replaced after the
 * span is created.
 */
class KMsgRTEmojiSpan(
    var emojiStyleKMsg: KMsgRTEmojiStyle.EmojiStyleMsg, drawable: Drawable
) : CenterImageSpan(drawable), IRTSpan {

    /**
     * Not assigned anywhere in this class; when present, destory() releases it after the IRTSpan
     * default teardown.
     */
    var drawableProvider: EmojiDrawableProvider? = null

    /**
     * Runs the IRTSpan default implementation first, then the provider's own destory(); with a
     * null provider only the default runs.
     */
    override fun destory() {
        super<IRTSpan>.destory()
        drawableProvider?.destory()
    }

    /**
     * Each builder gets its own EmojiDrawableProvider unless one is passed in; the required emoji
     * style is carried into every request it builds.
     */
    open class Builder(
        private val provider: EmojiDrawableProvider = EmojiDrawableProvider(),
        var emojiStyleKMsg: KMsgRTEmojiStyle.EmojiStyleMsg,
    ) {

        private var resId: Int? = null

        /**
         * Null means build() inserts before the last character of the text.
         */
        private var insertIndex: Int? = null

        // 强转换为 @DrawableRes
        private var placeholderId: Int = 0
        /**
         * Resource ids for the placeholder and error slots; only values above 0 are ever loaded,
         * so 0 leaves the slot to the direct drawable or to nothing.
         */
        private var errorId: Int = 0

        // 直接指定的 placeholder drawable
        private var placeholderDrawable: Drawable? = null
        // 直接指定的 error placeholder
        private var errorPlaceholder: Drawable? = null

        /**
         * When true, the getters reset the drawable's bounds to its intrinsic size; the sized
         * setters clear it so their explicit bounds are kept.
         */
        private var useInstinctPlaceholderSize: Boolean = true
        private var useInstinctErrorPlaceholderSize: Boolean = true

        // Drawable 的目标大小
        private var desiredWidth = -1
        /**
         * Both stay -1 until override() is called and are passed to the request unchanged.
         */
        private var desiredHeight = -1

        /**
         * Sets the bounds now, e.g. width 32 and height 32 gives 0,0,32,32, and drops any
         * placeholder resource id, so this drawable wins in getPlaceholderDrawable.
         */
        @Px
        @JvmOverloads
        fun placeholder(drawable: Drawable?, width: Int, height: Int): Builder {
            drawable?.setBounds(0, 0, width, height)
            this.placeholderDrawable = drawable
            this.placeholderId = 0
            useInstinctPlaceholderSize = false
            return this
        }

        @JvmOverloads
        fun placeholder(drawable: Drawable?) = apply {
            placeholderDrawable = drawable
            placeholderId = 0
            useInstinctPlaceholderSize = true
        }


        @Px
        @JvmOverloads
        fun error(drawable: Drawable?, width: Int, height: Int): Builder {
            drawable?.setBounds(0, 0, width, height)
            this.errorPlaceholder = drawable
            this.errorId = 0
            useInstinctErrorPlaceholderSize = false
            return this
        }

        @JvmOverloads
        fun error(drawable: Drawable?) = apply {
            errorPlaceholder = drawable
            errorId = 0
            useInstinctErrorPlaceholderSize = true
        }

        /**
         * Clears the direct error drawable, because a direct drawable would otherwise take
         * precedence over the id.
         */
        @JvmOverloads
        fun error(@DrawableRes resourceId: Int) = apply {
            errorPlaceholder = null
            errorId = resourceId
            useInstinctErrorPlaceholderSize = true
        }

        @JvmOverloads
        fun placeholder(@DrawableRes resourceId: Int) = apply {
            placeholderDrawable = null
            placeholderId = resourceId
            useInstinctPlaceholderSize = true
        }

        // Drawable 的目标大小
        @Px
        fun override(width: Int, height: Int) = apply {
            desiredWidth = width
            desiredHeight = height
        }

        fun setInsertIndex(index: Int): Builder = apply {
            insertIndex = index
        }


        @DrawableRes
        fun resId(resourceId: Int?) = apply {
            this.resId = resourceId
        }


        /**
         * Only reaches the request; until this is called the value is ALIGN_BOTTOM.
         */
        fun verticalAlignment(verticalAlignment: Int) = apply {
            this.verticalAlignment = verticalAlignment
        }

        /**
         * A directly set drawable wins; otherwise placeholderId is loaded only when above 0, else
         * null. E.g. after placeholder(resId) for a 24 by 24 image, bounds become 0,0,24,24.
         */
        fun getPlaceholderDrawable(context: Context) : Drawable? {
            var placeholderDrawable = placeholderDrawable ?:
            if (placeholderId > 0) {
                ContextCompat.getDrawable(context, placeholderId)
            } else {
                null
            }
            if (useInstinctPlaceholderSize) {
                placeholderDrawable?.setBounds(0, 0, placeholderDrawable.intrinsicWidth, placeholderDrawable.intrinsicHeight)
            }
            return placeholderDrawable
        }


        /**
         * Same precedence and sizing as getPlaceholderDrawable, using the error fields.
         */
        fun getErrorDrawable(context: Context) : Drawable? {
            var errorPlaceholder = errorPlaceholder ?:
            if (errorId > 0) {
                ContextCompat.getDrawable(context, errorId)
            } else {
                null
            }
            if (useInstinctErrorPlaceholderSize) {
                errorPlaceholder?.setBounds(0, 0, errorPlaceholder.intrinsicWidth, errorPlaceholder.intrinsicHeight)
            }
            return errorPlaceholder
        }

        // Span 对齐方式
        private var verticalAlignment: Int = DynamicDrawableSpan.ALIGN_BOTTOM

        /**
         * Resolves both drawables with the view's context and copies every setting into a new
         * request, so setter calls made afterwards don't change it.
         */
        fun buildRequest(textView: TextView) : EmojiSpanRequest {
            val context = textView.context

            val resId = resId

            val placeholder = getPlaceholderDrawable(context)
            val errorPlaceholder = getErrorDrawable(context)

            val verticalAlignment = verticalAlignment

            val desiredWidth = desiredWidth
            val desiredHeight = desiredHeight
            val emojiStyle = emojiStyleKMsg

            return EmojiSpanRequest(null, null, resId, placeholder, errorPlaceholder, desiredWidth, desiredHeight, verticalAlignment, emojiStyle)
        }

        fun build(textView: TextView) {
            // 创建 EmojiSpanRequest
            val imageRequest = buildRequest(textView)
            val provider = provider
            // getDrawable stores this span on the request before each provider lookup, so the
            // provider gets the span instance it is drawing for.
            val imageSpan = object : DynamicDrawableSpan() {
                override fun getDrawable(): Drawable? {
                    imageRequest.span = this
                    return provider.get(textView, imageRequest)
                }
            }

            val editableText = textView.editableText
            // With no index, the span goes before the last character. For "ab", start is 1, the
            // placeholder lands between a and b, and the span covers exactly it. Empty text gives
            // 0, so the placeholder becomes the only character.
            val start = insertIndex ?: (editableText.length - 1).coerceAtLeast(0)

            // 插入一个零宽字符作为 ImageSpan 的 Placeholder
            editableText.insert(start, RTConstant.ZERO_WIDTH_SPACE_STR)
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span, so it
            // covers only the one placeholder character.
            editableText.setSpan(imageSpan, start, start + RTConstant.ZERO_WIDTH_SPACE_STR.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

    }
    
}

/*
 * Inserts an emotion image into a TextView's editable text as a lazily loaded drawable span, and
 * defines the span created from the loaded drawable. The Builder gathers a store key, file,
 * resource id, placeholder and error drawables, target size, alignment and insert index. build()
 * copies them into a URLImageSpanRequest, inserts a zero-width character and covers it with a
 * DynamicDrawableSpan that asks the Glide-based provider for a drawable.
 * EmotionDrawableProvider.createSpan makes a KMsgRTEmotionSpan from that drawable and links itself
 * to it, so the span's destory() releases that provider.
 */
package com.velberia.kim.sdk.richtext.ui.spans

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import com.velberia.kim.sdk.richtext.ui.spans.image.GlideDrawableProvider
import com.velberia.kim.sdk.richtext.ui.spans.image.URLImageSpanRequest
import com.norvavio.woa.lib.wui.richtext.RTConstant
import com.norvavio.woa.lib.wui.richtext.spans.IRTClickableSpan
import com.norvavio.woa.lib.wui.richtext.spans.IRTSpan
import java.io.File

/**
 * Keeps the store key, file and resource id it was made from; draw() does its own positioning
 * instead of ImageSpan's.
 */
class KMsgRTEmotionSpan(
    val storeKey: String?,
    val file: File?,
    val resourceId: Int?,

    drawable: Drawable,
    verticalAlignment: Int
) : ImageSpan(drawable, verticalAlignment), IRTClickableSpan, IRTSpan {

    /**
     * Set by EmotionDrawableProvider.createSpan to itself; released in destory().
     */
    var drawableProvider: EmotionDrawableProvider? = null


    /**
     * Moves the canvas to x and to |top| plus half of bottom minus baseline, halved as an integer:
     * top 0, y 30, bottom 37 gives 0 + 3 = 3. The drawable then paints at its own bounds, and
     * save/restore keeps the translation from reaching later drawing.
     */
    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val drawable = getDrawable()
        canvas.save()
        canvas.translate(x, Math.abs(top).toFloat() + (bottom - y) / 2 )
        drawable.draw(canvas)
        canvas.restore()
    }

    /**
     * Always returns false; the span has no click action of its own.
     */
    override fun onRTClick(view: View): Boolean {
        return false
    }

    /**
     * Runs the IRTSpan default, then releases the provider when one is linked.
     */
    override fun destory() {
        super<IRTSpan>.destory()
        drawableProvider?.destory()
    }

    /**
     * Defaults to a new EmotionDrawableProvider, whose createSpan produces a KMsgRTEmotionSpan;
     * any other GlideDrawableProvider can be passed instead.
     */
    open class Builder(
        private val provider: GlideDrawableProvider = EmotionDrawableProvider()
    ) {

        /**
         * storeKey, file and resId are copied into the request unchanged; none of them is checked
         * here.
         */
        private var storeKey: String? = null

        private var file: File? = null

        private var resId: Int? = null

        /**
         * Null means build() inserts before the last character.
         */
        private var insertIndex: Int? = null

        // 强转换为 @DrawableRes
        private var placeholderId: Int = 0
        /**
         * Resource ids above 0 are loaded; 0 leaves the slot to the direct drawable or to nothing.
         */
        private var errorId: Int = 0

        // 直接指定的 placeholder drawable
        private var placeholderDrawable: Drawable? = null
        // 直接指定的 error placeholder
        private var errorPlaceholder: Drawable? = null

        /**
         * When true, the getters resize the drawable to its intrinsic bounds; the sized setters
         * clear it.
         */
        private var useInstinctPlaceholderSize: Boolean = true
        private var useInstinctErrorPlaceholderSize: Boolean = true

        // Drawable 的目标大小
        private var desiredWidth = -1
        private var desiredHeight = -1

        private var isNewLine = false

        /**
         * Bounds are set immediately (width 48, height 48 gives 0,0,48,48) and the intrinsic flag
         * is cleared, so getPlaceholderDrawable keeps them.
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
         * Clears the direct error drawable, because a direct drawable takes precedence over the
         * id.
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



        fun storeKey(storeKey: String?): Builder = apply {
            this.storeKey = storeKey
        }

        fun file(file: File?): Builder = apply {
            this.file = file
        }

        @DrawableRes
        fun resId(resourceId: Int?) = apply {
            this.resId = resourceId
        }


        fun verticalAlignment(verticalAlignment: Int) = apply {
            this.verticalAlignment = verticalAlignment
        }


        /**
         * Direct drawable first, else the resource when placeholderId is above 0, else null;
         * intrinsic bounds are applied only when the flag is set, e.g. a 24 by 24 image gives
         * 0,0,24,24.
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
         * Mirrors getPlaceholderDrawable for the error slot.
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
         * Reads every setting into a fresh request, loading resource drawables with the view's
         * context; setter calls made afterwards don't alter it.
         */
        fun buildRequest(textView: TextView) : URLImageSpanRequest {
            val context = textView.context

            val storeKey = storeKey
            val file = file
            val resId = resId

            val placeholder = getPlaceholderDrawable(context)
            val errorPlaceholder = getErrorDrawable(context)

            val verticalAlignment = verticalAlignment

            val desiredWidth = desiredWidth
            val desiredHeight = desiredHeight

            return URLImageSpanRequest(storeKey, file, resId, placeholder, errorPlaceholder, desiredWidth, desiredHeight, verticalAlignment)
        }

        fun build(textView: TextView) {
            // 创建 URLImageSpanRequest
            val imageRequest = buildRequest(textView)
            val provider = provider
            // getDrawable records this span on the request before each lookup, so the provider
            // sees the span instance it serves.
            val imageSpan = object : DynamicDrawableSpan() {
                override fun getDrawable(): Drawable? {
                    imageRequest.span = this
                    return provider.get(textView, imageRequest)
                }
            }

            val editableText = textView.editableText
            // With no index, the span goes before the last character; for "ab", start is 1. Empty
            // text gives 0.
            val start = insertIndex ?: (editableText.length - 1).coerceAtLeast(0)

            if (isNewLine) {
                editableText.append(RTConstant.CHAR_NEW_LINE)
                val startNewLine = start + RTConstant.CHAR_NEW_LINE.length
                editableText.insert(startNewLine, RTConstant.ZERO_WIDTH_SPACE_STR)
                editableText.setSpan(imageSpan, startNewLine, startNewLine + RTConstant.ZERO_WIDTH_SPACE_STR.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                editableText.append(RTConstant.CHAR_NEW_LINE)
            } else {

                // 插入一个零宽字符作为 ImageSpan 的 Placeholder
                editableText.insert(start, RTConstant.ZERO_WIDTH_SPACE_STR)
                // Exclusive on both ends, so text typed next to the placeholder stays out of the
                // span.
                editableText.setSpan(imageSpan, start, start + RTConstant.ZERO_WIDTH_SPACE_STR.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

    }

    /**
     * Links each span it creates back to this provider.
     */
    class EmotionDrawableProvider : GlideDrawableProvider() {

        /**
         * storeKey, file and resId come from mRequest and are each null when mRequest is null,
         * while the alignment comes from the passed request; drawableProvider is set so the span's
         * destory() releases this provider.
         */
        override fun createSpan(request: URLImageSpanRequest, drawable: Drawable): Any {
            // 从 mRequest 获取 storeKey、file 和 resId 来创建 KMsgRTEmotionSpan
            return KMsgRTEmotionSpan(mRequest?.storeKey, mRequest?.file, mRequest?.resId, drawable, request.verticalAlignment).apply {
                drawableProvider = this@EmotionDrawableProvider
            }
        }
    }


}

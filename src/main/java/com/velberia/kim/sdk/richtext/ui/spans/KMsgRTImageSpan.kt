/*
 * Inserts an image into a TextView's editable text as a span whose drawable is fetched lazily
 * through a GlideDrawableProvider. KMsgRTImageSpan.Builder gathers the source (store key, file or
 * resource id), size, alignment, placeholder and error options and turns them into a
 * URLImageSpanRequest. It then places a zero-width-space character carrying a DynamicDrawableSpan
 * into the text. When that span asks for its drawable, it records itself on the request and hands
 * the request to the provider, whose createSpan in ImageDrawableProvider produces a
 * KMsgRTImageSpan linked back to that provider.
 */
package com.velberia.kim.sdk.richtext.ui.spans

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.velberia.kim.sdk.richtext.ui.spans.image.GlideDrawableProvider
import com.velberia.kim.sdk.richtext.ui.spans.image.URLImageSpanRequest
import com.norvavio.woa.lib.wui.richtext.RTConstant
import com.norvavio.woa.lib.wui.richtext.spans.IRTClickableSpan
import com.norvavio.woa.lib.wui.richtext.spans.IRTSpan

import java.io.File

/**
 * Keeps the request's source identifiers next to the image; the drawable itself is fixed at
 * construction through ImageSpan.
 */
class KMsgRTImageSpan(val storeKey: String?,
                      val file: File?,
                      val resourceId: Int?,
                      drawable: Drawable,
                      verticalAlignment: Int) : ImageSpan(drawable, verticalAlignment), IRTClickableSpan, IRTSpan {

    /**
     * Set by ImageDrawableProvider.createSpan so that destory releases the provider together with
     * the span; it stays null for spans constructed directly.
     */
    var drawableProvider: ImageDrawableProvider? = null

    /**
     * Returning false leaves the click unconsumed.
     */
    override fun onRTClick(view: View): Boolean {
        return false
    }

    override fun destory() {
        super.destory()
        drawableProvider?.destory()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int,
        y: Int, bottom: Int, paint: Paint
    ) {
        val b = drawable
        canvas.save()
        // Ignores text and paint and offsets the drawable by the line top plus half the gap
        // between baseline and bottom; e.g. top 10, y 40, bottom 50 gives 10 + 5 = 15. save and
        // restore keep this translation from leaking into later drawing on the canvas.
        val transY = Math.abs(top) + (bottom - y) / 2
        canvas.translate(x, transY.toFloat())
        b.draw(canvas)
        canvas.restore()
    }

    /**
     * The default argument is evaluated per construction, so each Builder gets its own
     * ImageDrawableProvider; setters return the builder, and later calls overwrite earlier ones.
     */
    open class Builder(private val provider: GlideDrawableProvider = ImageDrawableProvider()) {

        private var desiredWidth: Int = -1
        private var desiredHeight: Int = -1
        private var errorId: Int = 0
        private var errorPlaceholder: Drawable? = null
        private var file: File? = null
        private var placeholderId: Int = 0
        private var placeholderDrawable: Drawable? = null
        private var insertIndex: Int? = null
        private var resId: Int? = null
        private var storeKey: String? = null
        private var verticalAlignment: Int = 0
        private var isNewLine = false
        /**
         * While true, the placeholder or error drawable is resized to its intrinsic size when the
         * request is built; the sized variants switch this off to keep their preset bounds.
         */
        private var useInstinctPlaceholderSize = true
        private var useInstinctErrorPlaceholderSize = true

        fun build(textView: TextView) {
            val request = buildRequest(textView)
            val imageSpan = object : DynamicDrawableSpan() {
                override fun getDrawable(): Drawable? {
                    // Records this span on the request each time the drawable is asked for, then
                    // lets the provider supply it for the given TextView.
                    request.span = this
                    return provider.get(textView, request)
                }
            }
            val editable = textView.editableText
            // Without setInsertIndex the image goes after the last existing character, e.g. index
            // 5 in a 5-character text.
            val insertPlace = insertIndex ?: editable.length
            if (isNewLine) {
                editable.append(RTConstant.CHAR_NEW_LINE)
                editable.insert(insertPlace + RTConstant.CHAR_NEW_LINE.length, RTConstant.ZERO_WIDTH_SPACE_STR)
                editable.setSpan(imageSpan, insertPlace + RTConstant.CHAR_NEW_LINE.length, insertPlace + RTConstant.CHAR_NEW_LINE.length + RTConstant.ZERO_WIDTH_SPACE_STR.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                editable.append(RTConstant.CHAR_NEW_LINE)
            } else {
                // One zero-width space stands in for the image; the span covers exactly that
                // character and, being exclusive at both ends, does not grow when text is typed
                // beside it.
                editable.insert(insertPlace, RTConstant.ZERO_WIDTH_SPACE_STR)
                editable.setSpan(imageSpan, insertPlace, insertPlace + RTConstant.ZERO_WIDTH_SPACE_STR.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        /**
         * Resource and drawable errors exclude each other: setting one resets the other, so the
         * latest call decides which is used.
         */
        fun error(resourceId: Int): Builder {
            this.errorId = resourceId
            this.errorPlaceholder = null
            useInstinctErrorPlaceholderSize = true
            return this
        }

        fun error(drawable: Drawable?): Builder {
            this.errorPlaceholder = drawable
            this.errorId = 0
            useInstinctErrorPlaceholderSize = true
            return this
        }

        /**
         * 指定构造 source 文件类型的 URLImageSpanRequest
         */
        fun file(file: File?): Builder {
            this.file = file
            return this
        }

        fun override(desiredWidth: Int, desiredHeight: Int): Builder {
            this.desiredWidth = desiredWidth
            this.desiredHeight = desiredHeight
            return this
        }

        fun placeholder(resourceId: Int): Builder {
            this.placeholderId = resourceId
            this.placeholderDrawable = null
            useInstinctPlaceholderSize = true
            return this
        }

        fun placeholder(drawable: Drawable?): Builder {
            this.placeholderDrawable = drawable
            this.placeholderId = 0
            useInstinctPlaceholderSize = true
            return this
        }

        /**
         * Bounds are fixed here and intrinsic resizing is turned off, so getPlaceholderDrawable
         * returns the drawable at width by height.
         */
        fun placeholder(drawable: Drawable?, width: Int, height: Int): Builder {
            drawable?.setBounds(0, 0, width, height)
            this.placeholderDrawable = drawable
            this.placeholderId = 0
            useInstinctPlaceholderSize = false
            return this
        }

        fun error(drawable: Drawable?, width: Int, height: Int): Builder {
            drawable?.setBounds(0, 0, width, height)
            this.errorPlaceholder = drawable
            this.errorId = 0
            useInstinctErrorPlaceholderSize = false
            return this
        }


        /**
         * Must lie between 0 and the text length at build time, because build inserts at this
         * position without clamping it.
         */
        fun setInsertIndex(index: Int): Builder {
            insertIndex = index
            return this
        }

        /**
         * 指定构造 resources 资源的 URLImageSpanRequest
         */
        fun resId(resourceId: Int?): Builder {
            this.resId = resourceId
            return this
        }

        fun storeKey(storeKey: String?): Builder {
            this.storeKey = storeKey
            return this
        }

        fun verticalAlignment(verticalAlignment: Int): Builder {
            this.verticalAlignment = verticalAlignment
            return this
        }

        fun getErrorDrawable(context: Context): Drawable? {
            // An explicit drawable wins over a resource id, and an id of 0 or below yields null;
            // getPlaceholderDrawable follows the same precedence.
            val errorDrawable = errorPlaceholder
                ?: if (this.errorId > 0) ContextCompat.getDrawable(context, this.errorId) else null
            if (useInstinctErrorPlaceholderSize && errorDrawable != null) {
                errorDrawable.setBounds(0, 0, errorDrawable.intrinsicWidth, errorDrawable.intrinsicHeight)
            }
            return errorDrawable
        }

        fun getPlaceholderDrawable(context: Context): Drawable? {
            val placeholderDrawable = placeholderDrawable
                ?: (if (this.placeholderId > 0) ContextCompat.getDrawable(context, this.placeholderId) else null)
            if (useInstinctPlaceholderSize && placeholderDrawable != null) {
                placeholderDrawable.setBounds(0, 0, placeholderDrawable.intrinsicWidth, placeholderDrawable.intrinsicHeight)
            }
            return placeholderDrawable
        }

        /**
         * Resolves placeholder and error drawables against the TextView's context, so each build
         * call produces its own request.
         */
        fun buildRequest(textView: TextView): URLImageSpanRequest {
            val context = textView.context
            return URLImageSpanRequest(
                storeKey,
                file,
                resId,
                getPlaceholderDrawable(context),
                getErrorDrawable(context),
                desiredWidth,
                desiredHeight, verticalAlignment
            )
        }
    }

    class ImageDrawableProvider : GlideDrawableProvider() {
        override fun createSpan(request: URLImageSpanRequest, drawable: Drawable): Any {
            // The three source identifiers come from the provider's mRequest field and are null
            // when it is null, while vertical alignment comes from the request argument.
            val span = KMsgRTImageSpan(
                mRequest?.storeKey, mRequest?.file,
                mRequest?.resId, drawable, request.verticalAlignment
            )
            // Links the span back to this provider so that destroying the span also calls destory
            // on the provider.
            span.drawableProvider = this
            return span
        }

    }
}

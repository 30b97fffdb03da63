/*
 * Base for providers that give a TextView a placeholder drawable at once and later replace the
 * request's span when the real drawable is ready. get records the view and the request and starts
 * execute. Subclasses then call refreshDrawable with the loaded drawable, which asks createSpan
 * for a new span and places it over the old span's range. The view is held weakly, and each
 * provider serves one request at a time, so a new get drops the previous one.
 */
package com.velberia.kim.sdk.richtext.ui.spans.image

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.Spanned
import android.widget.TextView

import com.velberia.kim.sdk.richtext.R
import com.norvavio.woa.lib.utils.WResourcesUtil

import java.lang.ref.WeakReference

/**
 * Supplies drawables for image spans and swaps the span once a drawable is ready.
 */

abstract class DrawableProvider<T : URLImageSpanRequest> {

    protected var viewRef: WeakReference<TextView>? = null

    protected var mRequest: T? = null

    private var currentDrawable: Drawable? = null

    open fun get(textView: TextView, request: T): Drawable {
        this.viewRef = WeakReference(textView)

        // Detaches and stops the previous drawable so that a running animation no longer refreshes
        // into the new request's span.
        val drawable = currentDrawable
        if (drawable != null) {
            drawable.callback = null
        }
        if (currentDrawable is Animatable) {
            (currentDrawable as Animatable).stop()
        }
        mRequest = request

        // A source counts only if the store key is non-empty or a file or resource id is set. For
        // example, a storeKey of "" with no file and no id returns the error placeholder without
        // loading anything.
        val placeholderDrawable = if (request.storeKey?.isEmpty() == false || request.file != null
            || request.resId != null
        ) {
            execute(request)
            request.placeholderDrawable
        } else {
            request.errorPlaceholder
        }
        return placeholderDrawable ?: WResourcesUtil.getDrawable(R.drawable.kim_ui_bg_image_placeholder)
    }

    open fun refreshDrawable(drawable: Drawable) {
        currentDrawable = drawable
        val request = mRequest
        val textView = viewRef?.get()
        val spannableString = textView?.text as? Spannable

        val span = request?.span
        // The old span must still be attached to the view's text. Otherwise the drawable is
        // detached and stopped below instead of being shown.
        val isExistedSpan = if (span != null && spannableString != null) {
            val spans =
                spannableString.getSpans(span.let(spannableString::getSpanStart),
                    span.let(spannableString::getSpanEnd), span::class.java)
            spans?.contains(span) ?: false
        } else {
            false
        }
        if (request != null && spannableString != null && isExistedSpan) {
            val newSpan = createSpan(request, drawable)
            spannableString.replaceSpan(request.span, newSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Stores the new span so that the next refresh replaces it rather than the stale one.
            request.span = newSpan
            return
        }
        drawable.callback = null
        (drawable as? Animatable)?.stop()
    }

    fun Spannable.replaceSpan(oldSpan: Any?, newSpan: Any?, flags: Int): Boolean {
        if (oldSpan == null || newSpan == null) return false
        val start = getSpanStart(oldSpan)
        val end = getSpanEnd(oldSpan)

        if (start == -1 || end == -1) return false  // Old span is not in the text

        removeSpan(oldSpan)
        setSpan(newSpan, start, end, flags)
        return true
    }

    abstract fun execute(request: T)

    abstract fun createSpan(request: T, drawable: Drawable): Any

    abstract fun destory()
}

/*
 * Builds emoji drawables for emoji spans: execute first asks ApngDrawableManager for an animated
 * APNG at the requested size and falls back to the plain resource drawable. It then passes the
 * result to refreshDrawable, which uses createSpan to put a new KMsgRTEmojiSpan in the text. An
 * APNG registers this provider as its callback, so each invalidation repeats that swap.
 */
package com.velberia.kim.sdk.richtext.ui.spans.emoji

import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.velberia.kim.sdk.richtext.ui.spans.KMsgRTEmojiSpan
import com.velberia.kim.sdk.richtext.ui.spans.image.DrawableProvider
import com.linecorp.apng.ApngDrawable
import com.norvavio.woa.sdk.sticker.ui.apng.ApngDrawableManager

/**
 * Provides emoji drawables (APNG when available) for KMsgRTEmojiSpan.
 */

class EmojiDrawableProvider : DrawableProvider<EmojiSpanRequest>(),
    Drawable.Callback {

    override fun execute(request: EmojiSpanRequest) {
        val textView = viewRef?.get() ?: return
        // Only resource ids are handled here, so a request without one yields no drawable and the
        // placeholder stays in the text.
        val drawableId = request.resId ?: return
        var drawable =
            ApngDrawableManager.getInstance(textView.context)
                .getApngDrawable(
                    drawableId,
                    request.desiredWidth,
                    request.desiredHeight
                ) as Drawable? ?: ContextCompat.getDrawable(textView.context, drawableId)?.also {
                it.setBounds(0, 0, request.desiredWidth, request.desiredHeight)
            }
        // The callback is set before start, so every frame invalidation reaches invalidateDrawable
        // and swaps the span again.
        if (drawable is ApngDrawable) {
            drawable.callback = this
            drawable.start()
        }
        drawable?.let {
            refreshDrawable(it)
        }
    }


    override fun createSpan(request: EmojiSpanRequest, drawable: Drawable): Any {
        return KMsgRTEmojiSpan(request.styleKMsg, drawable).also {
            it.drawableProvider = this
        }
    }

    override fun invalidateDrawable(who: Drawable) {
        refreshDrawable(who)
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {

    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {

    }

    override fun destory() {

    }
}

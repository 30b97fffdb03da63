/*
 * Loads image span drawables through KImageLoader and passes the results to refreshDrawable.
 * execute picks one source in this order: a non-empty store key, then a file, then a resource id;
 * if none is set, nothing is loaded. Animated results get this provider as their callback and are
 * started, so each invalidation swaps the span again. destory only stops later successful loads
 * from being shown.
 */
package com.velberia.kim.sdk.richtext.ui.spans.image

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View

import com.velberia.kim.sdk.richtext.R
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.sdk.imagecore.WImageLoadCallback

/**
 * Loads image span drawables from a store key, a file or a resource id.
 */

abstract class GlideDrawableProvider : DrawableProvider<URLImageSpanRequest>(),
    Drawable.Callback {

    private var isDestory: Boolean = false

    override fun execute(request: URLImageSpanRequest) {
        val textView = viewRef?.get() ?: return
        val errorPlaceholder = request.errorPlaceholder
        val imageLoadCallback = object : WImageLoadCallback<Drawable>() {
            override fun onResourceReady(targetView: View?, resource: Drawable) {
                // After destory, successful loads are ignored, but the failure path below still
                // refreshes with the error placeholder.
                if (isDestory) return

                // Sizes the loaded drawable to the requested box whatever its source size; for a
                // request of 48 by 48 the bounds become (0, 0, 48, 48).
                resource.setBounds(0, 0, request.desiredWidth, request.desiredHeight)
                if (resource is Animatable) {
                    resource.callback = this@GlideDrawableProvider
                    (resource as Animatable).start()
                }
                refreshDrawable(resource)
            }

            override fun onLoadFailed(targetView: View?, errorDrawable: Drawable?) {
                // The error placeholder was captured when execute ran, so later changes to the
                // request's field do not affect it.
                errorPlaceholder?.let { this@GlideDrawableProvider.refreshDrawable(it) }
            }

            override fun onLoadFailed(targetView: View?, exception: Exception?) {

            }
        }
        val file = request.file
        val storeKey = request.storeKey
        val resId = request.resId

        if (!storeKey.isNullOrEmpty()) {
            KImageLoader.load(
                storeKey, null, textView.context,
                R.drawable.kim_ui_bg_image_placeholder,
                request.desiredWidth, request.desiredHeight, imageLoadCallback,
                null, KImageLoader.SourceStr2ModelKey()
            )
        } else if (file != null) {
            KImageLoader.load(
                file, null, textView.context,
                R.drawable.kim_ui_bg_image_placeholder,
                request.desiredWidth, request.desiredHeight, imageLoadCallback, null
            )
        } else if (resId != null) {
            KImageLoader.load(
                resId, null, textView.context,
                request.desiredWidth, request.desiredHeight, imageLoadCallback, null
            )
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
        isDestory = true
    }
}

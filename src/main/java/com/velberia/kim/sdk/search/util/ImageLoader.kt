/*
 * Wraps the image loaders used by search results. Avatars go through KImageLoader with rounded
 * corners. Message images go through WImageLoader, keyed by the logged-in user and the image key.
 * Document type icons come from a docs service looked up at call time. The methods share no state
 * and need no call order.
 */
package com.velberia.kim.sdk.search.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.transformer.KMsgImageTransformation
import com.velberia.kim.sdk.search.R
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.sdk.imagecore.WCustomTarget
import com.norvavio.woa.sdk.imagecore.WImageLoadCallback
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.imagecore.model.StoreKeyModel
import com.norvavio.woa.sdk.login.LoginDataProvider

object ImageLoader {

    fun loadAvatar(context: Context, storeKey: String, picView: ImageView) {
        // The round-corner transformation is applied; the four optional arguments in between are
        // passed as null.
        KImageLoader.load(context, storeKey, picView, null, null, null, null,
            transformation = KImageLoader.roundCornerTransformation)
    }

    fun loadImage(
        fragment: Fragment?,
        imageView: ImageView,
        imageKey: String,
        callback: APICallback.Callback<View>?
    ) {
        // The store key pairs the current user id with imageKey, and the placeholder shows until
        // loading ends. The transformation gets the view's layout-param width and height, not its
        // measured size.
        WImageLoader.loadImage(fragment,
            StoreKeyModel(LoginDataProvider.getUserId(), imageKey),
            R.drawable.kim_ui_bg_image_placeholder,
            WCustomTarget(imageView)
                .transform(
                    KMsgImageTransformation(
                        imageKey,
                        imageView.layoutParams.width,
                        imageView.layoutParams.height
                    )
                ).listener(object : WImageLoadCallback<Drawable?>() {
                    override fun onResourceReady(targetView: View, resource: Drawable?) {
                        // On success the callback receives the ImageView, not the loaded drawable.
                        callback?.onSuccess(imageView) ?: Unit
                    }

                    override fun onLoadFailed(targetView: View?, exception: Exception?) {
                        // On failure the exception is handed on as is and may be null.
                        callback?.onFailure(exception)
                    }
                })
        )
    }

    /**
     * Nothing happens when either the view or the file type is null.
     */
    fun yunPicInto(imageView: ImageView?, fileType: String?, size: Int) {
        if (imageView != null && fileType != null) {
            val docsService =
                KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)
            // The unknown-file icon is set whenever this call yields null, which includes the case
            // where no docs service is available.
            docsService?.loadDocsIcon(
                imageView,
                fileType,
                size)
                ?: imageView.setImageResource(R.drawable.search_ic_unknown)
        }
    }
}

/*
 * Binds an image card item: it sizes the image and status views from a cached aspect ratio, loads
 * the image by its store key, and shows a placeholder or failure icon in the status view as load
 * events arrive. When no ratio is cached yet, the first successful load saves the ratio from the
 * drawable and posts a rebind. The second pass then lays the views out at the real ratio and only
 * hides the status view. Taps open, in priority order, the image's own link, the card message's
 * link, or the image as media; long presses go to the root handler.
 */
package com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.velberia.kim.api.cardmessage.KIMExpCardEventListener
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCardMessage
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListListenerGroup
import com.velberia.kim.sdk.cardmessage.R
import com.velberia.kim.sdk.cardmessage.realUrl
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItem
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItemPayloadDiff
import com.velberia.kim.sdk.cardmessage.common.cache.KCardImageRatioCache
import com.velberia.kim.sdk.cardmessage.databinding.KimUiMessageCardItemImageBinding
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.sdk.imagecore.WCustomTarget
import com.norvavio.woa.sdk.imagecore.WImageLoadCallback
import com.norvavio.woa.sdk.imagecore.transform.FitCenter
import com.norvavio.woa.sdk.imagecore.transform.MultiTransformation
import com.norvavio.woa.sdk.imagecore.transform.RoundedCorners

/**
 * The binding defaults to inflating from the parent without attaching, as RecyclerView requires.
 */
internal class KCardItemImageViewHolder(
    private val parent: ViewGroup,
    private val listeners: KMessageListListenerGroup?,
    private val cardEventListener: KIMExpCardEventListener?,
    private val binding: KimUiMessageCardItemImageBinding = KimUiMessageCardItemImageBinding.inflate(
        parent.inflater, parent, false)
) : KBaseCardItemViewHolder<KCardItem.ImageItem>(binding.root) {

    /**
     * maxRatio caps the width:height ratio applied to the views and is the threshold for switching
     * to center crop; defaultRatio sizes the views until a ratio is cached for the store key.
     */
    companion object {
        /**
         * 图片最大宽高比
         */
        const val maxRatio = 1.78f

        /**
         * 默认图片宽高比
         */
        const val defaultRatio = 0.488f
    }


    init {
        WClickDebounceUtil.debounce(binding.imageView) {
            val imageUrl = data.image.link.realUrl()?.trim()
            if (!imageUrl.isNullOrEmpty()) {
                onLinkClick(imageUrl, data.message)
            } else {
                val linkUrl = (data.message?.content as? KIMCoreCardMessage)?.getLink()?.realUrl()?.trim()
                if (!linkUrl.isNullOrEmpty()) {
                    onLinkClick(linkUrl, data.message)
                } else {
                    // With no link and no store key, the tap does nothing.
                    val storeKey = data.image.content?.storeKey ?: return@debounce
                    onMediaClick(storeKey, data.message)
                }
            }
        }
        binding.imageView.setOnLongClickListener {
            // Returns the root handler's result, so whether the long press is consumed is decided
            // there.
            rootLongClick()
        }
    }


    override fun bindData(data: KCardItem.ImageItem, diff: KCardItemPayloadDiff?) {
        // A missing store key becomes an empty string, which is still used as both the cache key
        // and the load key.
        val storeKey = data.image.content?.storeKey.orEmpty()
        val savedImageRatio = KCardImageRatioCache.getImageAspectRatio(storeKey)

        // The uncached case uses 0.488, and a cached 2.5 is clamped to 1.78 inside
        // setImageAspectRatio.
        setImageAspectRatio(savedImageRatio ?: defaultRatio)
        KImageLoader.load(
            storeKey,
            binding.imageView,
            requestListener = object : WImageLoadCallback<Drawable>() {

                override fun onLoadStarted(targetView: View?, placeholder: Drawable?) {
                    showLoading()
                }

                override fun onResourceReady(targetView: View?, resource: Drawable) {
                    val saved = KCardImageRatioCache.getImageAspectRatio(storeKey)

                    // 先保存比例缓存，下一次bindData前，不再主动走onResourceReady，而是showContent()
                    if (saved == null) {
                        saveImageInfo(storeKey, resource)
                        // Posting defers the rebind until the current callback has finished. The
                        // identity check skips it if the holder was recycled onto another item in
                        // the meantime, so the stale item is never rebound.
                        targetView?.post {
                            if (this@KCardItemImageViewHolder.data === data) bindData(data, diff)
                        }

                    } else {
                        // The ratio was already known when the views were sized, so only the
                        // status overlay needs clearing.
                        showContent()
                    }
                }

                override fun onLoadFailed(targetView: View?, exception: Exception?) {
                    showError()
                }

                // A cancelled load shows the same failure icon as an error.
                override fun onLoadCancel(targetView: View?, placeholder: Drawable?) {
                    showError()
                }

            },
            targetBlock = { wCustomTarget: WCustomTarget ->
                wCustomTarget.transform(
                    MultiTransformation(
                        FitCenter(),
                        RoundedCorners(
                            WDisplayUtil.dip2px(2f)
                        )
                    )
                )
            },
        )

        // 图片宽高比达到最大值时，改成居中裁剪
        binding.imageView.scaleType = if (savedImageRatio != null && savedImageRatio >= maxRatio) {
            // The view never gets wider than 1.78:1. An image with a ratio of, for example, 2.0
            // therefore fills the view and is cropped at the sides instead of leaving empty bands.
            ImageView.ScaleType.CENTER_CROP
        } else {
            ImageView.ScaleType.FIT_CENTER
        }
    }



    private fun showLoading(){
        binding.statusView.isVisible = true
        KImageLoader.load(
            R.drawable.kim_ui_common_ic_image_placeholder,
            binding.statusView
        )
        // Clearing the image view keeps a recycled holder from showing the previous item's picture
        // behind the placeholder.
        binding.imageView.setImageDrawable(null)

    }

    private fun showError(){
        binding.statusView.isVisible = true
        KImageLoader.load(
            R.drawable.kim_ui_common_ic_image_fail,
            binding.statusView
        )
        binding.imageView.setImageDrawable(null)
    }


    private fun showContent(){
        binding.statusView.setImageDrawable(null)
        binding.statusView.isVisible = false

    }


    private fun saveImageInfo(key: String, resource: Drawable) {
        KCardImageRatioCache.saveImageAspectRatio(key, resource)
    }


    private fun setImageAspectRatio(ratio: Float) {
        val ratio = ratio.coerceAtMost(maxRatio)
        val constraintSet = ConstraintSet()
        // Cloning copies the root's current constraints, so only the two dimension ratios change
        // when the set is applied back.
        constraintSet.clone(binding.root)
        constraintSet.setDimensionRatio(binding.imageView.id, "w,$ratio:1")
        constraintSet.setDimensionRatio(binding.statusView.id, "w,$ratio:1")
        constraintSet.applyTo(binding.root)
    }


    fun onLinkClick(link: String, coreMessage: KIMCoreMessage?) {
        // The list listener is notified only when the message is non-null, while the card event
        // listener is always called with a null third argument.
        coreMessage?.let { listeners?.onLinkClickListener?.onLinkClick(context, it, link) }
        cardEventListener?.onLinkClick(
            context,
            link,
            null
        )
    }

    fun onMediaClick(url: String, coreMessage: KIMCoreMessage?) {
        coreMessage?.let {
            // The store key, not a URL, is what is passed as the media identifier to both
            // listeners.
            listeners?.imageVideoClickListener?.onImageVideoClick(
                it,
                url
            )
        }

        cardEventListener?.onMediaClick(
            context,
            1,
            url,
            null
        )
    }
}

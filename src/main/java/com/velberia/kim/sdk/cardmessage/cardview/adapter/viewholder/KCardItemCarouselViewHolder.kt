/*
 * Binds a carousel card item to a fixed-size image carousel that turns its pages by itself and
 * reports taps. The init block fixes the carousel at 245 by 110 dp and makes its ViewPager fill
 * that area. bindData hands the image list and the shared creator to the carousel. The creator
 * inflates a page per position and loads each image by its store key, and the loader callbacks
 * switch a status icon between placeholder, failure and hidden. Taps go through onMediaClick to
 * the message-list image listener and the card event listener, and long presses go to the item's
 * parent view.
 */
package com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.forEach
import androidx.viewpager.widget.ViewPager

import com.velberia.kim.api.cardmessage.KIMExpCardEventListener
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.service.model.CardMsg
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListListenerGroup
import com.velberia.kim.sdk.cardmessage.R
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItem
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItemPayloadDiff
import com.velberia.kim.sdk.cardmessage.databinding.KimUiMessageCardItemCarouselBinding
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.carousel.OnPageClickListener
import com.norvavio.woa.lib.wui.widget.carousel.ViewCreator
import com.norvavio.woa.sdk.imagecore.WImageLoadCallback
import com.norvavio.woa.sdk.imagecore.transform.RoundedCorners

/**
 * The default binding is inflated without attaching to parent, leaving attachment to the
 * RecyclerView.
 */
class KCardItemCarouselViewHolder(
    private val parent: ViewGroup,
    private val listeners: KMessageListListenerGroup?,
    private val cardEventListener: KIMExpCardEventListener?,
    private val binding: KimUiMessageCardItemCarouselBinding =
        KimUiMessageCardItemCarouselBinding.inflate(
            parent.inflater, parent, false
        ),
) : KBaseCardItemViewHolder<KCardItem.CarouselItem>(binding.root) {

    companion object {
        const val TAG = "KCardItemCarouselViewHolder"

        /**
         * Passed to startTurning as the interval between automatic page turns.
         */
        private const val IMAGE_CHANGE_DURATION = 3000L
    }

    init {
        // 目前写死尺寸
        val w = WDisplayUtil.dip2px(245f)
        val h = WDisplayUtil.dip2px(110f)
        binding.carouselLayout.setSize(w, h)
        binding.carouselLayout.forEach {
            if (it is ViewPager) {
                // -1 is MATCH_PARENT, so the pager fills the size set on the carousel.
                it.layoutParams.width = -1
                it.layoutParams.height = -1
            }
        }
    }

    @Suppress("ClickableViewAccessibility")
    override fun bindData(
        data: KCardItem.CarouselItem,
        payloadDiff: KCardItemPayloadDiff?
    ) {
        // Null elements are treated as an empty list.
        val images = data.carousel.elements ?: emptyList()
        binding.carouselLayout.setPages(creator, images)
        // A single image, or none, is shown without automatic turning.
        if (images.size > 1) {
            binding.carouselLayout.startTurning(IMAGE_CHANGE_DURATION)
        }

        // The listener is replaced on each bind, so taps use the currently bound message.
        binding.carouselLayout.setPageClickListener(object :
            OnPageClickListener<CardMsg.CardMsgImage> {
            override fun onPageClick(position: Int, t: CardMsg.CardMsgImage) {
                // A page without a store key logs the tap and ignores it.
                val storeKey = t.content?.storeKey ?: run {
                    WLog.log(TAG, "t.content?.storeKey is null")
                    return
                }
                onMediaClick(storeKey, data.message)
            }

            override fun onPageLongClick(position: Int, t: CardMsg.CardMsgImage): Boolean {
                // Returns whatever the parent's long-click handling reports.
                return rootLongClick()
            }
        })
    }

    private fun showError(imageView: ImageView, statusView: ImageView) {
        statusView.visibility = View.VISIBLE
        KImageLoader.load(R.drawable.kim_ui_common_ic_image_fail, statusView)
        // Clearing the image keeps a reused page from showing its previous picture beside the
        // failure icon.
        imageView.setImageDrawable(null)
    }

    private fun showLoading(imageView: ImageView, statusView: ImageView) {
        statusView.visibility = View.VISIBLE
        KImageLoader.load(R.drawable.kim_ui_common_ic_image_placeholder, statusView)
        // Clears any earlier picture while the placeholder icon is shown.
        imageView.setImageDrawable(null)
    }

    private fun showContent(imageView: ImageView, statusView: ImageView) {
        statusView.setImageDrawable(null)
        // GONE removes the status icon once the real image has arrived.
        statusView.visibility = View.GONE
    }


    /**
     * A single creator serves every page. createView inflates without attaching because the
     * carousel adds the view itself.
     */
    private val creator = object : ViewCreator<CardMsg.CardMsgImage> {
        override fun createView(context: Context, position: Int): View {
            return binding.carouselLayout.inflater
                .inflate(R.layout.kim_ui_message_card_item_carsouel_image, binding.carouselLayout, false)
        }

        override fun updateUI(context: Context, view: View, position: Int, t: CardMsg.CardMsgImage) {
            // A page layout missing either view is left as inflated.
            val imageView = view.findViewById<ImageView>(R.id.image_view) ?: return
            val statusView = view.findViewById<ImageView>(R.id.status_view) ?: return
            KImageLoader.load(t.content?.storeKey ?: "", imageView, requestListener = object :
                WImageLoadCallback<Drawable>() {
                /**
                 * 图片加载成功时回调
                 */
                override fun onResourceReady(targetView: View?, resource: Drawable) {
                    showContent(imageView, statusView)
                }

                /**
                 * 图片加载开始时回调
                 */
                override fun onLoadStarted(targetView: View?, placeholder: Drawable?) {
                    showLoading(imageView, statusView)
                }

                /**
                 * 图片加载失败时被回调
                 */
                override fun onLoadFailed(targetView: View?, e: java.lang.Exception?) {
                    showError(imageView, statusView)
                }

                /**
                 * 图片加载取消时回调
                 */
                override fun onLoadCancel(targetView: View?, placeholder: Drawable?) {
                    // A cancelled load shows the same failure state as a failed one.
                    showError(imageView, statusView)
                }

            }, targetBlock = { customTarget ->
                customTarget.transform(RoundedCorners(WDisplayUtil.dip2px(2f)))
            })
        }
    }


    @Suppress("UNUSED_PARAMETER")
    fun onMediaClick(url: String, coreMessage: KIMCoreMessage?) {
        // The image listener is only notified when there is a message, while the card event
        // listener is always notified.
        coreMessage?.apply { listeners?.imageVideoClickListener?.onImageVideoClick(this, url) }
        cardEventListener?.onMediaClick(context, 1, url, null)
    }

}

/*
 * Binds one image search result in a chat search grid: it creates the holder from the grid item
 * layout, fixes the sizes of the image and placeholder views, and starts a load through
 * ImageLoader when the item has a store key. The placeholder view stays visible while the image
 * loads. The loader callback then either hides the placeholder or swaps it for the retry view, so
 * visibility state on a recycled holder is reset on every bind.
 */
package com.velberia.kim.sdk.search.ui.fragment.chat.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.util.APICallback
import com.velberia.kim.sdk.search.util.ImageLoader
import com.velberia.kim.sdk.search.widget.BaseItemViewBinder
import com.velberia.kim.sdk.search.widget.IArgumentProvider
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils

class SearchInChatPicViewBinder(argumentProvider: IArgumentProvider) :
    BaseItemViewBinder<SearchInChatPicViewBinder.Obj, SearchInChatPicViewBinder.VH>(
        argumentProvider
    ) {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        val view = inflater.inflate(R.layout.search_item_search_pic_grid, parent, false)
        return VH(view)
    }

    override fun onBindViewHolder(holder: VH, imageData: Obj) {
        // The target image is reset to the placeholder drawable before loading, so a recycled
        // holder never briefly shows the previous item's picture.
        val resetDrawable = WResourcesUtil.getDrawable(R.drawable.search_bg_search_image_placeholder)
        // Size and end margin are applied on every bind rather than once in VH, keeping both image
        // views at 84 by 84 dp with a 10 dp gap.
        KIMSdkDisplayUtils.standFontDpSize(holder.placeHolder, 84, 84)
        KIMSdkDisplayUtils.standFontDpSize(holder.messageImage, 84, 84)

        KIMSdkDisplayUtils.standFontDpMargin(holder.placeHolder, 0, 0, 10, 0)
        KIMSdkDisplayUtils.standFontDpMargin(holder.messageImage, 0, 0, 10, 0)

        holder.messageImage.setImageDrawable(resetDrawable)
        val storeKey = imageData.storeKey
        // A null, empty or whitespace-only key skips loading entirely.
        if(!storeKey.isNullOrBlank()){
            loadImage(
                holder.messageImage,
                holder.placeHolder,
                holder.retry,
                storeKey
            )
        } else {
            // Without a key the reset drawable stays in messageImage, and the placeholder is shown
            // with no retry option.
            holder.placeHolder.visibility = View.VISIBLE
            holder.retry.visibility = View.GONE
        }
    }

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var messageImage: ImageView = itemView.findViewById(R.id.messageImage)
        var placeHolder: ImageView = itemView.findViewById(R.id.iv_place_holder)
        var retry: ConstraintLayout = itemView.findViewById(R.id.ll_retry)
    }

    /**
     * Only storeKey is read by this binder, and msgID is carried along unused here.
     */
    class Obj(
        var msgID: Long?,
        var storeKey: String?
    )

    private fun loadImage(
        targetImage: ImageView,
        placeHolder: ImageView,
        retryView: ConstraintLayout,
        key: String
    ) {
        /**
         * Visibility is reset before each load because a recycled holder may still show the retry
         * view from an earlier failure.
         */
        placeHolder.visibility = View.VISIBLE
        retryView.visibility = View.GONE
        ImageLoader.loadImage(
            mArgumentProvider.getCurrentFragment(),
            targetImage,
            key,
            object : APICallback.Callback<View> {
                override fun onSuccess(t: View) {
                    placeHolder.visibility = View.GONE
                }

                override fun onFailure(t: Throwable?) {
                    // Failure handling posts its view changes through the main-thread executor
                    // before touching the views, while onSuccess updates the placeholder directly.
                    ThreadManager.getInstance().mainThread().execute {
                        placeHolder.visibility = View.GONE
                        retryView.visibility = View.VISIBLE
                    }
                }

            })
    }
}

/*
 * Binds one remote sticker cell in the emoji panel. It shows the sticker's optional caption and
 * loads its image into the cell's button using the current user's id and the sticker's store key.
 * A tap passes the emotion to the optional click listener. A long press opens an
 * ExpressionLongClickPopupWindow anchored on the pressed view inside the parent. The popup is held
 * in a field, and each long press replaces the previous one.
 */
package com.velberia.kim.sticker.factory.impl

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.sticker.R
import com.velberia.kim.sticker.databinding.KimLoveEmojiPanelCellCustomLayoutBinding
import com.velberia.kim.sticker.emotion.viewholder.KBaseEmojiPanelViewHolder
import com.velberia.kim.sticker.service.model.Emotion
import com.velberia.kim.sticker.view.ExpressionLongClickPopupWindow
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.sdk.imagecore.WCustomTarget
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.imagecore.model.StoreKeyModel
import com.norvavio.woa.sdk.sticker.ui.listener.EmotionItemClickListener

/**
 * The binding defaults to a fresh inflation that is not attached to the parent, so callers
 * normally pass only the parent and the listener.
 */
class RemoteEmojiPanelCellViewHolder(
    val parent: ViewGroup,
    val listener: EmotionItemClickListener<Emotion>?,
    private val binding: KimLoveEmojiPanelCellCustomLayoutBinding =
        KimLoveEmojiPanelCellCustomLayoutBinding.inflate(parent.inflater, parent, false)
) : KBaseEmojiPanelViewHolder(binding.root) {

    companion object {
        const val TAG = "RemoteEmojiPanelCellViewHolder"
    }

    /**
     * Holds the popup from the latest long press; it stays null until the first long press and is
     * replaced on each one after that.
     */
    private var mExpressionPopup: ExpressionLongClickPopupWindow? = null

    /**
     * A recycled holder is bound again, so every call resets the caption visibility, image, layout
     * params and both listeners, and nothing from the previous emotion is left behind.
     */
    override fun bind(emotion: Emotion) {
        // Both branches set the visibility explicitly, so a reused cell whose last emotion had a
        // caption hides it when the new text is null or empty.
        if (emotion.text.isNullOrEmpty()) {
            binding.tvExpressDesc.visibility = View.GONE
        } else {
            binding.tvExpressDesc.visibility = View.VISIBLE
            binding.tvExpressDesc.text = emotion.text
        }
        val context = binding.root.context
        // The user id string is parsed with toLong and paired with the emotion's image key; the
        // loading drawable is shown until the image arrives.
        showStillImage(
            context,
            KIMCore.instance().userId.toLong(),
            emotion.imageKey,
            binding.addExpressionBtn,
            R.drawable.kim_ui_bg_expression_loading
        )

        // New params are built on every bind, replacing any set in the layout file, with maximum
        // constraint sizes of 96 dp converted to pixels for the current density.
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.matchConstraintMaxHeight = WDisplayUtil.dip2px(96f)
        layoutParams.matchConstraintMaxWidth = WDisplayUtil.dip2px(96f)

        binding.addExpressionBtn.layoutParams = layoutParams

        // With a null listener, a tap does nothing.
        binding.addExpressionBtn.setOnClickListener {
            listener?.emotionItemClick(emotion)
        }
        binding.addExpressionBtn.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                // Once the popup is shown the long press is consumed, so the release is not
                // also treated as a click.
                if (null == v || null == v.context) {
                    // Returning false leaves the press unconsumed, so no popup is shown.
                    return false
                }
                showExpressionLongClickPopupWindow(parent, v, emotion)
                return true
            }
        })
    }

    /**
     * A new popup replaces the stored one. Each non-null field of the emotion triggers its own
     * show call on it: the drawable resource, converted with toInt, and the image key together
     * with the caption. An emotion with neither field shows nothing.
     */
    private fun showExpressionLongClickPopupWindow(
        parent: View,
        anchor: View,
        item: Emotion
    ) {
        mExpressionPopup = ExpressionLongClickPopupWindow(anchor.context)
        item.drawableRes?.let {
            mExpressionPopup!!.show(
                parent,
                anchor,
                it.toInt()
            )
        }
        item.imageKey?.let {
            mExpressionPopup!!.show(
                parent,
                anchor,
                it,
                item.text
            )
        }
    }

    /**
     * The loader looks up the image by the pair of user id and store key and delivers it as a
     * bitmap through a target wrapping the image view.
     */
    private fun showStillImage(
        context: Context, mid: Long, key: String?, imageView: ImageView,
        placeholderResId: Int
    ) {
        WImageLoader.loadImage(
            context, StoreKeyModel(mid, key),
            placeholderResId, WCustomTarget(imageView).asBitmap()
        )
    }
}

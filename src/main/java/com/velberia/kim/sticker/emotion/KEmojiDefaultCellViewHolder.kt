/*
 * Binds one emotion to a grid cell showing its drawable at 36dp square and, except for type 100, a
 * description from StickerManager. Clicks on type 100 emotions are first recorded through
 * EmotionViewModel.onInsertEmotion, and then the item listener is notified. Long clicks go
 * straight to the listener.
 */
package com.velberia.kim.sticker.emotion

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.sticker.databinding.KimUiEmotionItemLayoutBinding
import com.velberia.kim.sticker.emotion.recent.EmotionViewModel
import com.velberia.kim.sticker.emotion.viewholder.KBaseEmojiPanelViewHolder
import com.velberia.kim.sticker.service.model.Emotion
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.sdk.sticker.ui.listener.EmotionItemClickListener

class KEmojiDefaultCellViewHolder(
    parent: ViewGroup,
    val listener: EmotionItemClickListener<Emotion>?,
    private val binding: KimUiEmotionItemLayoutBinding = KimUiEmotionItemLayoutBinding.inflate(parent.inflater, parent, false)
) : KBaseEmojiPanelViewHolder(binding.root) {

    @SuppressLint("Range")
    override fun bind(emotion: Emotion) {
        // drawableRes must be non-null, or bind throws NullPointerException.
        binding.addExpressionBtn.setImageResource(emotion.drawableRes!!)
        binding.addExpressionBtn.layoutParams = LinearLayout.LayoutParams(WDisplayUtil.dip2px(36f), WDisplayUtil.dip2px(36f))
        if (emotion.type == 100) {
            binding.tvExpressDesc.visibility = View.GONE
        } else {
            binding.tvExpressDesc.visibility = View.VISIBLE
        }
        binding.tvExpressDesc.text = StickerManager.getEmotionContent(emotion.text)
        binding.addExpressionBtn.setOnClickListener {
            if (emotion.type == 100) {
                // A copy with a null third argument is stored; when convertedName is null, null is
                // passed instead.
                EmotionViewModel.getInstance().onInsertEmotion(emotion.convertedName?.let { convertedName ->
                    Emotion(emotion.text, emotion.drawableRes!!, null, 100, convertedName)
                })
            }
            listener?.emotionItemClick(emotion)
        }
        binding.addExpressionBtn.setOnLongClickListener { v ->
            listener?.emotionItemLongClick(v, 0, emotion)
            // The position is always passed as 0. Not consuming the long press lets Android still
            // deliver the click when the finger lifts.
            false
        }
    }
}

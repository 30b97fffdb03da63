/*
 * Supplies the row for stick video items. onCreateView inflates the video row layout without
 * attaching it to the parent, and wraps the binding in a KEStickMsgVideoItemView.
 */
package com.velberia.kim.sdk.collect.stick.cells

import android.view.LayoutInflater
import android.view.ViewGroup

import com.velberia.kim.sdk.collect.databinding.CollectRvItemStickVideoBinding
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickBaseCell

/**
 * kim 收藏夹-贴的视频消息cell
 **/
class KEStickMsgVideoCell : KIMExpStickBaseCell<KEStickMsgVideoItemView, KIMExpStickMsgVideoItem>() {
    override fun onCreateView(parent: ViewGroup): KEStickMsgVideoItemView {
        val binding =
            CollectRvItemStickVideoBinding.inflate(LayoutInflater.from(parent.context), parent,
                false)
        return KEStickMsgVideoItemView(binding)
    }
}

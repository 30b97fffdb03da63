/*
 * Creates the image row for pinned image messages by inflating the shared video row layout
 * unattached, leaving attachment to the list; the item view hides the video-only parts.
 */
package com.velberia.kim.sdk.collect.stick.cells

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velberia.kim.sdk.collect.databinding.CollectRvItemStickVideoBinding
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickBaseCell

class KEStickMsgImageCell : KIMExpStickBaseCell<KEStickMsgImageItemView, KIMExpStickMsgImageItem>() {
    override fun onCreateView(parent: ViewGroup): KEStickMsgImageItemView {
        return KEStickMsgImageItemView(
            CollectRvItemStickVideoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}

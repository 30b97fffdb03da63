/*
 * Creates the view holder for the bottom tip row by inflating its binding layout, while binding
 * the data is left to the item view.
 */
package com.velberia.kim.sdk.collect.stick.cells

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velberia.kim.sdk.collect.databinding.CollectRvItemStickBottomTipBinding
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickBaseCell

/**
 *  @des 贴在监听页底部tip
 */
internal class KEStickMsgBottomTipCell :
    KIMExpStickBaseCell<KEStickMsgBottomTipItemView, KEStickMsgBottomTipItem>() {
    override fun onCreateView(parent: ViewGroup): KEStickMsgBottomTipItemView {
        // The parent is passed so layout params resolve against it, and false leaves attaching the
        // view to the caller.
        return KEStickMsgBottomTipItemView(
            CollectRvItemStickBottomTipBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

}

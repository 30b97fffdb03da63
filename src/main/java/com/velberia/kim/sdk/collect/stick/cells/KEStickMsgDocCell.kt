/*
 * Inflates the file row layout and wraps it in the document item view, which does the binding; the
 * file cell inflates the same layout.
 */
package com.velberia.kim.sdk.collect.stick.cells

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velberia.kim.sdk.collect.databinding.CollectRvItemStickFileBinding
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickBaseCell

/**
 * 主要负责生成item
 */
internal class KEStickMsgDocCell :
    KIMExpStickBaseCell<KEStickMsgDocItemView, KIMExpStickMsgDocItem>() {
    override fun onCreateView(parent: ViewGroup): KEStickMsgDocItemView {
        return KEStickMsgDocItemView(
            CollectRvItemStickFileBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

}

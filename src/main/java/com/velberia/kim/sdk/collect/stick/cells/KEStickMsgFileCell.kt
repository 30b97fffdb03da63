/*
 * Creates the view holder for file rows, inflating the same file layout the document cell uses but
 * binding through the file item view.
 */
package com.velberia.kim.sdk.collect.stick.cells

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velberia.kim.sdk.collect.databinding.CollectRvItemStickFileBinding
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickBaseCell

/**
 *  @des 贴在文件的cell
 */
internal class KEStickMsgFileCell :
    KIMExpStickBaseCell<KEStickMsgFileItemView, KIMExpStickMsgFileItem>() {

    override fun onCreateView(parent: ViewGroup): KEStickMsgFileItemView {
        return KEStickMsgFileItemView(
            CollectRvItemStickFileBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

}

/*
 * Supplies the row for text items in the favorites stick list: onCreateView inflates the text
 * layout and wraps its binding in a KEStickMsgTextItemView, which binds each text item.
 */
package com.velberia.kim.sdk.collect.stick.cells

import android.view.LayoutInflater
import android.view.ViewGroup

import com.velberia.kim.sdk.collect.databinding.CollectItemMsgCollectTextBinding
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickBaseCell

/**
 * kim 收藏夹-贴的文本消息cell
 **/
class KEStickMsgTextCell : KIMExpStickBaseCell<KEStickMsgTextItemView, KIMExpStickMsgTextItem>() {
    override fun onCreateView(parent: ViewGroup): KEStickMsgTextItemView {
        // Passing the parent with attachToRoot false gives the row the parent's layout params but
        // leaves it unattached.
        val binding =
            CollectItemMsgCollectTextBinding.inflate(LayoutInflater.from(parent.context),
                parent,
                false)
        return KEStickMsgTextItemView(binding)
    }
}

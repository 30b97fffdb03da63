/*
 * Supplies the row for stick items whose message cannot be shown in this list. onCreateView
 * inflates the unsupported-message layout with the parent's inflater, does not attach it to the
 * parent, and wraps the binding in a KEStickMsgUnsupportedView.
 */
package com.velberia.kim.sdk.collect.stick.cells

import android.view.ViewGroup

import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.sdk.collect.databinding.CollectMsgListUnsupportMessageBinding
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickBaseCell

/**
 * kim 收藏夹-不支持贴的消息cell
 **/
class KEStickMsgUnsupportedCell :
    KIMExpStickBaseCell<KEStickMsgUnsupportedView, KExpStickMsgUnsupportedItem>() {
    override fun onCreateView(parent: ViewGroup): KEStickMsgUnsupportedView {
        val binding =
            CollectMsgListUnsupportMessageBinding.inflate(parent.inflater, parent, false)
        return KEStickMsgUnsupportedView(binding)
    }
}

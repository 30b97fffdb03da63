/*
 * Registers the merged-message cell. It builds a KEMessageMergeView from a merge-item binding
 * inflated against the parent. It declares that these items can be forwarded singly and picked in
 * multi-select mode but cannot be merge-forwarded. Each flag ignores the item and returns a
 * constant.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageListMergeItemBinding
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem

internal class KEMessageMergeCell : KIMExpMessageBaseCell<KEMessageMergeView, MergeItem>() {

    override fun onCreateView(parent: ViewGroup): KEMessageMergeView {
        // Passing false inflates with the parent's layout params without attaching the view to the
        // parent.
        return KEMessageMergeView(KimUiMessageListMergeItemBinding.inflate(parent.inflater, parent, false))
    }

    override fun supportForward(item: KIMExpMessageListItem): Boolean {
        return true
    }

    override fun supportMergeForward(item: KIMExpMessageListItem): Boolean {
        return false
    }

    override fun supportMultiSelectMode(item: KIMExpMessageListItem): Boolean {
        return true
    }
}

/*
 * Creates the view holder for generic system messages: each call inflates a fresh system-message
 * binding and wraps it in KEMessageSystemView. It also opts out of multi-select mode for every
 * item.
 */
package com.velberia.kim.kit.group.msg

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.group.databinding.KimUiMessageListItemSystemMessageBinding
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem

internal class KEMessageSystemCell : KIMExpMessageBaseCell<KEMessageSystemView, SystemItem>() {

    override fun supportMultiSelectMode(item: KIMExpMessageListItem): Boolean = false

    override fun onCreateView(parent: ViewGroup): KEMessageSystemView {
        // attachToRoot is false, so the list itself adds the returned root to parent.
        val binding = KimUiMessageListItemSystemMessageBinding.inflate(parent.inflater, parent, false)
        return KEMessageSystemView(binding)
    }
}

/*
 * Creates the list cell for recalled messages by inflating its binding and wrapping it in
 * KEMessageRecallView.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageListItemRecallMessageBinding

internal class KEMessageRecallCell :
    KIMExpMessageBaseCell<KEMessageRecallView, RecallItem>() {

    /**
     * Inflated with attachToRoot false because the list attaches the item view to the parent
     * itself.
     */
    override fun onCreateView(parent: ViewGroup): KEMessageRecallView {
        return KEMessageRecallView(
            KimUiMessageListItemRecallMessageBinding.inflate(
                parent.inflater,
                parent,
                false
            )
        )
    }
}

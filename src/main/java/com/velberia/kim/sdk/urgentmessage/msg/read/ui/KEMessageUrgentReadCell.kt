/*
 * Message-list cell for UrgentData items: onCreateView inflates the urgent list-item layout
 * without attaching it to the parent and wraps the binding in a KEMessageUrgentView.
 */
package com.velberia.kim.sdk.urgentmessage.msg.read.ui

import android.view.ViewGroup

import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.sdk.urgentmessage.databinding.UrgentMsgListItemBinding

class KEMessageUrgentReadCell : KIMExpMessageBaseCell<KEMessageUrgentView, UrgentData>() {

    override fun onCreateView(parent: ViewGroup): KEMessageUrgentView {
        val urgentMsgBinding = UrgentMsgListItemBinding.inflate(parent.inflater, parent, false)
        return KEMessageUrgentView(urgentMsgBinding)
    }

}

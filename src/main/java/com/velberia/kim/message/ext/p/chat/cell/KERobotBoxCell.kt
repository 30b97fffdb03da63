/*
 * Chat list cell for the robot box. It builds a KEChatBoxView typed to RobotBoxItem over the
 * custom box item layout.
 */
package com.velberia.kim.message.ext.p.chat.cell

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.chat.KIMExpChatBaseCell
import com.velberia.kim.kit.message.ext.databinding.KimUiCustomBoxItemViewBinding

/**
 * The chat list's cell for the robot box (box type 4).
 */
class KERobotBoxCell : KIMExpChatBaseCell<KEChatBoxView<RobotBoxItem>, RobotBoxItem>() {
    /**
     * Inflated without attaching to the parent.
     */
    override fun onCreateView(parent: ViewGroup): KEChatBoxView<RobotBoxItem> {
        return KEChatBoxView(KimUiCustomBoxItemViewBinding.inflate(parent.inflater, parent, false))
    }
}

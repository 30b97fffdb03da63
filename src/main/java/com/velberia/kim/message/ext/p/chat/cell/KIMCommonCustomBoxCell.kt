/*
 * Chat list cell for custom boxes, visible only inside this module. It builds a
 * KIMCommonCustomBoxItemView over the custom box item layout.
 */
package com.velberia.kim.message.ext.p.chat.cell

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.chat.KIMExpChatBaseCell
import com.velberia.kim.kit.message.ext.databinding.KimUiCustomBoxItemViewBinding

/**
 * The chat list's cell for custom boxes (box type 10).
 */
internal class KIMCommonCustomBoxCell :
    KIMExpChatBaseCell<KIMCommonCustomBoxItemView, KIMCommonCustomBoxItem>() {
    /**
     * Inflated without attaching to the parent.
     */
    override fun onCreateView(parent: ViewGroup): KIMCommonCustomBoxItemView {
        return KIMCommonCustomBoxItemView(KimUiCustomBoxItemViewBinding.inflate(parent.inflater, parent, false))
    }
}

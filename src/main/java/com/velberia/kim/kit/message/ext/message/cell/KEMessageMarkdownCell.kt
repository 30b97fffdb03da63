/*
 * Creates the list cell for markdown messages by inflating the markdown item layout, unattached to
 * the parent, logging each creation and wrapping the binding in a KEMessageMarkdownView that binds
 * MarkdownItem data.
 */
package com.velberia.kim.kit.message.ext.message.cell

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageListMarkdownItemBinding
import com.norvavio.woa.lib.wlog.WLog

class KEMessageMarkdownCell : KIMExpMessageBaseCell<KEMessageMarkdownView, MarkdownItem>() {

    override fun onCreateView(parent: ViewGroup): KEMessageMarkdownView {
        val binding: KimUiMessageListMarkdownItemBinding =
            KimUiMessageListMarkdownItemBinding.inflate(parent.inflater, parent, false)
        WLog.log(TAG, "onCreateView")
        return KEMessageMarkdownView(binding)
    }

    companion object {
        private const val TAG = "KEMessageMarkdownCell"
    }
}

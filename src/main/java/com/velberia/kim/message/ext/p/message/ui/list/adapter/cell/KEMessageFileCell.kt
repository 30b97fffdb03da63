/*
 * Creates a KEMessageFileView for FileItem entries by inflating the file item layout against the
 * parent with attachToParent false, as list item views require.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageListFileItemBinding

class KEMessageFileCell : KIMExpMessageBaseCell<KEMessageFileView, FileItem>() {
    override fun onCreateView(parent: ViewGroup): KEMessageFileView {
        return KEMessageFileView(KimUiMessageListFileItemBinding.inflate(parent.inflater, parent, false))
    }
}

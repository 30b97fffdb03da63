/*
 * Adds a rich-text edit entry to the chat input panel. Clicking the entry opens
 * RichTextEditFragment as a dialog owned by the host fragment.
 */
package com.velberia.kim.sdk.richtext.message.ext

import androidx.fragment.app.Fragment

import com.velberia.kim.kit.extension.input.KIMExpInputPanelExtension
import com.velberia.kim.sdk.richtext.R
import com.velberia.kim.sdk.richtext.ui.RichTextEditFragment
import com.norvavio.woa.lib.utils.WResourcesUtil

class KRichTextEditExt : KIMExpInputPanelExtension() {

    override fun isSupported(chatType: Int, chatId: String, customType: String?): Boolean {
        // The entry is offered for every chat type, chat id and custom type.
        return true
    }

    override fun title(): String {
        return WResourcesUtil.getString(R.string.kim_ui_rich_text_edit_ext)
    }

    override fun image(): Int {
        return R.drawable.kim_ui_ic_panel_richtext_edit
    }

    override fun onClicked(hostFragment: Fragment) {
        val richTextEditFragment = RichTextEditFragment()
        // Using the host's childFragmentManager ties the dialog's lifetime to the host fragment.
        // The tag is empty, so the fragment cannot be found again by tag.
        richTextEditFragment.show(hostFragment.childFragmentManager, "")
    }

    override fun priority(): Int {
        return 9999
    }

    override fun identifier(): String {
        // Fixed key for this entry; other code may refer to it.
        return "kim_input_rich_text"
    }
}

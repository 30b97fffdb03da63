/*
 * Supplies a cancel KMenuItem entry with the public cancel label, the fixed id "PreviewCancel",
 * and -1 in place of an icon drawable.
 */
package com.velberia.kim.sdk.docs.web.preview

import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.sdk.browser.widget.dialog.menu.KMenuItem

class PreviewCancelMenuItem : KMenuItem {

    companion object {
        const val MENU_ID = "PreviewCancel"
    }

    override fun labelResId(): Int {
        return R.string.public_cancel
    }

    override fun iconResId(): Int {
        return -1
    }

    override fun menuId(): String {
        return MENU_ID
    }
}

/*
 * Supplies the save KMenuItem entry: a save icon drawable, the save-to-phone label, and the fixed
 * id "PreviewSave" that callers can compare against MENU_ID.
 */
package com.velberia.kim.sdk.docs.web.preview

import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.sdk.browser.widget.dialog.menu.KMenuItem

class PreviewSaveMenuItem : KMenuItem {

    companion object {
        const val MENU_ID = "PreviewSave"
    }

    override fun iconResId(): Int {
        return R.drawable.docs_ic_preview_operate_save
    }

    override fun labelResId(): Int {
        return R.string.save_to_phone
    }

    override fun menuId(): String {
        return MENU_ID
    }
}

/*
 * Supplies the open KMenuItem entry: an open icon drawable, the file-download open label, and the
 * fixed id "PreviewOpen" that callers can compare against MENU_ID.
 */
package com.velberia.kim.sdk.docs.web.preview

import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.sdk.browser.widget.dialog.menu.KMenuItem

class PreviewOpenMenuItem : KMenuItem {

    companion object {
        const val MENU_ID = "PreviewOpen"
    }

    override fun iconResId(): Int {
        return R.drawable.docs_ic_preview_operate_open
    }

    override fun labelResId(): Int {
        return R.string.kim_ui_file_download_open
    }

    override fun menuId(): String {
        return MENU_ID
    }
}

/*
 * Supplies the share KMenuItem entry: a common share icon, the file-download share label, and the
 * id "PreviewShare", exposed through a plain val MENU_ID.
 */
package com.velberia.kim.sdk.docs.web.preview

import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.sdk.browser.widget.dialog.menu.KMenuItem

class PreviewShareMenuItem : KMenuItem {

    companion object {
        val MENU_ID = "PreviewShare"
    }

    override fun iconResId(): Int {
        return R.drawable.docs_ic_native_common_share
    }

    override fun labelResId(): Int {
        return R.string.kim_ui_file_download_share
    }

    override fun menuId(): String {
        return MENU_ID
    }
}

/*
 * Menu entry for copying the page URL: supplies its icon and label resources and the id "CopyUrl"
 * that tells it apart.
 */
package com.norvavio.woa.sdk.browser.ui.browser.menu;

import com.norvavio.woa.sdk.browser.R;
import com.norvavio.woa.sdk.browser.widget.dialog.menu.KMenuItem;

public class CopyUrlMenuItem implements KMenuItem {

    @Override
    public int iconResId() {
        return R.drawable.kim_ui_ic_menu_copy_url;
    }

    @Override
    public int labelResId() {
        return R.string.kim_ui_copy_url;
    }

    @Override
    public String menuId() {
        return "CopyUrl";
    }
}

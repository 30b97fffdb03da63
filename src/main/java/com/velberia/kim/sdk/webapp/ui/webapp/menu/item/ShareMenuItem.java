/*
 * Built-in menu entry with id "Share" and the share icon and label; MoreMenuDialog lists it while
 * visible remains true.
 */
package com.velberia.kim.sdk.webapp.ui.webapp.menu.item;

import com.velberia.kim.sdk.workbench.R;

public class ShareMenuItem extends KMenuItem {

    @Override
    public String menuId() {
        return "Share";
    }

    @Override
    public int iconResId() {
        return R.drawable.kim_ui_ic_menu_share;
    }

    @Override
    public int labelResId() {
        return R.string.kim_ui_share;
    }
}

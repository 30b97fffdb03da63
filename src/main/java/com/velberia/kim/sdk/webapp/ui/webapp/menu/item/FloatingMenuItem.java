/*
 * Built-in menu entry with id "Floating" and the floating icon and label; MoreMenuDialog lists it
 * while visible stays true.
 */
package com.velberia.kim.sdk.webapp.ui.webapp.menu.item;

import com.velberia.kim.sdk.workbench.R;

public class FloatingMenuItem extends KMenuItem {

    @Override
    public String menuId() {
        return "Floating";
    }

    @Override
    public int iconResId() {
        return R.drawable.kim_ui_ic_menu_floating;
    }

    @Override
    public int labelResId() {
        return R.string.kim_ui_floating;
    }
}

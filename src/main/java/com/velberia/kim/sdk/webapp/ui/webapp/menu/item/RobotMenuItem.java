/*
 * Built-in menu entry with id "Robot" and the robot icon and label; MoreMenuDialog lists it while
 * visible remains true.
 */
package com.velberia.kim.sdk.webapp.ui.webapp.menu.item;

import com.velberia.kim.sdk.workbench.R;

public class RobotMenuItem extends KMenuItem {

    @Override
    public String menuId() {
        return "Robot";
    }

    @Override
    public int iconResId() {
        return R.drawable.kim_ui_ic_menu_robot;
    }

    @Override
    public int labelResId() {
        return R.string.robot;
    }
}

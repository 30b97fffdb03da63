/*
 * Base for dialog menu entries: an id, icon and label resources.
 */
package com.velberia.kim.sdk.webapp.ui.webapp.menu.item;

public abstract class KMenuItem {
    /**
     * Items set to false are dropped by MoreMenuDialog.setMenuList.
     */
    public boolean visible =true;
    public abstract String menuId();

    public abstract int iconResId();

    public abstract int labelResId();
}

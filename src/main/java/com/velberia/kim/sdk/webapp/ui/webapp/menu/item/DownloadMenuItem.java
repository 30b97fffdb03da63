/*
 * Built-in menu entry with id "Download" and the download icon and label; MoreMenuDialog lists it
 * while visible stays true.
 */
package com.velberia.kim.sdk.webapp.ui.webapp.menu.item;

import com.velberia.kim.sdk.workbench.R;

public class DownloadMenuItem extends KMenuItem {

    @Override
    public String menuId() {
        return "Download";
    }

    @Override
    public int iconResId() {
        return R.drawable.ic_browser_download;
    }

    @Override
    public int labelResId() {
        return R.string.kim_ui_webapp_download;
    }
}

/*
 * Contract for a view whose menu shows or hides items by name; the ITEM_ constants are the item
 * name strings.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.webui.param.interf;

import java.util.List;

public interface Menuable {

    String ITEM_SHARE = "share";
    String ITEM_ROBOT = "robot";
    String ITEM_FILE = "file";
    String ITEM_FLOATING = "floating";
    String ITEM_REFRESH = "refresh";
    String ITEM_RESTART = "restart";

    void showMenuItems(List<String> items);

    void hideMenuItems(List<String> items);
}

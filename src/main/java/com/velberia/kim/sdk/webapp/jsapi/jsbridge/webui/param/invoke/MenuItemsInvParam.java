/*
 * Gson-mapped parameter holding a list of menu item names from the JSON key "items".
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.webui.param.invoke;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenuItemsInvParam {

    @SerializedName("items")
    public List<String> items;
}

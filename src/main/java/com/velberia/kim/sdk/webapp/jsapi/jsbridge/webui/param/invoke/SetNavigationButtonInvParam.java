/*
 * Gson-mapped parameter that names an icon by iconId, with string constants for one view id and
 * two icon ids, share and home.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.webui.param.invoke;

import com.google.gson.annotations.SerializedName;

public class SetNavigationButtonInvParam {

    public static final String VIEW_ID_NAVIGATION_BUTTON = "navigationButton";

    public static final String ICON_SHARE = "share";
    public static final String ICON_HOME = "home";

    @SerializedName("iconId")
    public String iconId;
}

package com.velberia.kim.sdk.webapp.jsapi.jsbridge.system.param;

import com.google.gson.annotations.SerializedName;

/**
 * The web app's own information sent to the page.
 */
public class JSWebAppInfo {
    @SerializedName("appId")
    public String appId;
    @SerializedName("icon")
    public String icon;
    @SerializedName("name")
    public String name;
    @SerializedName("desc")
    public String desc;
}

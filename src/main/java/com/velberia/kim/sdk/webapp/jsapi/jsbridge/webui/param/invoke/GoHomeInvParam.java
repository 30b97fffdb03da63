/*
 * Gson-mapped parameter carrying a single url, read from the JSON key "url".
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.webui.param.invoke;

import com.google.gson.annotations.SerializedName;

public class GoHomeInvParam {

    @SerializedName("url")
    public String url;
}

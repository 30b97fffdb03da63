/*
 * Gson-mapped parameter with a url, a newTab flag and a title, each read from the JSON key of the
 * same name.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.webui.param.invoke;

import com.google.gson.annotations.SerializedName;

public class OpenUrlInvParam {

    @SerializedName("url")
    public String url;

    @SerializedName("newTab")
    public boolean newTab;

    @SerializedName("title")
    public String title;
}

package com.velberia.kim.sdk.webapp.jsapi.jsbridge.webui.param.callback;

import com.google.gson.annotations.SerializedName;

/**
 * The id of the title bar view the user clicked, e.g. "navigationButton".
 */
public class ClickCbParam {
    @SerializedName("viewId")
    public String viewId;
}

package com.velberia.kim.sdk.webapp.jsapi.jsbridge.device.param.callback;

import com.google.gson.annotations.SerializedName;

/**
 * The page's display mode, "PhoneMode" or "TabletMode".
 */
public class DisplayModeChangeCbParam {
    @SerializedName("displayMode")
    public String displayMode;
}

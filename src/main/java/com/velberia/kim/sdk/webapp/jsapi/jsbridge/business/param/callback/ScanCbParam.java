package com.velberia.kim.sdk.webapp.jsapi.jsbridge.business.param.callback;

import com.google.gson.annotations.SerializedName;

/**
 * Result of scan sent back to the page: the code format and the URL-encoded text.
 */
public class ScanCbParam {
    @SerializedName("scanType")
    public String scanType;
    @SerializedName("text")
    public String text;
}

/*
 * Argument for saving one image, given by its URL.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.pic.param.invoke;

import com.google.gson.annotations.SerializedName;

public class SaveImageInvParam {
    @SerializedName("url")
    public String url;
}

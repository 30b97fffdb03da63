/*
 * Parameters for a loading indicator: the NotNull text to show, and cancelable, which stays false
 * when the JSON omits it.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.dialog.param.invoke;

import com.google.gson.annotations.SerializedName;
import com.norvavio.processor.annotation.NotNull;

public class PreloaderInvParam {
    @SerializedName("text")
    @NotNull
    public String text;

    @SerializedName("cancelable")
    public boolean cancelable;
}

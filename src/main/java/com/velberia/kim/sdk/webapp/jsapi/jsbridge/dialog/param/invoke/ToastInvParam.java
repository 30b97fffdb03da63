/*
 * Parameters for a toast: the required message, an optional icon string, and duration, which is 0
 * when the JSON omits it.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.dialog.param.invoke;

import com.google.gson.annotations.SerializedName;
import com.norvavio.processor.annotation.NotNull;

public class ToastInvParam {
    @SerializedName("message")
    @NotNull
    public String message;

    @SerializedName("icon")
    public String icon;

    @SerializedName("duration")
    public int duration;
}

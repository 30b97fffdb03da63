/*
 * Gson-mapped parameters for an alert dialog: title and content carry the NotNull annotation,
 * while confirmText may be absent and then stays null.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.dialog.param.invoke;

import com.google.gson.annotations.SerializedName;
import com.norvavio.processor.annotation.NotNull;

public class AlertInvParam {
    @SerializedName("title")
    @NotNull
    public String title;

    @SerializedName("content")
    @NotNull
    public String content;

    @SerializedName("confirmText")
    public String confirmText;
}

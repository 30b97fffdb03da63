/*
 * Gson-mapped parameters for a text-input prompt: title and placeholder are marked NotNull, while
 * confirmText and cancelText stay null when the JSON leaves them out.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.dialog.param.invoke;

import com.google.gson.annotations.SerializedName;
import com.norvavio.processor.annotation.NotNull;

public class PromptInvParam {
    @SerializedName("title")
    @NotNull
    public String title;

    @SerializedName("placeholder")
    @NotNull
    public String placeholder;

    @SerializedName("confirmText")
    public String confirmText;

    @SerializedName("cancelText")
    public String cancelText;
}

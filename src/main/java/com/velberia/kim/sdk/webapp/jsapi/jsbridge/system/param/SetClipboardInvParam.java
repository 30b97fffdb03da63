/*
 * Argument for setClipboard: the text to place on the clipboard.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.system.param;

import com.google.gson.annotations.SerializedName;

public class SetClipboardInvParam {
    @SerializedName("text")
    public String text;
}

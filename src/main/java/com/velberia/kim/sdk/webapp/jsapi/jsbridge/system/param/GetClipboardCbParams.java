package com.velberia.kim.sdk.webapp.jsapi.jsbridge.system.param;

import com.google.gson.annotations.SerializedName;

/**
 * The clipboard text sent to the page; it stays null when the clipboard holds no text.
 */
public class GetClipboardCbParams {
    @SerializedName("text")
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

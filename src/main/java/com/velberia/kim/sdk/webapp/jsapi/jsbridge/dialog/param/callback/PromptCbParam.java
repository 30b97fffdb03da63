package com.velberia.kim.sdk.webapp.jsapi.jsbridge.dialog.param.callback;

import com.google.gson.annotations.SerializedName;

/**
 * Which button of a prompt the user pressed, and the text typed in it.
 */
public class PromptCbParam {
    @SerializedName("event")
    public String event;
    @SerializedName("input")
    public String input;
}

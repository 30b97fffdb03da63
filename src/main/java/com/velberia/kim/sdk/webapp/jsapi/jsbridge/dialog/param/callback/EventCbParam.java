package com.velberia.kim.sdk.webapp.jsapi.jsbridge.dialog.param.callback;

import com.google.gson.annotations.SerializedName;

/**
 * Which button of a dialog the user pressed.
 */
public class EventCbParam {
    @SerializedName("event")
    public String event;
}

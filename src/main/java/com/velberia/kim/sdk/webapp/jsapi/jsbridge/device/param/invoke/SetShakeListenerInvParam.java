/*
 * Gson-mapped shake-listener arguments; each field reads the JSON key of its own name.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.device.param.invoke;

import com.google.gson.annotations.SerializedName;

public class SetShakeListenerInvParam {
    @SerializedName("callbackInterval")
    public int callbackInterval;
    @SerializedName("sensitivity")
    public float sensitivity;
    @SerializedName("frequency")
    public int frequency;
}

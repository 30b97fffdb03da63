/*
 * Gson-bound argument of offGetWifiList naming the listener callback to remove.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.device.param.invoke;

import com.google.gson.annotations.SerializedName;

public class OffGetWifiListInvParam {
    @SerializedName("callbackName")
    public String callbackName;
}

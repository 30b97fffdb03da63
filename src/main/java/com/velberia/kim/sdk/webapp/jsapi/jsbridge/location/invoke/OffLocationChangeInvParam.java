/*
 * Gson-mapped request that names the location-change callback to remove.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.location.invoke;

import com.google.gson.annotations.SerializedName;

public class OffLocationChangeInvParam {
    /**
     * 要移除的回调名称
     */
    @SerializedName("callbackName")
    public String callbackName;
}

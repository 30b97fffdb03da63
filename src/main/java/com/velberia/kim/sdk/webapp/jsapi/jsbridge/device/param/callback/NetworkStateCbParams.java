package com.velberia.kim.sdk.webapp.jsapi.jsbridge.device.param.callback;

import com.google.gson.annotations.SerializedName;

/**
 * The network state sent to the page: a network type or, for the quality listener, a quality type.
 */
public class NetworkStateCbParams {
    @SerializedName("status")
    public String status;
}

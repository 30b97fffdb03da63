/*
 * Reply for authorize, serialized as JSON with one boolean field, auth.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.auth.param.callback;

import com.google.gson.annotations.SerializedName;

public class AuthCbParam {

    /**
     * 是否授权
     */
    @SerializedName("auth")
    public boolean auth;

}

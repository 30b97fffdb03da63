package com.velberia.kim.sdk.webapp.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of AppService.jsConfig (api/v1/admin/sdk/auth/config): the page's signed config fields
 * and the URL of the page that called config.
 */
public class JsapiConfigRequest {
    @SerializedName("app_id")
    public String appId;
    @SerializedName("timestamp")
    public long timeStamp;
    @SerializedName("nonce_str")
    public String nonceStr;
    @SerializedName("signature")
    public String signature;
    @SerializedName("url")
    public String url;
}

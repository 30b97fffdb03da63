/*
 * Arguments of the config bridge call. appId, timeStamp, nonceStr and signature are copied into
 * the server request, and version becomes the JS environment's SDK version.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.auth.param.invoke;

import com.google.gson.annotations.SerializedName;

public class ConfigInvParam {

    /**
     * jssdk版本号
     */
    @SerializedName("version")
    public String version;

    /**
     * 应用id
     */
    @SerializedName("appId")
    public String appId;

    /**
     * 签名时间
     */
    @SerializedName("timeStamp")
    public long timeStamp;

    /**
     * 随机数
     */
    @SerializedName("nonceStr")
    public String nonceStr;

    /**
     * 签名
     */
    @SerializedName("signature")
    public String signature;
}

package com.velberia.kim.sdk.webapp.jsapi.jsbridge.auth.param.invoke

import com.google.gson.annotations.SerializedName

/**
 * @Description : 请求授权调用参数数据类
 */
internal data class RequestAccessInvParams(
    @SerializedName("scope_list") val scopeList: List<String>,
    @SerializedName("app_id") val appId: String)

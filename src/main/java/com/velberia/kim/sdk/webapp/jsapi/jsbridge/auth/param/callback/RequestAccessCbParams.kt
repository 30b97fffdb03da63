package com.velberia.kim.sdk.webapp.jsapi.jsbridge.auth.param.callback

import com.google.gson.annotations.SerializedName

/**
 * @Description : 请求授权回调参数数据类
 */
internal data class RequestAccessCbParams(@SerializedName("code") val code: String?)

/*
 * Request sent by the page, read by Gson from the JSON keys method, params, version and callback.
 * getParamJson turns params back into an org.json object by re-serializing it.
 */
package com.norvavio.woa.sdk.login.jsbridge.base

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog

import org.json.JSONObject

/**
 * JS请求协议
 */
data class KIMLoginBaseJsSdkRequest(
    @SerializedName("method")
    val method: String?,
    @SerializedName("params")
    var params: Any?,
    @SerializedName("version")
    val jsVersion: String?,
    @SerializedName("callback")
    val callback: String?
) {
    /**
     * 获取Params的Json对象（失败直接返回null）
     */
    fun getParamJson(): JSONObject? {
        // Returns null when params is absent, serializes to an empty object, or fails to parse, so
        // callers cannot tell these cases apart.
        params ?: return null
        try {
            val paramsJSON = JSONObject(WJsonUtil.toJson(params))
            return if (paramsJSON.length() == 0) null else paramsJSON
        } catch (e: Exception) {
            WLog.log(KIMLoginBaseJsSdk.LOGIN_JS_TAG, "getParamJson err:${e.message}")
        }
        return null
    }
}

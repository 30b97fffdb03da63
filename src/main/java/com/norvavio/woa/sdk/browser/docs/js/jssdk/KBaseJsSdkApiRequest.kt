/*
 * Gson-mapped request from the page, giving the method name, its raw params, the JS version and
 * the callback function name; paramJson turns params into a JSONObject on demand.
 */
package com.norvavio.woa.sdk.browser.docs.js.jssdk

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog

import org.json.JSONObject

data class KBaseJsSdkApiRequest(
    @SerializedName("method")
    val method: String?,
    @SerializedName("params")
    var params: Any?,
    @SerializedName("version")
    val jsVersion: String?,
    @SerializedName("callback")
    val callback: String?,
) {

    /**
     * Recomputed on every read: params is serialized back to JSON and parsed again, e.g. params
     * that are a list or plain text fail to parse, get logged, and yield null.
     */
    val paramJson: JSONObject? get() {
        if (params == null) {
            return null
        }
        var jsonObject: JSONObject? = null
        try {
            //require 传入一个json String 用于解析
            jsonObject = JSONObject(WJsonUtil.toJson(params!!))
            // An empty object yields null, so callers treat {} the same as missing params.
            if (jsonObject.length() == 0) {
                return null
            }
        } catch (e : Exception) {
            WLog.log("KBaseJsSdk", "getParamJson err:" + e.message)
        }
        return jsonObject
    }
}

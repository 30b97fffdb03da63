/*
 * Host hook that receives the bridge method name and its JSON params.
 */
package com.norvavio.woa.sdk.login.jsbridge.base

import org.json.JSONObject

/**
 * JS请求响应的回调
 */
interface KIMLoginBrideCallBack {
    fun onMethodJsCallBack(methodName: String?, params: JSONObject?): JSONObject?
}

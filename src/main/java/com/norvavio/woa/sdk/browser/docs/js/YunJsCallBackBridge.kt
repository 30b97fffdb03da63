package com.norvavio.woa.sdk.browser.docs.js

import org.json.JSONObject

/**
 * 需要响应的基础方法回调
 */
interface YunJsCallBackBridge {

    /**
     * @param methodName 需要响应的方法名称
     */
    fun onMethodJsCallBack(methodName: String?, params: JSONObject?): JSONObject?
}

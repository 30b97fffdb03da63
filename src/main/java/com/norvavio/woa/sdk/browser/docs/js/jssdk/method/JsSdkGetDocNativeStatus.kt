/*
 * Answers a page query on whether the native document capability is switched on. It reads the flag
 * from WBrowser.docsCallback on each call and returns it under the key isOpen.
 */
package com.norvavio.woa.sdk.browser.docs.js.jssdk.method

import com.norvavio.woa.sdk.browser.WBrowser
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdk
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdkApiRequest
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdkApiResponse

import org.json.JSONException
import org.json.JSONObject

/**
 * 轻文档-端能力开关状态
 */
internal class JsSdkGetDocNativeStatus : KBaseJsSdkMethod {

    override fun getMethodName(): String {
        return JsSdkConstant.METHOD_GET_DOC_NATIVE_STATUS
    }

    @Throws(IllegalAccessException::class, InstantiationException::class, JSONException::class)
    override fun onMethodInvoke(request: KBaseJsSdkApiRequest, sdk: KBaseJsSdk): KBaseJsSdkApiResponse {
        return KBaseJsSdkApiResponse.success(JSONObject().apply {
            // putOpt skips null values, so a null flag leaves isOpen out of the result.
            putOpt("isOpen", WBrowser.docsCallback.enableDocNative())
        })
    }
}

/*
 * Forwards a top-bar setting, as the method name plus the raw request parameters, to a
 * YunJsCallBackBridge held through a WeakReference.
 */
package com.norvavio.woa.sdk.browser.docs.js.jssdk.method

import com.norvavio.woa.sdk.browser.docs.js.YunJsCallBackBridge
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdk
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdkApiRequest
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdkApiResponse

import java.lang.ref.WeakReference

/**
 * 文档-设置我的文档与分享文档顶部双页签顶栏
 */
internal class JsSdkSetTopBar(private val jsCallBackBridgeReference: WeakReference<YunJsCallBackBridge>?) : KBaseJsSdkMethod {

    override fun getMethodName(): String {
        return JsSdkConstant.METHOD_SET_TOP_BAR
    }

    override fun onMethodInvoke(request: KBaseJsSdkApiRequest, sdk: KBaseJsSdk): KBaseJsSdkApiResponse {
        // Whatever the bridge returns is ignored; the reply is always an empty success, also when
        // the reference is null or cleared.
        jsCallBackBridgeReference?.get()
            ?.onMethodJsCallBack(getMethodName(), request.paramJson)
        return KBaseJsSdkApiResponse.success()
    }
}

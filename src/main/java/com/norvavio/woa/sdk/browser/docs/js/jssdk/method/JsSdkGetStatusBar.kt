/*
 * Forwards a status-bar query from page script to a YunJsCallBackBridge held only weakly, and
 * returns whatever object that bridge gives back as the success payload.
 */
package com.norvavio.woa.sdk.browser.docs.js.jssdk.method

import com.norvavio.woa.sdk.browser.docs.js.YunJsCallBackBridge
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdk
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdkApiRequest
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdkApiResponse

import java.lang.ref.WeakReference

/**
 * 文档-获取我的文档与分享文档页面是否显示通知栏
 */
internal class JsSdkGetStatusBar(private val jsCallBackBridgeReference: WeakReference<YunJsCallBackBridge>?) : KBaseJsSdkMethod {

    override fun getMethodName(): String {
        return JsSdkConstant.METHOD_GET_STATUS_BAR
    }

    override fun onMethodInvoke(request: KBaseJsSdkApiRequest, sdk: KBaseJsSdk): KBaseJsSdkApiResponse {
        // If the reference is null or its bridge has been collected, object1 is null, yet the
        // response below still reports success.
        val object1 = jsCallBackBridgeReference?.get()
            ?.onMethodJsCallBack(getMethodName(), request.paramJson)
        return KBaseJsSdkApiResponse.success(object1)
    }
}

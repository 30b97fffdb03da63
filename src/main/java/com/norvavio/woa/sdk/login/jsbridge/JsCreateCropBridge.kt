/*
 * Forwards the web page's account-switch request, registered under the name loginChangeAccount, to
 * the host callback held by weak reference. The request params are passed on as a JSON object.
 */
package com.norvavio.woa.sdk.login.jsbridge

import com.norvavio.woa.sdk.login.jsbridge.base.KIMLoginBaseJsSdk
import com.norvavio.woa.sdk.login.jsbridge.base.KIMLoginBaseJsSdkMethod
import com.norvavio.woa.sdk.login.jsbridge.base.KIMLoginBaseJsSdkRequest
import com.norvavio.woa.sdk.login.jsbridge.base.KIMLoginBaseJsSdkResponse
import com.norvavio.woa.sdk.login.jsbridge.base.KIMLoginBrideCallBack

import java.lang.ref.WeakReference

/**
 * 将网页的切换账号参数转发给回调
 */
class JsCreateCropBridge(private val mCallBackWeakReference: WeakReference<KIMLoginBrideCallBack>) : KIMLoginBaseJsSdkMethod {

    override val methodName: String
        get() = METHOD_NAME

    override fun onMethodInvoke(request: KIMLoginBaseJsSdkRequest, sdk: KIMLoginBaseJsSdk): KIMLoginBaseJsSdkResponse {
        // Params that are missing, unparsable or an empty object give a failed response, and the
        // callback is not called.
        val params = request.getParamJson() ?: return KIMLoginBaseJsSdkResponse.failed()
        // If the callback has already been collected, the call is skipped and success is still
        // returned.
        mCallBackWeakReference.get()?.onMethodJsCallBack(METHOD_NAME, params)
        return KIMLoginBaseJsSdkResponse.success()
    }

    companion object {
        const val METHOD_NAME = "loginChangeAccount"
        const val PARAM_SSID_KEY = "ssid"
        const val PARAM_USER_ID_KEY = "userId"
    }
}

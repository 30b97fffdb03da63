/*
 * Handles "client.screen.setTopbar" by passing the request parameters and this command's name to a
 * weakly held YunJsCallBackBridge, then replies "ok". It answers "fail" when parameters are
 * missing.
 */
package com.velberia.kim.sdk.docs

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import com.norvavio.woa.sdk.browser.docs.js.YunJsCallBackBridge
import java.lang.ref.WeakReference

class IKDBridgeV3CommandSetTopBar(override val cmdName: String, private val jsCallBackBridgeReference: WeakReference<YunJsCallBackBridge>?
): IKDBridgeV3Command {
    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse? {
        val jsCallBackBridge = jsCallBackBridgeReference?.get()
        // Returns null when the bridge reference has been cleared or the method does not match.
        if (jsCallBackBridge != null && request.method == "client.screen.setTopbar") {
            request.paramsObject ?: return KDJsSdkResponse("fail")
            //通知界面更新topbar的值
            jsCallBackBridgeReference?.get()?.onMethodJsCallBack(cmdName, request.paramsObject)
            // Anything the bridge returns is dropped, so the caller learns only that the call was
            // forwarded.
            return KDJsSdkResponse("ok")
        }
        return null
    }

}

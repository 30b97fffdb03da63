/*
 * Handles the JS SDK "client.screen.getOrientation" command by forwarding its params to a
 * YunJsCallBackBridge that is held only through a weak reference.
 */
package com.velberia.kim.sdk.docs

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

import com.norvavio.woa.sdk.browser.docs.js.YunJsCallBackBridge

import java.lang.ref.WeakReference

internal class IKDBridgeV3CommandGetOrientation(override val cmdName: String,
                                                 private val jsCallBackBridgeReference: WeakReference<YunJsCallBackBridge>?
                                                ) : IKDBridgeV3Command {

    /**
     * Returns null when the reference is absent or cleared or the method differs, and "fail" when
     * there are no params. Otherwise it passes cmdName and the params to onMethodJsCallBack and
     * answers "ok" at once; that response carries no orientation data.
     */
    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse? {
        if (jsCallBackBridgeReference?.get() != null && request.method == "client.screen.getOrientation") {
            if (request.paramsObject == null) return KDJsSdkResponse("fail")
            jsCallBackBridgeReference?.get()?.onMethodJsCallBack(cmdName, request.paramsObject)
            return KDJsSdkResponse("ok")
        }
        return null
    }
}

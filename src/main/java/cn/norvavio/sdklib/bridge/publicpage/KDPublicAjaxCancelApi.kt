/*
 * Handles the page's client.ajaxCancel command by asking the shared network service to cancel a
 * request, and sends no reply back.
 */
package cn.norvavio.sdklib.bridge.publicpage

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import cn.norvavio.sdklib.utils.optStringOrNull

class KDPublicAjaxCancelApi(val apiConfig: KDPublicPageApiConfig) : IKDBridgeV3Command {

    override val cmdName: String get() = "client.ajaxCancel"

    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse? {
        // The request is picked by the params' "hash" value; with no params the call gets null.
        apiConfig.networkService.cancelReq(request.paramsObject?.optStringOrNull("hash"))
        return null
    }
}

/*
 * Handles client.close by asking the config's navigation service to close the page for this call's
 * init; returning null sends the page no reply.
 */
package cn.norvavio.sdklib.bridge.publicpage

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

class KDPublicClientCloseApi(val apiConfig: KDPublicPageApiConfig) : IKDBridgeV3Command {

    override val cmdName: String get() = "client.close"

    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse? {
        apiConfig.navigationService.closePage(init)
        return null
    }
}

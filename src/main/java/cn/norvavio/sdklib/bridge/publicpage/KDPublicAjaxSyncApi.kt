package cn.norvavio.sdklib.bridge.publicpage

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

class KDPublicAjaxSyncApi(val apiConfig: KDPublicPageApiConfig) : IKDBridgeV3Command {

    override val cmdName: String get() = "client.ajax"

    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse {
        // canUseNetCache is set by client.env. An exception, or no response at all (the request
        // failed or timed out), reaches the page as a failed response.
        var response = try {
            apiConfig.networkService.request(
                request.paramsObject,
                apiConfig.canUseNetCache
            )
        } catch (e: Exception) {
            return KDJsSdkResponse.failed(e)
        } ?: return KDJsSdkResponse.failed()
        return KDJsSdkResponse.success().copy(
            result = response.toString()
        )
    }
}

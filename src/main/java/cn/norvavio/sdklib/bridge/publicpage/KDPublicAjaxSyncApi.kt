package cn.norvavio.sdklib.bridge.publicpage

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import org.json.JSONObject

class KDPublicAjaxSyncApi(val apiConfig: KDPublicPageApiConfig) : IKDBridgeV3Command {

    override val cmdName: String get() = "client.ajax"

    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse {
        // canUseNetCache is set by client.env. Any exception becomes an empty JSON object, so the
        // page still gets a success response carrying "{}".
        var response = try {
            apiConfig.networkService.request(
                request.paramsObject,
                apiConfig.canUseNetCache
            )
        } catch (e: Exception) {
            JSONObject();
        }
        return KDJsSdkResponse.success().copy(
            result = response.toString()
        )
    }
}

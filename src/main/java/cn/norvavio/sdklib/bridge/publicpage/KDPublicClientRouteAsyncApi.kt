/*
 * Handles client.route.async by suspending until the navigation service finishes the route, then
 * returning its data as a success or the error message as a failure.
 */
package cn.norvavio.sdklib.bridge.publicpage

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

class KDPublicClientRouteAsyncApi(val apiConfig: KDPublicPageApiConfig) : IKDBridgeV3Command {

    override val cmdName: String get() = "client.route.async"

    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse {
        return try {
            val data = apiConfig.navigationService.navigationSuspend(request.paramsObject)
            KDJsSdkResponse.success().copy(result = data)
        } catch (e: Exception) {
            // A null message is logged as empty text but reaches the page as a null result.
            logD("RouteAsync", e.message ?: "")
            KDJsSdkResponse.failed().copy(result = e.message)
        }
    }
}

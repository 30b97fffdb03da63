/*
 * Handles client.env by setting the shared config's canUseNetCache flag, which later client.ajax
 * requests read.
 */
package cn.norvavio.sdklib.bridge.publicpage

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

class KDPublicEnvApi(val apiConfig: KDPublicPageApiConfig) : IKDBridgeV3Command {

    override val cmdName: String get() = "client.env"

    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse? {
        // Caching turns on only when API_NOCACHE is false; missing params or a missing key keep it
        // off.
        apiConfig.canUseNetCache = !(request.paramsObject?.optBoolean("API_NOCACHE", true) ?: true)
        return null
    }
}

/*
 * Handles "system.share" by checking the target platform and the type and value inside the "data"
 * object, then asking the navigation service to share. Each way it can fail gives a failed
 * response with a short reason.
 */
package cn.norvavio.sdklib.bridge.publicpage

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import cn.norvavio.sdklib.utils.optStringOrNull

class KDPublicShareApi(val apiConfig: KDPublicPageApiConfig) : IKDBridgeV3Command {
    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse {

        val platform = request.paramsObject?.optStringOrNull("to")
        if (platform.isNullOrEmpty()) {
            return KDJsSdkResponse.failed().copy(result = "platform is null")
        }
        // The !! cannot throw here, because a non-empty platform can only be read when
        // paramsObject is non-null.
        val detail = request.paramsObject!!.optJSONObject("data")
        val type = detail?.optStringOrNull("type")
        val value = detail?.optStringOrNull("value")
        if (type.isNullOrEmpty() || value.isNullOrEmpty()) {
            return KDJsSdkResponse.failed().copy(result = "data is miss")
        }
        // Any exception from share becomes a failed response instead of reaching the bridge
        // caller.
        return try {
            apiConfig.navigationService.share(type, value, platform)
            KDJsSdkResponse.success()
        } catch (e: Exception) {
            KDJsSdkResponse.failed().copy(result = "data is unknown")
        }
    }

    override val cmdName: String get() = "system.share"
}

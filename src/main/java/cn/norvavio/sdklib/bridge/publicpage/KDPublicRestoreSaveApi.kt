/*
 * Answers the web command "cache.restore" by reading the value stored under the request's "name"
 * in the "kd_public_cache" light storage and returning it as the success result.
 */
package cn.norvavio.sdklib.bridge.publicpage

import cn.norvavio.sdklib.basicability.storage.KDLightStorageHelper
import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import cn.norvavio.sdklib.utils.optStringOrNull

class KDPublicRestoreSaveApi : IKDBridgeV3Command {
    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse {
        // If the name is missing, the key becomes an empty string, so the lookup still runs.
        val saveKey = request.paramsObject?.optStringOrNull("name") ?: ""

        val lightStorage = KDLightStorageHelper("kd_public_cache")
        val logResult = lightStorage.getValue(saveKey)

        return KDJsSdkResponse.success().copy(result = logResult)
    }

    override val cmdName: String get() = "cache.restore"
}

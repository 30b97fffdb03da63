/*
 * Answers the bridge command that lists APIs by returning whatever the SDK service's getAllApi
 * yields as the success result; the request parameters are ignored.
 */
package cn.norvavio.sdklib.bridge.apidefault.api

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.bridge.KDJsSdkV3Service
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

class KDJsGetApiCommand(
    val sdkService: KDJsSdkV3Service
): IKDBridgeV3Command{
    override val cmdName: String
        get() = "api.list"

    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse {

        val apiList = sdkService.getAllApi()
        return KDJsSdkResponse.success().copy(result = apiList)
    }
}

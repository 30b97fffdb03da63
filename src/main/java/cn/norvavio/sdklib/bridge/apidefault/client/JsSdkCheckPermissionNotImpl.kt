/*
 * Answers the client.authorization.check bridge command: any request carrying parameters succeeds
 * with result false, and a request without them is rejected as an illegal argument.
 */
package cn.norvavio.sdklib.bridge.apidefault.client

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

/**
 * 检测权限
 */
class JsSdkCheckPermissionNotImpl : IKDBridgeV3Command {

    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse {
        val paramJson = request.paramsObject?.toString()
        if (paramJson.isNullOrEmpty()) {
            return KDJsSdkResponse.illegalArgument
        }
        // The parameter content is ignored, so every check reports false.
        return KDJsSdkResponse.success().copy(result = false)
    }

    override val cmdName: String
        get() = "client.authorization.check"
}

/*
 * Handles the client.authorization.apply bridge command without granting anything: a request with
 * parameters gets a failed response, and a request without them gets an illegal-argument response.
 */
package cn.norvavio.sdklib.bridge.apidefault.client

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

/**
 * 授权
 */
class JsSdkApplyPermissionNoImpl : IKDBridgeV3Command {

    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse {
        val paramJson = request.paramsObject?.toString()
        // Parameters are only checked for presence; their content is never read.
        if (paramJson.isNullOrEmpty()) {
            return KDJsSdkResponse.illegalArgument
        }

        return KDJsSdkResponse.failed().copy(err = "type not support")
    }

    override val cmdName: String
        get() = "client.authorization.apply"
}

/*
 * Answers client.getClientInfo with a success response whose result is a ClientInfo built from the
 * injected KDBridgeV3Config and the app version name.
 */
package cn.norvavio.sdklib.bridge.apidefault.client

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.commonutils.util.KDAppUtils
import cn.norvavio.sdklib.data.KDBridgeV3Config
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import com.google.gson.annotations.SerializedName

class KDJsGetClientInfoCommand(val bridgeV3Config: KDBridgeV3Config) : IKDBridgeV3Command {
    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse {
        // Request and init are ignored; clientVersion and appName are read from the config on each
        // call.
        return KDJsSdkResponse.success()
            .copy(
                result = ClientInfo(
                    client_sdk_version = bridgeV3Config.clientVersion,
                    appName = bridgeV3Config.appName
                )
            )
    }

    override val cmdName: String
        get() = "client.getClientInfo"

    /**
     * The property named method is serialized as version and defaults to
     * KDAppUtils.getAppVersionName(), evaluated whenever an instance is built, so receiveCmd never
     * passes it.
     */
    data class ClientInfo(
        @SerializedName("version")
        val method: String = KDAppUtils.getAppVersionName(),
        @SerializedName("client_sdk_version")
        val client_sdk_version: Int,
        @SerializedName("appName")
        val appName: String,
    )
}

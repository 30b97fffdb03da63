/*
 * Answers "system.share.platforms" by passing a fixed list of candidate share targets to the
 * navigation service's checkSharePlatform and returning its result unchanged as the success
 * result.
 */
package cn.norvavio.sdklib.bridge.publicpage

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

class KDPublicSharePlatformApi(val apiConfig: KDPublicPageApiConfig) : IKDBridgeV3Command {
    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse {

        // Only these four keys are ever offered for checking.
        val optStringList =
            apiConfig.navigationService.checkSharePlatform(
                listOf(
                    "wechat",
                    "wechatTimeline",
                    "qq",
                    "album"
                )
            )

        return KDJsSdkResponse.success().copy(result = optStringList)
    }

    override val cmdName: String get() = "system.share.platforms"
}

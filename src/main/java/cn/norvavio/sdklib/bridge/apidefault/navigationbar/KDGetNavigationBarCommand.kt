package cn.norvavio.sdklib.bridge.apidefault.navigationbar

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import cn.norvavio.sdklib.navigationbar.IKDNavigationBarIntf
import cn.norvavio.sdklib.navigationbar.KDWebNavigationBarHelp

/**
 * 获取网页当前设置的顶部导航栏，没有设置过时结果为空
 */
class KDGetNavigationBarCommand(private val navigationBarIntf: IKDNavigationBarIntf) : IKDBridgeV3Command {

    override val cmdName: String
        get() = "client.navigationBar.get"

    override suspend fun receiveCmd(request: KDJsSdkRequest, jsSdkV3Init: KDJsSdkInit): KDJsSdkResponse {
        val viewData = KDWebNavigationBarHelp(navigationBarIntf.getNavigationBar(), customOnClick = null).viewData
        return KDJsSdkResponse.success().copy(result = viewData)
    }
}

/*
 * Answers client.screen.getTopbar with whether the injected navigation bar is shown, placed in the
 * visible field of JsSdkScreenResult.
 */
package cn.norvavio.sdklib.bridge.apidefault.client

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import cn.norvavio.sdklib.navigationbar.IKDNavigationBarIntf

/**
 * 获取顶部导航栏
 */
class JsSdkScreenGetTopBar(val navigationBar: IKDNavigationBarIntf? = null) : IKDBridgeV3Command {

    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse {
        // With no navigation bar, or none returned by it, visible stays null and the response
        // still succeeds.
        val result = JsSdkScreenResult(visible = navigationBar?.getNavigationBar()?.isShow())
        return KDJsSdkResponse.success().copy(result = result)
    }


    override val cmdName: String
        get() = "client.screen.getTopbar"
}

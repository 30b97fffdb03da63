/*
 * Answers client.screen.getStatusbar by reporting the status bar as visible whenever
 * KDScreenUtils.isFullScreen is false for the init context's activity. Without an activity it
 * returns an internal error.
 */
package cn.norvavio.sdklib.bridge.apidefault.client

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.commonutils.util.KDScreenUtils
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

/**
 * 获取安卓顶部状态栏
 */
class JsSdkScreenGetStatusBar : IKDBridgeV3Command {

    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse {
        val activity = init.context.activity ?: return KDJsSdkResponse.internalError
        val isFullScreen = KDScreenUtils.isFullScreen(activity)
        // Full screen true gives visible false, and full screen false gives visible true.
        val result = JsSdkScreenResult(visible = !isFullScreen)
        return KDJsSdkResponse.success().copy(result = result)
    }

    override val cmdName: String
        get() = "client.screen.getStatusbar"
}

/*
 * Shows or hides the status bar for client.screen.setStatusbar by clearing or adding
 * FLAG_FULLSCREEN on the activity window, according to the required boolean parameter visible.
 * Empty parameters give an illegal-argument response. A missing activity or window, a missing
 * visible key or a non-boolean value gives an internal error.
 */
package cn.norvavio.sdklib.bridge.apidefault.client

import android.view.WindowManager
import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import cn.norvavio.sdklib.utils.KDDebugLog
import org.json.JSONObject

/**
 * 设置安卓顶部状态栏
 */
class JsSdkScreenSetStatusBar : IKDBridgeV3Command {

    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse {
        val paramJson = request.paramsObject?.toString()
        if (paramJson.isNullOrEmpty()) {
            return KDJsSdkResponse.illegalArgument
        }
        val activity = init.context.activity ?: return KDJsSdkResponse.internalError
        val window = activity.window ?: return KDJsSdkResponse.internalError
        try {
            val obj = JSONObject(paramJson)
            // getBoolean throws when visible is absent or not a boolean, which lands in the catch;
            // the strings "true" and "false" are accepted.
            val visible: Boolean = obj.getBoolean("visible")
            when {
                visible -> {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
                else -> {
                    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
            }
            return KDJsSdkResponse.success().copy(result = true)
        } catch (e: Exception) {
            KDDebugLog.e(e)
            return KDJsSdkResponse.internalError
        }

    }

    override val cmdName: String
        get() = "client.screen.setStatusbar"
}

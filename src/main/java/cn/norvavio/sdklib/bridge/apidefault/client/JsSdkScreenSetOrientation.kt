/*
 * Sets the activity's requested orientation for client.screen.setOrientation from the val
 * parameter, using the codes 0 portrait, 1 landscape, 2 reverse landscape and 3 reverse portrait,
 * which match JsSdkScreenGetOrientation. Missing parameters give an illegal-argument response. A
 * missing activity gives an internal error, and so does a JSON parse error, which is logged first.
 */
package cn.norvavio.sdklib.bridge.apidefault.client

import android.content.pm.ActivityInfo
import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import cn.norvavio.sdklib.utils.KDDebugLog
import org.json.JSONObject

/**
 * 设置屏幕旋转方向
 */
class JsSdkScreenSetOrientation : IKDBridgeV3Command {

    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse {
        val paramJson = request.paramsObject?.toString()
        if (paramJson.isNullOrEmpty()) {
            return KDJsSdkResponse.illegalArgument
        }
        val activity = init.context.activity ?: return KDJsSdkResponse.internalError
        try {
            val obj = JSONObject(paramJson)
            // A missing or non-numeric val becomes -1, which matches no branch, so nothing changes
            // but the call still reports success; for example, {"val":5} also returns true.
            val orientation: Int = obj.optInt("val", -1)
            when (orientation) {
                0 -> {
                    //屏幕方向-竖屏
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                1 -> {
                    // 屏幕方向-横屏
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
                2 -> {
                    //屏幕方向-反向横屏
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                }
                3 -> {
                    //屏幕方向-反向竖屏
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                }
            }
            // Result true only means the orientation was requested, not that the screen has
            // already rotated.
            return KDJsSdkResponse.success().copy(result = true)
        } catch (e: Exception) {
            KDDebugLog.e(e)
            return KDJsSdkResponse.internalError
        }

    }

    override val cmdName: String
        get() = "client.screen.setOrientation"
}

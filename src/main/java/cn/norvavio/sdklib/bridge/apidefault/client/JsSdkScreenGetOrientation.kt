/*
 * Reports the activity's requested orientation for client.screen.getOrientation. It maps that
 * orientation to the bridge codes 0 portrait, 1 landscape, 2 reverse landscape and 3 reverse
 * portrait, and returns the code in the val field of JsSdkScreenResult.
 */
package cn.norvavio.sdklib.bridge.apidefault.client

import android.content.pm.ActivityInfo
import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

/**
 * 获取屏幕旋转方向
 */
class JsSdkScreenGetOrientation : IKDBridgeV3Command {

    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse {
        val activity = init.context.activity ?: return KDJsSdkResponse.internalError
        // This stays -1 for any other requested value, such as unspecified or sensor orientations,
        // so those are reported as -1.
        var val_ = -1
        // This reads the orientation the activity asked for, not the device's current physical
        // rotation.
        when (activity.requestedOrientation) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> {
                //手机横屏
                val_ = 1
            }
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> {
                //手机竖屏
                val_ = 0
            }
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> {
                //手机反向横屏
                val_ = 2
            }
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT -> {
                //手机反向竖屏
                val_ = 3
            }
        }

        val result = JsSdkScreenResult(orientation = val_)
        return KDJsSdkResponse.success().copy(result = result)
    }


    override val cmdName: String
        get() = "client.screen.getOrientation"
}

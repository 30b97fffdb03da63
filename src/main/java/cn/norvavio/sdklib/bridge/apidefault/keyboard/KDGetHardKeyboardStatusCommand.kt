/*
 * Answers client.hardkeyboard.getStatus by finding a usable Context, asking
 * KDKeyboardUtil.isHardKeyboardActive whether a hardware keyboard is active, and returning that
 * flag in a HardKeyboardStatusResult.
 */
package cn.norvavio.sdklib.bridge.apidefault.keyboard

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.commonutils.util.KDUtils
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import cn.norvavio.sdklib.utils.KDKeyboardUtil

class KDGetHardKeyboardStatusCommand: IKDBridgeV3Command {
    override val cmdName: String
        get() = "client.hardkeyboard.getStatus"

    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse {
        // Prefers the page's context and falls back to the application from KDUtils.getApp(). The
        // call fails only when both are null.
        var context = init.context.context
        if (context == null) {
            context = KDUtils.getApp()
            logD(" KDGetHardKeyboard", " init.context.getContext() is null use App")
        }
        if (context == null) {
            logD(" KDGetHardKeyboard", "context is null")
            return KDJsSdkResponse.failed()
        }
        val open = KDKeyboardUtil.isHardKeyboardActive(context)
        logD("KDGetHardKeyboard", "respon $open context = $context")
        // A false result still counts as success; only a missing context yields a failed response.
        return KDJsSdkResponse.success().copy(result = HardKeyboardStatusResult(open))
   }


}

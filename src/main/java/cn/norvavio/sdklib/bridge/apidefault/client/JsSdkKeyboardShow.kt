/*
 * Shows the soft keyboard for the client.keyboard.show bridge command by asking the input method
 * service to show input for the focused view of the init context's activity. It returns result
 * true, or an internal error when there is no activity or an exception is thrown.
 */
package cn.norvavio.sdklib.bridge.apidefault.client

import android.content.Context
import android.view.inputmethod.InputMethodManager
import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

class JsSdkKeyboardShow : IKDBridgeV3Command {

    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse {
        val activity = init.context.activity ?: return KDJsSdkResponse.internalError
        return try {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The decor view is passed instead when nothing has focus.
            imm.showSoftInput(activity.currentFocus ?: activity.window.decorView, 0)
            KDJsSdkResponse.success().copy(result = true)
        } catch (e: Exception) {
            KDJsSdkResponse.internalError
        }
    }

    override val cmdName: String
        get() = "client.keyboard.show"
}

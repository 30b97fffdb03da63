/*
 * Shows or hides the injected navigation bar for client.screen.setTopbar and shifts the web view's
 * top margin to match. Hiding first stores the bar's layout height in topHeight and sets the
 * margin to 0; a later show restores that stored height as the margin. The margin is left alone
 * when the bar's style is webAboveController. Missing parameters give an illegal argument
 * response, and a missing or non-boolean visible gives an internal error.
 */
package cn.norvavio.sdklib.bridge.apidefault.client

import android.view.ViewGroup
import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import cn.norvavio.sdklib.navigationbar.IKDNavigationBarIntf
import cn.norvavio.sdklib.navigationbar.KDNavigationBarStyleType
import cn.norvavio.sdklib.utils.KDDebugLog
import org.json.JSONObject

/**
 * 设置顶部导航栏
 */
class JsSdkScreenSetTopBar(val navigationBar: IKDNavigationBarIntf? = null) : IKDBridgeV3Command {

    /**
     * This stays null until the first hide, so a show before any hide leaves the margin unchanged.
     */
    private var topHeight: Int? = null

    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse {
        val paramJson = request.paramsObject?.toString()
        if (paramJson.isNullOrEmpty()) {
            return KDJsSdkResponse.illegalArgument
        }
        try {
            val obj = JSONObject(paramJson)
            val visible: Boolean = obj.getBoolean("visible")
            optionWebLayoutParams(init, visible)
            navigationBar?.getNavigationBar()?.show(visible)

            return KDJsSdkResponse.success().copy(result = true)
        } catch (e: Exception) {
            KDDebugLog.e(e)
            return KDJsSdkResponse.internalError
        }
    }

    private fun optionWebLayoutParams(
        init: KDJsSdkInit,
        isVisible: Boolean
    ) {
        if (navigationBar?.getNavigationBar()?.getStyleTypeLivedata()?.value ==
            KDNavigationBarStyleType.webAboveController) {
            return
        }
        val marginLayoutParams: ViewGroup.MarginLayoutParams? =
            init.webView.layoutParams as? ViewGroup.MarginLayoutParams
        if (isVisible) {
            topHeight?.let { height ->
                marginLayoutParams?.topMargin = height
            }
        } else {
            // The height is read here, before receiveCmd calls show(false).
            topHeight = navigationBar?.getNavigationBar()?.getLayoutHeight()
            marginLayoutParams?.topMargin = 0
        }
        init.webView.layoutParams = marginLayoutParams
    }

    override val cmdName: String
        get() = "client.screen.setTopbar"
}

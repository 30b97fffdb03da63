package cn.norvavio.sdklib.bridge.apidefault.navigationbar

import android.webkit.WebView
import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.bridge.KDJsSdkV3EventService
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import cn.norvavio.sdklib.extend.getOfficeType
import cn.norvavio.sdklib.navigationbar.IKDNavigationBarClick
import cn.norvavio.sdklib.navigationbar.IKDNavigationBarIntf
import cn.norvavio.sdklib.navigationbar.KDWebNavigationBarHelp

/**
 * 网页设置顶部导航栏（样式、左右按钮、位置）；按钮点击通过 event.client.navigationBar.onClick 事件回传给网页
 */
class KDNavigationBarCommand(
    private val callbackService: KDJsSdkV3EventService,
    private val navigationBarIntf: IKDNavigationBarIntf,
    private val kdFile: KDFile
) : IKDBridgeV3Command {

    private var webView: WebView? = null

    private val help: KDWebNavigationBarHelp by lazy {
        KDWebNavigationBarHelp(
            navigationBarIntf.getNavigationBar(),
            navigationBarIntf.getNavigationBarLayoutParamsCallBack(),
            object : IKDNavigationBarClick {
                override fun onClick(model: JsSdkNavigationBarFunctionModel.Widget) {
                    val view = webView ?: return
                    callbackService.getEvent(ON_CLICK_EVENT)
                        ?.sendEvent(view, KDJsSdkResponse.success().copy(result = model))
                }
            },
            kdFile.fileKind.getOfficeType()
        )
    }

    override val cmdName: String
        get() = "client.navigationBar.set"

    override suspend fun receiveCmd(request: KDJsSdkRequest, jsSdkV3Init: KDJsSdkInit): KDJsSdkResponse {
        val model = request.getParamsModel<JsSdkNavigationBarFunctionModel>()
            ?: return KDJsSdkResponse.illegalArgument
        webView = jsSdkV3Init.webView
        help.updateNavigation(model)
        return KDJsSdkResponse.success()
    }

    companion object {
        const val ON_CLICK_EVENT = "event.client.navigationBar.onClick"
    }
}

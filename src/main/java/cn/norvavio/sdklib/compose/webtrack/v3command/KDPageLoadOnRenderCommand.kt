/*
 * Handles "page.load.onRenderFileWebViewLoadEvent" by timing from the page's reported start until
 * now and sending a docReadyEvent for the file.
 */
package cn.norvavio.sdklib.compose.webtrack.v3command

import cn.norvavio.sdklib.analytics.analyticsCollector
import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.commonutils.util.KDJsonUtils
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

class KDPageLoadOnRenderCommand(val kdFile: KDFile) : IKDBridgeV3Command {

    override val cmdName: String
        get() = "page.load.onRenderFileWebViewLoadEvent"

    override suspend fun receiveCmd(
        receive: KDJsSdkRequest,
        init: KDJsSdkInit
    ): KDJsSdkResponse? {
        val str = KDJsonUtils.getLong(receive.paramsObject, "initTime")
        val time = System.currentTimeMillis()
        // The page's value is subtracted from the device clock: a start of 2000 and a now of 2350
        // give 350.
        val userTime = time - str
        analyticsCollector.sendEvent {
            it.docReadyEvent(receive.method, str, time, userTime, kdFile)
        }
        // Returning null means the request produces no response object.
        return null
    }

}

/*
 * Handles the bridge command "page.load.onAppReadyFileWebViewLoadEvent". It reads the page's start
 * time, measures the elapsed time on the device clock and sends a docReadyEvent for the file,
 * without building a reply.
 */
package cn.norvavio.sdklib.compose.webtrack.v3command

import cn.norvavio.sdklib.analytics.analyticsCollector
import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.commonutils.util.KDJsonUtils
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

class KDPageLoadOnAppReadyCommand(val kdFile: KDFile): IKDBridgeV3Command {

    override val cmdName: String
        get() = "page.load.onAppReadyFileWebViewLoadEvent"

    override suspend fun receiveCmd(
        receive: KDJsSdkRequest,
        init: KDJsSdkInit
    ): KDJsSdkResponse? {
        val str = KDJsonUtils.getLong(receive.paramsObject, "initTime")
        val time = System.currentTimeMillis()
        // Elapsed milliseconds: initTime 1000 and now 1500 give 500. The result is negative when
        // initTime is later than now.
        val userTime = time - str

        analyticsCollector.sendEvent {
            it.docReadyEvent(receive.method, str, time, userTime, kdFile)
        }

        return null
    }


}

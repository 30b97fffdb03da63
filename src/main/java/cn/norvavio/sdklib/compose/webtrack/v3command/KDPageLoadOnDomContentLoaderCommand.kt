/*
 * Handles "page.load.onDomContentLoader" the same way as the other page-load commands: it takes
 * the start time from the params, measures the elapsed time against the device clock and sends one
 * docReadyEvent with the file.
 */
package cn.norvavio.sdklib.compose.webtrack.v3command

import cn.norvavio.sdklib.analytics.analyticsCollector
import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.commonutils.util.KDJsonUtils
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

class KDPageLoadOnDomContentLoaderCommand(val kdFile: KDFile): IKDBridgeV3Command {

    override val cmdName: String
        get() = "page.load.onDomContentLoader"

    override suspend fun receiveCmd(
        receive: KDJsSdkRequest,
        init: KDJsSdkInit
    ): KDJsSdkResponse? {
        val str = KDJsonUtils.getLong(receive.paramsObject, "initTime")
        val time = System.currentTimeMillis()
        val userTime = time - str
        analyticsCollector.sendEvent {
            // The other page-load commands make the same docReadyEvent call, and the request's
            // method string is passed along with the timings.
            it.docReadyEvent(receive.method, str, time, userTime, kdFile)
        }

        return null
    }

}

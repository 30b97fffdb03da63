/*
 * Forwards the web command "event.webListen" to the page config: it reads a name and an optional
 * detail given as JSON text, then passes both to webPastEvent, and sends no response back to the
 * page.
 */
package cn.norvavio.sdklib.bridge.publicpage

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import cn.norvavio.sdklib.utils.optStringOrNull
import org.json.JSONObject

class KDPublicPostEventApi(val apiConfig: KDPublicPageApiConfig) : IKDBridgeV3Command {
    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse? {
        val name = request.paramsObject?.optStringOrNull("name") ?: ""
        val detail = request.paramsObject?.optStringOrNull("detail")

        // If the detail is not valid JSON text, the JSONObject constructor throws, and the event
        // is never forwarded.
        val detailObject = detail?.let { JSONObject(it) }
        apiConfig.webPastEvent(name, detailObject)
        // A null return means this command gives the web side no reply.
        return null
    }

    override val cmdName: String get() = "event.webListen"
}

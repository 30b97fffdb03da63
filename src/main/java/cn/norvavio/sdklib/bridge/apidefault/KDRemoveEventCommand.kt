/*
 * Handles the bridge command that unsubscribes a page from a named event by passing the request's
 * event name to the event service. A missing parameter object gives an illegal-argument response.
 * Any exception from the service gives an internal error. Otherwise the reply is success with
 * result true.
 */
package cn.norvavio.sdklib.bridge.apidefault

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.bridge.KDJsSdkV3EventService
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

class KDRemoveEventCommand(
    val eventCallback: KDJsSdkV3EventService
) : IKDBridgeV3Command {

    override val cmdName: String
        get() = "event.removeEventListener"

    override suspend fun receiveCmd(
        request: KDJsSdkRequest,
        init: KDJsSdkInit
    ): KDJsSdkResponse {
        val params = request.paramsObject ?: return KDJsSdkResponse.illegalArgument
        try {
            eventCallback.upRegisterEvent(params.optString(EVENT_NAME))
        } catch (e: Exception) {
            return KDJsSdkResponse.internalError
        }
        return KDJsSdkResponse.success().copy(result = true)
    }
}

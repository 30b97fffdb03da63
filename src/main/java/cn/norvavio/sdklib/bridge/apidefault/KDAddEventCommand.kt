/*
 * Handles the bridge command that subscribes a page to a named event. It reads the event name from
 * the request parameters and asks the event service to build an event tied to the page's lifecycle
 * scope. It registers the event, then publishes the name through a LiveData so web listeners
 * refresh. Missing parameters, unsupported names and thrown exceptions each map to a distinct
 * error response.
 */
package cn.norvavio.sdklib.bridge.apidefault

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.bridge.KDJsSdkV3EventService
import cn.norvavio.sdklib.compose.clientwebevent.KDWebEventListenerLifecycle
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class KDAddEventCommand(
    val eventCallback: KDJsSdkV3EventService,
    val webEventListener: KDWebEventListenerLifecycle
) : IKDBridgeV3Command {

    override val cmdName: String
        get() = "event.addEventListener"

    override suspend fun receiveCmd(
        request: KDJsSdkRequest,
        init: KDJsSdkInit
    ): KDJsSdkResponse {
        val params = request.paramsObject ?: return KDJsSdkResponse.illegalArgument
        try {
            val eventName = params.optString(EVENT_NAME)
            val event = eventCallback.createEvent(
                eventName,
                request,
                init.context.lifeScope
            ) ?: return KDJsSdkResponse.failed().copy(extra = "event not support")
            eventCallback.registerEvent(event)
            this.webEventRefresh(eventName)
        } catch (e: Exception) {
            // Cancellation is rethrown so that coroutine cancellation propagates rather than being
            // reported as an internal error.
            if (e is CancellationException) throw e
            // Any other exception from creating, registering or refreshing becomes an internal error.
            return KDJsSdkResponse.internalError
        }
        return KDJsSdkResponse.success().copy(result = true)
    }

    private suspend fun webEventRefresh(eventKey: String?) {
        // LiveData's value setter must be called on the main thread, so the refresh switches
        // dispatcher before assigning.
        withContext(Dispatchers.Main) {
            webEventListener.eventListenerRefreshLiveData.value = eventKey
        }
    }

}

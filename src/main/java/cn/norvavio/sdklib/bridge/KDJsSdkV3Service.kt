/*
 * Routes JSON requests from a web page to native command objects and returns each result to the
 * page as a call to a JavaScript callback. At construction it adds the built-in commands and, when
 * the context has a lifecycle owner, attaches the web event listener to that lifecycle. invoke
 * parses the request and picks a command by method name, preferring registered commands over
 * built-ins. It runs the command on the main dispatcher inside the context's coroutine scope and
 * sends any non-null response to evaluateResponse. evaluateResponse writes the response into the
 * web view only when the callback name is shaped like a dotted identifier.
 */
package cn.norvavio.sdklib.bridge

import cn.norvavio.sdklib.IKDJsSdkV3EventTimeoutHandlerFactory
import cn.norvavio.sdklib.bridge.apidefault.KDAddEventCommand
import cn.norvavio.sdklib.bridge.apidefault.KDRemoveEventCommand
import cn.norvavio.sdklib.bridge.apidefault.api.KDJsGetApiCommand
import cn.norvavio.sdklib.bridge.apidefault.api.KDJsSdkCheckCommand
import cn.norvavio.sdklib.bridge.multiple.KDMultipleCallsCommand
import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import cn.norvavio.sdklib.commonutils.util.KDJsonUtils
import cn.norvavio.sdklib.compose.clientwebevent.KDWebEventListenerLifecycle
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.config.logW
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import cn.norvavio.sdklib.error.KDApiNotFountException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

class KDJsSdkV3Service(val jsSdkInit: KDJsSdkInit) {

    companion object {
        private const val TAG = "KDJsSdkService"
        /**
         * Matches identifiers made of letters, digits, underscores and dollar signs, optionally
         * joined by dots. For example, "app.onResult" matches but "f();x" does not, so the
         * callback text can never carry extra script.
         */
        private val CALLBACK_NAME = Regex("^[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*$")
    }

    internal val defaultCmdList by lazy {
        CopyOnWriteArraySet<IKDBridgeV3Command>()
    }

    /**
     * Commands in this set are checked before the defaults and are chosen only while their
     * checkUse returns true.
     */
    val registerCmdList by lazy {
        CopyOnWriteArraySet<IKDBridgeV3Command>()
    }

    val callbackService by lazy {
        KDJsSdkV3EventService()
    }

    val webEventListener by lazy {
        KDWebEventListenerLifecycle(
            this
        )
    }

    init {
        defaultCmdList.add(KDJsSdkCheckCommand(this))
        defaultCmdList.add(KDJsGetApiCommand(this))
        defaultCmdList.add(KDAddEventCommand(callbackService, webEventListener))
        defaultCmdList.add(KDRemoveEventCommand(callbackService))
        defaultCmdList.add(KDMultipleCallsCommand(this))
        // The listener gets no lifecycle callbacks when the context has no lifecycle owner.
        jsSdkInit.context.lifecycleOwner?.lifecycle?.addObserver(webEventListener)
    }

    fun invoke(jsonRequestString: String?) {
        logD(TAG, "invoke : cmd = $jsonRequestString")
        if (jsonRequestString.isNullOrEmpty()) return
        val request = createRequest(jsonRequestString)
        // A registered command with a built-in's name overrides the built-in only while its
        // checkUse returns true; otherwise the built-in is used.
        val command =
            registerCmdList.find { it.cmdName == request.method && it.checkUse() }
                ?: defaultCmdList.find { it.cmdName == request.method }
        if (command == null) {
            logW(TAG, "invoke : api not support")
            // An unknown method throws to the caller synchronously, before anything is launched.
            throw KDApiNotFountException(request)
        }
        // When lifeScope is null, the command is not run and no callback follows; immediate starts
        // at once if the caller is already on the main thread.
        jsSdkInit.context.lifeScope?.launch(Dispatchers.Main.immediate) {
            val response = command.receiveCmd(request, jsSdkInit)
            logD(TAG, "invoke : response = $response")
            // A null response produces no callback at all.
            response?.run {
                receiveResponse(request, this)
            }
        }
    }

    /**
     * checkUse is not applied here, and a name appears twice when a registered command shares it
     * with a built-in.
     */
    fun getAllApi(): List<String> {
        return registerCmdList.map {
            it.cmdName
        } + defaultCmdList.map {
            it.cmdName
        }
    }

    fun getExecCommand(method: String): IKDBridgeV3Command? {
        return registerCmdList.find { it.cmdName == method && it.checkUse() }
            ?: defaultCmdList.find { it.cmdName == method }
    }

    private fun createRequest(jsonRequestString: String?): KDJsSdkRequest {
        return if (jsonRequestString.isNullOrEmpty()) {
            KDJsSdkRequest(
                KDJsonUtils.getString(jsonRequestString, "method"),
                KDJsonUtils.getJSONObject(jsonRequestString, "params", null),
                KDJsonUtils.getString(jsonRequestString, "version"),
                KDJsonUtils.getString(jsonRequestString, "callback")
            )
        } else {
            // Malformed JSON throws out of invoke; optString turns a missing callback into an
            // empty string, which evaluateResponse then skips.
            val json = JSONObject(jsonRequestString)
            KDJsSdkRequest(
                json.optString("method"),
                json.optJSONObject("params"),
                json.optString("version"),
                json.optString("callback")
            )
        }
    }

    internal fun receiveResponse(request: KDJsSdkRequest, response: KDJsSdkResponse?) {
        evaluateResponse(request, response)
    }

    fun evaluateResponse(request: KDJsSdkRequest, response: KDJsSdkResponse?) {
        if (request.callback.isNullOrEmpty()) {
            return
        }
        // A name that fails the pattern is dropped with only a warning, so the page never hears
        // back.
        if (request.callback?.matches(CALLBACK_NAME) != true) {
            logW(TAG, "evaluateResponse : invalid callback name")
            return
        }
        val evaluate = "${request.callback}(${KDGsonUtils.toJson(response)})"
        logD(TAG, "evaluateResponse : callback = ${request.callback}")
        // The value produced by the script is ignored.
        jsSdkInit.webView.evaluateJavascript(evaluate) {}
    }

    fun registerEventTimeoutHandlerFactory(
        eventName: String,
        factory: IKDJsSdkV3EventTimeoutHandlerFactory
    ) {
        callbackService.registerEventFactory(eventName, factory)
    }

    fun getEvent(key: String): KDJsSdkV3Event? {
        return callbackService.getEvent(key)
    }
}

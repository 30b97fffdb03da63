/*
 * Wraps a WebView's JavaScript bridge. It lazily builds one init object and one service from the
 * WebView and context, and shares them across every method. Command registration, incoming
 * messages and outgoing events all go through that shared service. Scripts in the page can reach
 * the bridge only after registerBridge3 has run. To send an event, the class looks it up by key
 * and sends it into the WebView. A key with no matching event is silently ignored.
 */
package cn.norvavio.sdklib.function.bridgev3

import android.webkit.WebView

import cn.norvavio.sdklib.IKDJsSdkV3EventTimeoutHandlerFactory
import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.bridge.KDJsSdkV3Event
import cn.norvavio.sdklib.bridge.KDJsSdkV3Intf
import cn.norvavio.sdklib.bridge.KDJsSdkV3Service
import cn.norvavio.sdklib.data.IKDContext
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkResponse
import cn.norvavio.sdklib.error.KDApiNotFountException
import cn.norvavio.sdklib.function.bridgev3.event.IKDEventEngine

import org.json.JSONException

class KDJsBridgeV3Function(val webView: WebView, context: IKDContext<*>) :
    IKDEventEngine {

    companion object {
        private const val TAG = "KDJsBridgeV3Function"
    }

    var isInit: Boolean = false  //是否初始化过

    val jsInit: KDJsSdkInit by lazy {
        KDJsSdkInit(
            context,
            webView
        )
    }
    /**
     * The service is built from jsInit, so the first access to the service also creates jsInit,
     * and the same instance is reused afterwards.
     */
    val jsService: KDJsSdkV3Service by lazy { KDJsSdkV3Service(jsInit) }

    fun registerBridge3(jsName: String) {
        // Each call creates a new interface object, but every one of them wraps the same shared
        // init and service.
        val intf = KDJsSdkV3Intf(jsInit, jsService)
        this.webView.addJavascriptInterface(intf, jsName)
    }


    @Throws(KDApiNotFountException::class, JSONException::class)
    fun sendBridgeMsg(jsParams: String) {
        jsService.invoke(jsParams)
    }


    fun registerCommand(command: IKDBridgeV3Command) {
        // This adds the command without any check, so the list can hold two commands with the same
        // cmdName.
        jsService.registerCmdList.add(command)
    }

    fun registerCommandOrExits(command: IKDBridgeV3Command) {

        // This adds the command only when no registered command has the same cmdName, and an
        // existing match is kept unchanged.
        if (jsService.registerCmdList.find { it.cmdName == command.cmdName } == null) {
            jsService.registerCmdList.add(command)
        }
    }

    private fun unRegisterCommand(commandName: String) {
        // Only the first command with that name is removed.
        val item = jsService.registerCmdList.find { it.cmdName == commandName }
        if (item != null) jsService.registerCmdList.remove(item)
    }

    private fun unRegisterDefaultCommand(commandName: String) {
        val item =
            jsService.defaultCmdList.find { it.cmdName == commandName }
        if (item != null) jsService.defaultCmdList.remove(item)
    }

    fun executeEvent(eventKey: String, response: KDJsSdkResponse) {
        val event = jsService.getEvent(eventKey)
        if (event != null) {
            event.sendEvent(webView, response)
        }
    }

    fun executeEvent(eventKey: String, result: String) {
        val event = jsService.getEvent(eventKey)
        if (event != null) {
            event.sendEvent(webView, result)
        }
    }

    fun registerEventTimeoutHandlerFactory(
        eventName: String,
        factory: IKDJsSdkV3EventTimeoutHandlerFactory
    ) {
        jsService.registerEventTimeoutHandlerFactory(eventName, factory)
    }

    /**
     * This lets event executors find events through the interface without depending on this class.
     */
    override fun engineEvent(eventName: String): KDJsSdkV3Event? {
        return jsService.getEvent(eventName)
    }
}

/*
 * Connects a WebView to the V3 JS bridge and injects the kdocs.js asset script. init builds a
 * KDJsBridgeV3Function and registers the caller's commands on it. When a navigation bar interface
 * is given, it also registers the navigation-bar commands and a click-event handler. The keyboard
 * commands are always registered, and the bridge is registered under the given name last.
 * registerKdocsApisOnStartLoadPage reads the script and replaces its quoted environment
 * placeholder with a JSON object. It then evaluates the script either immediately or after 500 ms.
 */
package cn.norvavio.sdklib.function

import android.content.Context
import android.os.Build
import android.webkit.WebView
import cn.norvavio.sdklib.basicability.clientinfo.KDClient
import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.bridge.apidefault.keyboard.KDGetHardKeyboardStatusCommand
import cn.norvavio.sdklib.bridge.apidefault.keyboard.KDUpdateIMEInsertionMarkerLocationCommand
import cn.norvavio.sdklib.bridge.apidefault.navigationbar.KDGetNavigationBarCommand
import cn.norvavio.sdklib.bridge.apidefault.navigationbar.KDNavigationBarCommand
import cn.norvavio.sdklib.bridge.eventdefault.KDNavigationClickEvent
import cn.norvavio.sdklib.commonutils.util.KDAppUtils
import cn.norvavio.sdklib.commonutils.util.KDNetworkUtils
import cn.norvavio.sdklib.compose.clientwebevent.map2Statue
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.data.IKDContext
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.data.KDFileResponse
import cn.norvavio.sdklib.function.bridgev3.KDJsBridgeV3Function
import cn.norvavio.sdklib.function.bridgev3.initPublishApi
import cn.norvavio.sdklib.navigationbar.IKDNavigationBarIntf
import cn.norvavio.sdklib.utils.KDDeviceUtil
import org.json.JSONObject

class KDJsBridgeV3RegisterFunction {
    fun init(
        commands: List<IKDBridgeV3Command>?,
        name: String,
        webView: WebView,
        kdContext: IKDContext<*>,
        kdNavigationBarIntf: IKDNavigationBarIntf?
    ) {
        // All registration runs inside apply, before registerBridge3 at the end, so every command
        // exists when the bridge is exposed under name.
        val function = KDJsBridgeV3Function(webView, kdContext).apply {
            commands?.forEach { registerCommand(it) }
            // Without a navigation bar interface, neither the navigation commands nor the onClick
            // event handler are registered.
            kdNavigationBarIntf?.let {
                registerCommand(
                    KDNavigationBarCommand(
                        jsService.callbackService,
                        it,
                        KDFile.empty()
                    )
                )
                registerCommand(KDGetNavigationBarCommand(it))
                registerEventTimeoutHandlerFactory(
                    "event.client.navigationBar.onClick",
                    KDNavigationClickEvent(jsInit)
                )
            }
            //hard keyboard command
            registerCommand(KDGetHardKeyboardStatusCommand())
            registerCommand(KDUpdateIMEInsertionMarkerLocationCommand())

            initPublishApi(null)
        }
        function.registerBridge3(name)
    }

    private fun needDelay(): Boolean {
        // For example, API 24 gives true, and API 30 gives false unless KDDeviceUtil lists the
        // device.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 ||
                KDDeviceUtil.isCompatJsLoadDevices()
    }

    fun registerKdocsApisOnStartLoadPage(
        webView: WebView,
        context: Context?,
        loadType: KDFileResponse.KDLoadType = KDFileResponse.KDLoadType.online
    ) {
        // A null context makes this null, and the elvis below then turns it into an empty script.
        val scriptContent = context?.assets?.open("kdocs.js")?.use { it.readBytes() }?.decodeToString()
        // the environment placeholder is only filled in when the script could be read
        val modifiedScriptContent = scriptContent?.replace("\"<--ENV-->\"", JSONObject().apply {
            put("networkStatus", KDNetworkUtils.getNetworkType().map2Statue())
            put("scheme", "https")
            put("API_NOCACHE", "true")
            // Falls back to an empty JSON object when no publish API implementation or key is
            // available.
            put("kae", KDClient.instance.kdocsPublishApiImpl?.getPublishKaeKey() ?: JSONObject())
            put("local", loadType == KDFileResponse.KDLoadType.hybrid)
            put("client", JSONObject().apply {
                // If the channel or header is null, org.json's put with a null value leaves "type"
                // out of the object.
                put("type", KDClient.instance.channel?.getCommentHeader()?.clientType)
                put("version", KDAppUtils.getAppVersionName())
            })
        }.toString()) ?: ""
        if (needDelay()) {
            logD("KDJsBridgeV3", "registerKdocsApisOnStartLoadPage start kdocs.js by delay")
            // The 500 ms delay is posted on the WebView's handler, and the empty callback discards
            // the evaluation result.
            webView.postDelayed({ webView.evaluateJavascript(modifiedScriptContent) {} }, 500)
        } else {
            logD("KDJsBridgeV3", "registerKdocsApisOnStartLoadPage start kdocs.js by instant")
            webView.evaluateJavascript(modifiedScriptContent) {}
        }
    }

}

/*
 * Runs a back navigation in native code when the page reports a navigation click. The factory
 * builds a new handler for each event. The handler reads an id from the event response after a 100
 * ms delay. If that id is the native-back id, it calls the activity's back press; any other
 * outcome does nothing.
 */
package cn.norvavio.sdklib.bridge.eventdefault

import cn.norvavio.sdklib.IKDJsSdkV3EventTimeoutHandlerFactory
import cn.norvavio.sdklib.IV3EventTimeoutExecuteHandler
import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import cn.norvavio.sdklib.commonutils.util.KDJsonUtils
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

class KDNavigationClickEvent(private val init: KDJsSdkInit) :
    IKDJsSdkV3EventTimeoutHandlerFactory {
    override fun createTimeoutExecuteHandler(
        eventName: String,
        request: KDJsSdkRequest
    ): IV3EventTimeoutExecuteHandler {
        return KDNavigationClickHandler(init)
    }

    class KDNavigationClickHandler(private val init: KDJsSdkInit) :
        IV3EventTimeoutExecuteHandler {
        override fun getDelayTime(): Long = 100L

        override fun execute(eventName: String, request: KDJsSdkRequest, response: KDJsSdkResponse) {
            // The result is turned back into JSON text so that "id" can be read whatever type the
            // result holds. A null result or a missing id gives the null default, and the handler
            // returns early.
            val id = KDJsonUtils.getString(KDGsonUtils.toJson(response?.result), "id", null)
            if (id == null) {
                return
            }

            when (id) {
                "__navi_native_back__" -> {
                    // If the context has no activity, the safe call skips the back press.
                    init.context.activity?.onBackPressed()
                }
            }
        }
    }
}

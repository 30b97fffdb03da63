/*
 * Captures a file-select result at construction and passes it to compressOpenFileSelectResult on
 * each listener it is invoked with.
 */
package cn.norvavio.sdklib.bridge.compress

import cn.norvavio.sdklib.analytics.KDAnalyticsListener

class OpenFileSelectResultNotifier(
    private val result: Any?,
) : (KDAnalyticsListener) -> Unit {
    override fun invoke(listener: KDAnalyticsListener) {
        listener.compressOpenFileSelectResult(result)
    }
}

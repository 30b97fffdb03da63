/*
 * Holds an output file and reports it through compressOpenLocalFile to each analytics listener the
 * callback is applied to.
 */
package cn.norvavio.sdklib.bridge.compress

import cn.norvavio.sdklib.analytics.KDAnalyticsListener
import java.io.File

class OpenLocalFileNotifier(
    private val outFile: File,
) : (KDAnalyticsListener) -> Unit {
    override fun invoke(listener: KDAnalyticsListener) {
        listener.compressOpenLocalFile(outFile)
    }
}

/*
 * Stateless callback that calls compressReadEntries on the analytics listener it is given.
 */
package cn.norvavio.sdklib.bridge.compress

import cn.norvavio.sdklib.analytics.KDAnalyticsListener

object ReadEntriesNotifier : (KDAnalyticsListener) -> Unit {
    override fun invoke(listener: KDAnalyticsListener) {
        listener.compressReadEntries()
    }
}

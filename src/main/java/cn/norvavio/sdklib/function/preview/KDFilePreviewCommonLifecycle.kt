/*
 * Observes a lifecycle and, on its first pause, sends one docRelease analytics event for the given
 * KDFile.
 */
package cn.norvavio.sdklib.function.preview

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import cn.norvavio.sdklib.analytics.analyticsCollector
import cn.norvavio.sdklib.data.KDFile

class KDFilePreviewCommonLifecycle(val kdFile: KDFile) : DefaultLifecycleObserver {

    /**
     * Set after the first pause, so later pauses never send the event again.
     */
    private var isTrackSdkOpen = false

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        if (!isTrackSdkOpen) {
            isTrackSdkOpen = true
            analyticsCollector.sendEvent { it.docRelease(kdFile) }
        }
    }
}

/*
 * Pushes each ProgressInfo into a MutableStateFlow with tryEmit, which does not suspend; the state
 * flow keeps only the latest value, so collectors may skip updates.
 */
package cn.norvavio.sdklib.bridge.compress

import kotlinx.coroutines.flow.MutableStateFlow

class ProgressFlowEmitter(
    private val progressFlow: MutableStateFlow<KDCompressRouteApi.ProgressInfo?>,
) : (KDCompressRouteApi.ProgressInfo) -> Unit {
    override fun invoke(progress: KDCompressRouteApi.ProgressInfo) {
        progressFlow.tryEmit(progress)
    }
}

/*
 * Runs an extraction callback with a ProgressFlowEmitter bound to the given state flow, and stores
 * the outcome in the caller's ObjectRef holders.
 */
package cn.norvavio.sdklib.bridge.compress

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.jvm.internal.Ref

private suspend fun <T> extractFileWithProgress(
    extractResult: Ref.ObjectRef<T?>,
    extractFileAsync: suspend ((KDCompressRouteApi.ProgressInfo) -> Unit) -> T?,
    extractCancelException: Ref.ObjectRef<CancellationException?>,
    mutableStateFlow: MutableStateFlow<KDCompressRouteApi.ProgressInfo?>,
) {
    try {
        extractResult.element = extractFileAsync.invoke(
            ProgressFlowEmitter(
                progressFlow = mutableStateFlow,
            )
        )
    } catch (e: CancellationException) {
        // Cancellation is recorded rather than rethrown, so the caller must check
        // extractCancelException; any other Exception is swallowed and leaves extractResult
        // unchanged.
        extractCancelException.element = e
    } catch (e: Exception) {
        // do nothing
    }
}

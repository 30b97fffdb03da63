/*
 * Adapts a three-Long byte-progress callback into ProgressInfo values, passing bytesCopied, total
 * and entryBytes through unchanged, in that order, to emitProgress.
 */
package cn.norvavio.sdklib.bridge.compress

class ByteProgressReporter(
    private val emitProgress: (KDCompressRouteApi.ProgressInfo) -> Unit,
) : (Long, Long, Long) -> Unit {
    override fun invoke(bytesCopied: Long, total: Long, entryBytes: Long) {
        emitProgress(
            KDCompressRouteApi.ProgressInfo(
                bytesCopied,
                total,
                entryBytes,
            )
        )
    }
}

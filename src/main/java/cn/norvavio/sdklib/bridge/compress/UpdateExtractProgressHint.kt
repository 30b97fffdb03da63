/*
 * Sets the loading dialog's hint to a plain extracting text, or to a rounded percentage when a
 * positive total is known.
 */
package cn.norvavio.sdklib.bridge.compress

import cn.norvavio.sdklib.ui.loading.LoadingDialog
import kotlin.math.roundToInt

internal fun updateExtractProgressHint(
    loadingDialog: LoadingDialog,
    progress: KDCompressRouteApi.ProgressInfo?
) {
    if (progress == null || progress.total <= 0) {
        loadingDialog.setHintText("解压中...")
    } else {
        // Capped at 100: 512 of 2048 bytes shows 25%, while 3000 of 2048 still shows 100%.
        val percent = (progress.bytesCopied * 100f / progress.total).coerceAtMost(100f)
        loadingDialog.setHintText("解压中 ${percent.roundToInt()}%")
    }
}

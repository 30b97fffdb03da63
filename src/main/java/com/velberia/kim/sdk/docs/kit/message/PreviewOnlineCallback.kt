/*
 * Callback for an online preview request. A result with a URL starts the preview with the given
 * item style. A network failure or a missing URL both run the failed lambda instead.
 */
package com.velberia.kim.sdk.docs.kit.message

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.sdk.docs.kit.model.FilePreviewResult
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

class PreviewOnlineCallback(
    private val failed: () -> Unit,
    private val view: KEMessageDocFileView,
    private val itemStyle: Int,
    private val message: KIMCoreMessage
) : WResult.Callback<FilePreviewResult> {
    override fun onFailure(error: WCommonError) {
        failed()
    }

    override fun onSuccess(result: FilePreviewResult) {
        val url = result.url ?: run {
            failed()
            return
        }
        view.startPreviewOnline(itemStyle, url, message)
    }
}

/*
 * Handles system.clipboard.clear by replacing the primary clip rather than removing it. It looks
 * up the clipboard service from the application context on every call.
 */
package com.norvavio.woa.sdk.browser.docs.js.jssdk.method

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdk
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdkApiRequest
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdkApiResponse

/**
 * description: 清空剪切板
 */
class JsSdkClipboardClear : KBaseJsSdkMethod {
    override fun getMethodName(): String =
        "system.clipboard.clear"

    override fun onMethodInvoke(
        request: KBaseJsSdkApiRequest,
        sdk: KBaseJsSdk
    ): KBaseJsSdkApiResponse {
        val clipboardManager =
            WAppRuntime.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        if (clipboardManager == null) {
            // Unlike the other clipboard methods, the detail replaces err here instead of going
            // into extra.
            return KBaseJsSdkApiResponse.InternalError.copy(err = "ClipboardManager is null")
        }

        // Sets a plain-text clip with a null label and null text, so a later system.clipboard.read
        // returns an empty text.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, null))

        return KBaseJsSdkApiResponse.success()
    }
}

/*
 * Answers system.clipboard.availableFormats with a fixed list of format keys, whatever the
 * clipboard currently holds.
 */
package com.norvavio.woa.sdk.browser.docs.js.jssdk.method

import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdk
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdkApiRequest
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdkApiResponse

/**
 * description: 返回当前可用的所有的ClipboardFormat
 */
class JsSdkClipboardFormats : KBaseJsSdkMethod {
    override fun getMethodName(): String =
        "system.clipboard.availableFormats"

    override fun onMethodInvoke(
        request: KBaseJsSdkApiRequest,
        sdk: KBaseJsSdk
    ): KBaseJsSdkApiResponse {
        // The order is text, html, kdocs-info, and a new enum constant is not reported until it is
        // added here.
        val list = listOf(
            JsSdkClipboardFormat.TEXT.format,
            JsSdkClipboardFormat.HTML.format,
            JsSdkClipboardFormat.KDOCS_INFO.format,
        )
        return KBaseJsSdkApiResponse.success().copy(result = list)
    }
}

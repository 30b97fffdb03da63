/*
 * Handles the JS SDK method "file.download.cancel". It reads a url from the request parameters,
 * asks TaskDownloadMgr to cancel the download for that URL, and turns the boolean outcome into a
 * success or failed response.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.download

import android.text.TextUtils
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdk
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdkApiRequest
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdkApiResponse
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdkException
import com.norvavio.woa.sdk.browser.docs.js.jssdk.method.KBaseJsSdkMethod

class JsSdkCancelDownload : KBaseJsSdkMethod {
    @Throws(KBaseJsSdkException::class)
    override fun onMethodInvoke(
        request: KBaseJsSdkApiRequest,
        sdk: KBaseJsSdk
    ): KBaseJsSdkApiResponse {
        val paramJson = request.paramJson ?: return KBaseJsSdkApiResponse.failed()

        // optString returns an empty string when the key is missing, so an absent url and an empty
        // url both end in a failed response, as do missing parameters.
        val url = paramJson.optString("url")
        if (TextUtils.isEmpty(url)) {
            return KBaseJsSdkApiResponse.failed()
        }

        val isSuccess: Boolean = TaskDownloadMgr.cancelDownload(url)
        return if (isSuccess) {
            KBaseJsSdkApiResponse.success()
        } else {
            KBaseJsSdkApiResponse.failed()
        }
    }

    override fun getMethodName(): String {
        return "file.download.cancel"
    }
}

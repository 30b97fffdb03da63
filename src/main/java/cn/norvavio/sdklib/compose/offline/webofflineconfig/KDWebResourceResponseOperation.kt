/*
 * Returns the given response unchanged, including null.
 */
package cn.norvavio.sdklib.compose.offline.webofflineconfig

import android.webkit.WebResourceResponse

object KDWebResourceResponseOperation {

    private const val MAX_AGE = 31536000

    fun webResourceResponseOperation(webResourceResponse: WebResourceResponse?): WebResourceResponse?
    {
        return webResourceResponse
    }
}

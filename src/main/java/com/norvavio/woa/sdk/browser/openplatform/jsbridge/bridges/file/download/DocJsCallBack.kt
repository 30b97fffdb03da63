/*
 * Single-method callback; its type parameter shadows any class with the same name.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.download

interface DocJsCallBack<KBaseJsSdkApiResponse> {
    fun call(response: KBaseJsSdkApiResponse)
}

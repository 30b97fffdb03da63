/*
 * Answers "api.list" with the names of the methods that sdk.getApiList() returns, in that list's
 * order, as the success result.
 */
package com.norvavio.woa.sdk.browser.docs.js.jssdk.method.api

import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdk
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdkApiRequest
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdkApiResponse
import com.norvavio.woa.sdk.browser.docs.js.jssdk.method.KBaseJsSdkMethod

class JsSdkGetApiList :KBaseJsSdkMethod {
    override fun getMethodName(): String =
        "api.list"

    override fun onMethodInvoke(request: KBaseJsSdkApiRequest, sdk: KBaseJsSdk): KBaseJsSdkApiResponse {
        // api.check uses the same getApiList() source, so both calls agree on what is registered.
        val result = sdk.getApiList().map {
            it.getMethodName()
        }
        return KBaseJsSdkApiResponse.success().copy(
            result = result
        )
    }
}

/*
 * Sets the contract that each JS SDK handler here implements: a fixed method name and an invoke
 * method that turns a request into a response.
 */
package com.norvavio.woa.sdk.browser.docs.js.jssdk.method

import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdk
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdkApiRequest
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdkApiResponse
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdkException

import org.json.JSONException

interface KBaseJsSdkMethod {

    fun getMethodName(): String

    /**
     * Declared for Java callers, which must then handle these checked exceptions.
     */
    @Throws(
        KBaseJsSdkException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        JSONException::class
    )
    fun onMethodInvoke(request: KBaseJsSdkApiRequest, sdk: KBaseJsSdk): KBaseJsSdkApiResponse

}

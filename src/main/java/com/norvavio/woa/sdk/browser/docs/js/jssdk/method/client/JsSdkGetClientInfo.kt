/*
 * Answers "client.getClientInfo" with a ClientInfo object. It holds the app version name, a fixed
 * client SDK version and the app name, and is serialized under the keys given in @SerializedName.
 */
package com.norvavio.woa.sdk.browser.docs.js.jssdk.method.client

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdk
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdkApiRequest
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdkApiResponse
import com.norvavio.woa.sdk.browser.docs.js.jssdk.method.KBaseJsSdkMethod

class JsSdkGetClientInfo : KBaseJsSdkMethod {
    override fun getMethodName(): String =
        "client.getClientInfo"

    override fun onMethodInvoke(
        request: KBaseJsSdkApiRequest,
        sdk: KBaseJsSdk
    ): KBaseJsSdkApiResponse {
        // Default values are evaluated on each construction, so every call reads the current
        // WAppRuntime values.
        val clientInfo = ClientInfo()
        return KBaseJsSdkApiResponse.success().copy(
            result = clientInfo
        )
    }

    /**
     * client_sdk_version is a constant string, not read at runtime.
     */
    data class ClientInfo(
        @SerializedName("version")
        val version: String = WAppRuntime.getVersionName(),

        @SerializedName("client_sdk_version")
        val client_sdk_version: String = "1.0.0",

        @SerializedName("appName")
        val appName: String = WAppRuntime.getAppName(),
    )
}

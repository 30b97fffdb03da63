/*
 * Defines the JSON envelope that every JS SDK call returns to the web page. Gson writes callstatus
 * as "ok" or "fail", plus optional result, err and extra fields. Methods start from success(),
 * failed() or one of the shared failure values. They then call copy() to add a result or detail
 * text.
 */
package com.norvavio.woa.sdk.browser.docs.js.jssdk

import com.google.gson.annotations.SerializedName

/**
 * description: 统一响应格式
 */
data class KBaseJsSdkApiResponse(
    @SerializedName("callstatus")
    val callstatus: String,
    @SerializedName("result")
    val result: Any? = null,
    @SerializedName("err")
    val err: String? = null,
    @SerializedName("extra")
    val extra: String? = null,
) {

    companion object {
        private const val CallStatusOk = "ok"
        private const val CallStatusFailed = "fail"

        /**
         * 成功
         */
        fun success(): KBaseJsSdkApiResponse {
            return KBaseJsSdkApiResponse(CallStatusOk)
        }

        /**
         * Wraps any value as the result, so success(null) gives the same response as success().
         */
        fun success(response: Any?): KBaseJsSdkApiResponse {
            return KBaseJsSdkApiResponse(CallStatusOk, response)
        }

        /**
         * 失败
         */
        fun failed(): KBaseJsSdkApiResponse {
            return KBaseJsSdkApiResponse(CallStatusFailed)
        }

        /**
         * 未找到可供调用的api
         */
        val ApiNotFound: KBaseJsSdkApiResponse = KBaseJsSdkApiResponse(CallStatusFailed, err = "method undefined")

        /**
         * 非法参数
         */
        val IllegalArgument: KBaseJsSdkApiResponse = KBaseJsSdkApiResponse(CallStatusFailed, err = "params error")

        /**
         * 统一错误
         */
        val InternalError: KBaseJsSdkApiResponse = KBaseJsSdkApiResponse(CallStatusFailed, err = "inner error")
    }
}

/*
 * Reply that is serialized to JSON and passed to the page's callback. It carries callstatus "ok"
 * or "fail" with optional result, err and extra fields.
 */
package com.norvavio.woa.sdk.login.jsbridge.base

import com.google.gson.annotations.SerializedName

/**
 * JS请求响应协议
 */
data class KIMLoginBaseJsSdkResponse(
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
         * These shared failure values are tailored with copy, as the check API does, so the
         * originals stay unchanged for every caller.
         */
        val ApiNotFound = KIMLoginBaseJsSdkResponse(CallStatusFailed, null, "method undefined")
        val IllegalArgument = KIMLoginBaseJsSdkResponse(CallStatusFailed, null, "params error")
        val InternalError = KIMLoginBaseJsSdkResponse(CallStatusFailed, null, "inner error")

        fun success() = KIMLoginBaseJsSdkResponse(CallStatusOk)
        /**
         * The given value is placed in result and err stays null. failed() below carries no err
         * text at all.
         */
        fun success(response: Any?) = KIMLoginBaseJsSdkResponse(CallStatusOk, result = response)
        fun failed() = KIMLoginBaseJsSdkResponse(CallStatusFailed)
    }
}

/*
 * Describes a JS SDK call reply: an ok or fail status plus optional result, error text, extra data
 * and code, built through companion presets.
 */
package cn.norvavio.sdklib.data

import android.util.Log
import com.google.gson.annotations.SerializedName

/**
 * WPS 回调给 JSPlugin 的数据
 * [callstatus] 回调的状态，目前例举了成功和失败两种
 * [result] 返回的数据
 * [err] 返回的失败结果信息
 * [extra] 返回的额外数据
 */
data class KDJsSdkResponse(
    @SerializedName("callstatus")
    val callstatus: String,
    @SerializedName("result")
    val result: Any? = null,
    @SerializedName("err")
    val err: String? = null,
    @SerializedName("extra")
    val extra: String? = null,
    // Status Code
    @SerializedName("code")
    val code: Int? = null,
) {
    companion object {
        const val CallStatusFailed: String = "fail"
        const val CallStatusOk: String = "ok"

        /**
         * These preset failure replies are single shared instances, reused on every access.
         */
        val apiNotFound: KDJsSdkResponse =
            KDJsSdkResponse(callstatus = CallStatusFailed, err = "method undefined")

        val illegalArgument: KDJsSdkResponse =
            KDJsSdkResponse(callstatus = CallStatusFailed, err = "params error")

        val internalError: KDJsSdkResponse =
            KDJsSdkResponse(callstatus = CallStatusFailed, err = "内部错误")

        /**
         * Only the status is set; result, err, extra and code stay null.
         */
        fun success() = KDJsSdkResponse(callstatus = CallStatusOk)

        fun failed() = KDJsSdkResponse(callstatus = CallStatusFailed)

        /**
         * The full stack trace text of e becomes the err message.
         */
        fun failed(e: Exception) =
            KDJsSdkResponse(callstatus = CallStatusFailed, err = Log.getStackTraceString(e))
    }
}

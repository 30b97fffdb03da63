/*
 * Carries a result code and a message, mapped by Gson from the "result" and "msg" fields, and
 * builds local failure results. Each companion factory fills both fields with the same code from
 * CommonResults through the internal constructor, and the property forms call those factories.
 * isExceedLimited checks the code against the exceed-limit constant.
 */
package com.velberia.kim.core.service.http

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class CommonResult {
    @JvmField @SerializedName("result") @Expose
    var result: String? = null

    @JvmField @SerializedName("msg") @Expose
    var msg: String? = null

    /**
     * Leaves both fields null.
     */
    constructor()

    /**
     * Nulls become "Unknown", the same text as unknown_error, so CommonResult(null, null) carries
     * the same result code as unknownError().
     */
    internal constructor(result: String?, msg: String?) {
        this.result = result ?: "Unknown"
        this.msg = msg ?: "Unknown"
    }

    /**
     * The constant is compared first, so a null result gives false instead of failing.
     */
    fun isExceedLimited(): Boolean {
        return CommonResults.lang_exceed_limited == result
    }

    /**
     * For networkError() this gives CommonError{result='NetworkError', msg='NetworkError'}.
     */
    override fun toString(): String {
        return "CommonError{" +
                "result='" + result + '\'' +
                ", msg='" + msg + '\'' +
                '}'
    }

    object CommonResults {
        /**
         * 超过限定。
         */
        const val lang_exceed_limited: String = "exceedLimited"

        /**
         * 返回类型：未知错误
         */
        const val unknown_error: String = "Unknown"

        /**
         * 返回类型：网络错误
         */
        const val network_error: String = "NetworkError"

        /**
         * 返回类型：参数有误
         */
        const val param_error: String = "ParamError"

        /**
         * WS服务为空
         */
        const val ws_service_is_null: String = "ws_service_is_null"

        /**
         * 任务被拒绝
         */
        const val task_denied: String = "taskDenied"

        /**
         * 未找到
         */
        const val not_found: String = "notFound"

        /**
         * 请求无法构建
         */
        const val build_request_error: String = "buildRequestError"

        /**
         * 返回内容无法解析
         */
        const val parse_response_error: String = "parseResponseError"
    }

    companion object {
        /**
         * Each call returns a new instance, so a caller may change its fields without touching any
         * other result.
         */
        @JvmStatic
        fun networkError(): CommonResult =
            CommonResult(CommonResults.network_error, CommonResults.network_error)

        @JvmStatic
        fun paramError(): CommonResult =
            CommonResult(CommonResults.param_error, CommonResults.param_error)

        @JvmStatic
        fun taskDenied(): CommonResult =
            CommonResult(CommonResults.task_denied, CommonResults.task_denied)

        @JvmStatic
        fun unknownError(): CommonResult =
            CommonResult(CommonResults.unknown_error, CommonResults.unknown_error)

        @JvmStatic
        fun wsServiceIsNull(): CommonResult =
            CommonResult(CommonResults.ws_service_is_null, CommonResults.ws_service_is_null)

        @JvmStatic
        fun notFoundError(): CommonResult =
            CommonResult(CommonResults.not_found, CommonResults.not_found)

        @JvmStatic
        fun buildRequestError(): CommonResult =
            CommonResult(CommonResults.build_request_error, CommonResults.build_request_error)

        @JvmStatic
        fun parseResponseError(): CommonResult =
            CommonResult(CommonResults.parse_response_error, CommonResults.parse_response_error)

        // The same results as the factories above, in property form.
        @JvmStatic
        val networkError: CommonResult
            get() = networkError()

        /**
         * Like every property form here, each read calls the factory again, so two reads are never
         * the same object.
         */
        @JvmStatic
        val paramError: CommonResult
            get() = paramError()

        @JvmStatic
        val unknownError: CommonResult
            get() = unknownError()

        @JvmStatic
        val wsServiceIsNull: CommonResult
            get() = wsServiceIsNull()
    }
}

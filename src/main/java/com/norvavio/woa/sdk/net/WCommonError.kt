/*
 * Builds the exception that network calls report, either from a failed call's Throwable or from an
 * error response's JSON body. Both companion create paths fill code and msg, falling back to
 * KIMErrorData.UNKNOWN. The JSON path also turns the "result" field into a local string, through
 * an optional WErrorMapper or a resource named "result_" plus the result, and then swaps in the
 * organization-type placeholder. Every companion-built error goes to notifyError, which posts it
 * to the global handler on the main thread.
 */
package com.norvavio.woa.sdk.net

import com.norvavio.woa.lib.res.error.KIMErrorData
import com.norvavio.woa.lib.utils.WResourcesUtil
import java.io.IOException
import kotlin.reflect.KClass
import org.json.JSONObject

/**
 * 通用错误，封装接口返回的错误信息
 */
class WCommonError private constructor(
    val code: Int = UNKNOWN_CODE,
    val msg: String = UNKNOWN_MSG,
    val responseBody: String? = "",
    @Deprecated(
        message = "新接口格式已废弃该字段，如果是新接口请使用 code 进行异常逻辑判断",
        replaceWith = ReplaceWith("this.code")
    )
    val result: String = UNKNOWN_2,
    @Deprecated(
        message = "新接口格式已废弃该字段，如果是新接口请直接使用 msg 作为异常文案显示",
        replaceWith = ReplaceWith("this.msg")
    )
    val localString: String = COMMON_ERROR_STRING,
    val exception: Throwable? = null
) : Exception(msg, exception) {

    /**
     * Always sets code to UNKNOWN_CODE and leaves responseBody at its default, and unlike the
     * companion create functions it never calls notifyError.
     */
    @Deprecated(message = "WCommonError 不支持业务层构造实例")
    constructor(
        result: String,
        msg: String,
        localString: String = WResourcesUtil.getString(R.string.result_errorUndefine),
        exception: Throwable? = null
    ) : this(UNKNOWN_CODE, msg, result = result, localString = localString, exception = exception)

    /*************************** 废弃 ***************************/
    @Deprecated(message = "新接口格式已废弃该方法，如果是新接口请使用 isError(Long) 进行异常逻辑判断")
    fun isError(error: String): Boolean {
        // Compares the text "result" field, which is "unknown" when the response JSON lacked it.
        return result == error
    }

    /**
     * 拼接异常的全部字段信息，包含堆栈
     */
    override fun toString(): String = """
        code: $code
        msg: $msg
        responseBody: $responseBody
        result: $result
        localString: $localString
        exception: ${exception?.stackTraceToString() ?: ""}
    """.trimIndent()

    /**
     * An error built from an IOException chain carries the NETWORK_DISCONNECTION code, so checking
     * against that code spots network failures.
     */
    fun isError(errorCode: Int): Boolean {
        return code == errorCode
    }

    /**
     * 全局通用错误处理
     */
    interface GlobalHandler {
        /**
         * Called on the main thread, once for each error that the companion create functions
         * build.
         */
        fun onGlobalCommonError(error: WCommonError)
    }

    internal companion object {

        const val UNKNOWN_2 = "unknown"
        private const val STRING_RES_PREFIX = "result_"

        private const val PLACEHOLDER_ORG_TYPE = "[\$OrganizationType]"

        /**
         * Resolved once, when the companion object is first initialized, and then reused for every
         * fallback.
         */
        private val COMMON_ERROR_STRING = WResourcesUtil.getString(R.string.result_errorUndefine)

        private val UNKNOWN_CODE = KIMErrorData.UNKNOWN.code()

        private val UNKNOWN_MSG = KIMErrorData.UNKNOWN.msg()

        /**
         * 根据接口响应 Json 创建异常
         */
        internal fun create(json: String): WCommonError = create(json, null)

        /**
         * 接口调用失败时根据异常创建
         */
        internal fun create(exception: Throwable): WCommonError {
            // Example: a RuntimeException whose cause is a SocketTimeoutException is an
            // IOException chain, so it gets the network-disconnection code and msg.
            val error: WCommonError = if (isNetworkError(exception)) {
                WCommonError(
                    code = KIMErrorData.NETWORK_DISCONNECTION.code(),
                    msg = KIMErrorData.NETWORK_DISCONNECTION.msg(),
                    exception = exception,
                )
            } else {
                WCommonError(exception = exception)
            }
            notifyError(error)
            return error
        }

        /**
         * 判断当前异常是否是网络异常
         *
         * OkHttp、Retrofit的接口响应异常、网络链路异常，都属于IOException，
         * 并包含经过 OkHttp、Retrofit 层层包装异常
         */
        private fun isNetworkError(exception: Throwable): Boolean {
            // Walks the cause chain recursively and stops at the first IOException or at a null
            // cause.
            if (exception is IOException) {
                return true
            }
            val cause: Throwable = exception.cause ?: return false
            return isNetworkError(cause)
        }

        /**
         * 根据接口响应 Json 创建异常（允许自定义错误字符串映射）
         */
        internal fun create(
            json: String,
            errorMapper: KClass<out WErrorMapper>?,
        ): WCommonError {
            // Malformed JSON makes the JSONObject constructor throw JSONException, which is not
            // caught here, so no error is built or notified.
            val jsonObject = JSONObject(json)
            val result = jsonObject.optString("result", UNKNOWN_2)
            // Example: result "tokenExpired" with no mapper looks up a resource named
            // "result_tokenExpired", and a null or empty lookup falls back to the generic error
            // string.
            val localString: String = when {
                result == UNKNOWN_2 -> COMMON_ERROR_STRING
                // 外部传递 ErrorMapper 优先使用
                else -> findLocalErrorString(result, errorMapper?.let { ErrorMapperManager.get(it) })
                    .orEmpty().ifEmpty { COMMON_ERROR_STRING }
            }

            // code and msg are read apart from result, and the raw json is kept as responseBody.
            val code = jsonObject.optInt("code", UNKNOWN_CODE)
            val msg = jsonObject.optString("msg", UNKNOWN_MSG)
            val error = WCommonError(code, msg, json, result, localString)
            notifyError(error)
            return error
        }

        private fun findLocalErrorString(result: String, errorMapper: WErrorMapper?): String? {
            // A mapper's resource id wins; a null id or a null string from it falls through to the
            // name-based lookup.
            val errorStringRes = errorMapper?.map(result)
            val originStr = errorStringRes?.let { WResourcesUtil.getString(it) }
                ?: WResourcesUtil.getString("$STRING_RES_PREFIX$result")
            return replacePlaceholder(originStr)
        }

        /**
         * 获取字符串资源并替换占位符
         */
        @JvmStatic
        fun getString(resId: Int): String? = replacePlaceholder(WResourcesUtil.getString(resId))

        /**
         * 替换组织类型占位符
         */
        @JvmStatic
        fun replacePlaceholder(originStr: String?): String? {
            // Replaces every occurrence of the literal token, while null or token-free text is
            // returned unchanged.
            if (originStr != null && originStr.contains(PLACEHOLDER_ORG_TYPE)) {
                return originStr.replace(
                    oldValue = PLACEHOLDER_ORG_TYPE,
                    newValue = WResourcesUtil.getString(R.string.OrganizationType)
                )
            }
            return originStr
        }

        private fun notifyError(error: WCommonError) {
            // Skips posting when no handler is set; the task reads the handler again because it
            // can change before the main thread runs.
            WWebServiceManager.globalCommonErrorHandler ?: return
            MainThreadExecutor.INSTANCE.execute {
                //防止主线程外部清空 handler 导致 NPE
                WWebServiceManager.globalCommonErrorHandler?.onGlobalCommonError(error)
            }
        }
    }
}

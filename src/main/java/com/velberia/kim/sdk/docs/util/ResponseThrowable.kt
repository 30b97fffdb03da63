/*
 * Wraps a failure with an error code and a user-facing message that callers set after
 * construction.
 */
package com.velberia.kim.sdk.docs.util

/**
 * DocsErrorHandler 处理后的异常：原始异常、错误码（ERROR）和给用户看的文案
 */
class ResponseThrowable(throwable: Throwable, val code: Int) : Exception(throwable) {
    /**
     * Stays null until it is set; the wrapped cause's text is not returned here.
     */
    override var message: String? = null
}

/**
 * 云文档原生页的错误类型
 */
enum class ERROR(val errorCode: Int) {
    /** 未知错误 */
    UNKNOWN(1000),

    /** 解析错误 */
    PARSE_ERROR(1001),

    /** 网络错误 */
    NETWORK_ERROR(1002),

    /** 服务端返回的错误 */
    SERVER_ERROR(1003),

    /** 证书错误 */
    SSL_ERROR(1005)
}

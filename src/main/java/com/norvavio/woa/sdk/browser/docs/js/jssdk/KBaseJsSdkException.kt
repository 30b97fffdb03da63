package com.norvavio.woa.sdk.browser.docs.js.jssdk

/**
 * JS API 调用失败
 */
open class KBaseJsSdkException(message: String? = null) : Exception(message)

/**
 * 同名 JS API 重复注册
 */
class SameMethodException : RuntimeException("JS API 不能重复注册")

/*
 * Runtime function annotation choosing a network logging level, HEADERS by default.
 */
package com.norvavio.woa.sdk.net

/**
 * 网络请求日志开关
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class WNetLog(
    val level: Level = Level.HEADERS
) {
    enum class Level {
        BASIC,

        HEADERS,

        BODY,
    }
}

/*
 * Maps a response result string to a string resource id, or null.
 */
package com.norvavio.woa.sdk.net

/**
 * 错误字符串映射
 */
interface WErrorMapper {

    fun map(result: String): Int?
}

/*
 * Shared result code and default message for unknown errors.
 */
package com.velberia.kim.calendar.share

object Errors {
    const val ERROR_UNKNOWN = "unknown"

    //未知错误
    const val MSG_UNKNOWN = "unknown error"
}

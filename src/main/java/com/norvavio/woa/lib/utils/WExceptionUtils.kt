/*
 * Renders a throwable's full stack trace as text, or returns an empty string for null.
 */
package com.norvavio.woa.lib.utils

class WExceptionUtils {
    companion object {
        fun getStackTrace(throwable: Throwable?): String {
            return throwable?.stackTraceToString() ?: ""
        }
    }
}

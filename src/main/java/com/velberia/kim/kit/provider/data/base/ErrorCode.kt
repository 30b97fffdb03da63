/*
 * Annotation holding the integer codes ApiResponse passes to Error.from.
 */
package com.velberia.kim.kit.provider.data.base

@Retention(AnnotationRetention.RUNTIME)
annotation class ErrorCode {
    companion object {
        const val UNKNOWN = 0
        const val NETWORK_ERROR = -1
    }
}

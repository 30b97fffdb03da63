package com.velberia.kim.kit.provider.data.base

/**
 * Error of a failed remote call: the server's result code and message, or a local ErrorCode.
 */
data class Error(
    val result: String?,
    val msg: String?
) {
    companion object {
        fun from(@ErrorCode code: Int): Error {
            return Error(code.toString(), null)
        }

        fun from(result: String?, msg: String?): Error {
            return Error(result, msg)
        }
    }
}

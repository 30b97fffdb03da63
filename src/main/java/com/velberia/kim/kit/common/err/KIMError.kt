package com.velberia.kim.kit.common.err

/**
 * The error handed to ResultCallback.onFailed: a code and a message.
 */
data class KIMError(val code: Int, val msg: String)

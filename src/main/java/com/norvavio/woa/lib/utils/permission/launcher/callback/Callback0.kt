package com.norvavio.woa.lib.utils.permission.launcher.callback

/**
 * The no-argument counterpart of Callback1, also implementable from Java.
 */
fun interface Callback0 {
    fun invoke()
}

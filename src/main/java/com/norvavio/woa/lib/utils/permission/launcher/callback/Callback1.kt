/*
 * One-argument callback; as a fun interface, Kotlin lambdas convert to it.
 */
package com.norvavio.woa.lib.utils.permission.launcher.callback

fun interface Callback1<T1> {
    fun invoke(arg1: T1)
}

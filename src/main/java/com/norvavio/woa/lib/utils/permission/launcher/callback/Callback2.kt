/*
 * Two-argument callback; not a fun interface, so Kotlin needs an object expression.
 */
package com.norvavio.woa.lib.utils.permission.launcher.callback

interface Callback2<T1, T2> {
    fun invoke(arg1: T1, arg2: T2)
}

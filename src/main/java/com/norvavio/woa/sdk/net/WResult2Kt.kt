/*
 * Kotlin extension that builds a callback through a CallbackBuilder block, then subscribes it.
 */
@file:JvmName("WResult2Kt")

package com.norvavio.woa.sdk.net

/**
 * 以 DSL 方式构建回调并订阅
 */
fun <T> WResult2<T>.subscribe(block: CallbackBuilder<T>.() -> Unit) {
    val builder = CallbackBuilder<T>()
    builder.block()
    subscribe(builder.build())
}

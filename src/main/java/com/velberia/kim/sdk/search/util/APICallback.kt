/*
 * Async interface: subscribe delivers a Long result or a failure.
 */
package com.velberia.kim.sdk.search.util

interface APICallback<T : Any> {
    interface Callback<T> {
        fun onSuccess(result: T)
        fun onFailure(e: Throwable?)
    }

    fun subscribe(callback: Callback<Long>)
}

@file:JvmName("RxLifecycleConvertKt")

package com.velberia.kim.sdk.docs.util

import android.os.Looper
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Checks to be sure this was called on the main thread.
 *
 * @param observer The observer to use for sending errors if necessary.
 * @return true if we are on the main thread, false otherwise. If false, the error has already
 * been sent to the observer.
 */
fun checkMainThread(observer: Observer<*>): Boolean {
    // myLooper() returns null on a thread without a Looper, so such threads also fail this check.
    if (Looper.myLooper() != Looper.getMainLooper()) {
        // The Observer contract requires onSubscribe before onError. After a false result, callers
        // must not signal again.
        observer.onSubscribe(Disposable.empty())
        observer.onError(IllegalThreadStateException("Expected to be call on the main Thread but was " + Thread.currentThread().name))
        return false
    }
    return true
}

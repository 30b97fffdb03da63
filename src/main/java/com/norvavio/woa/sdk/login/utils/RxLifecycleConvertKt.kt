/*
 * Checks that a subscription runs on the main looper; otherwise ends the observer with an
 * IllegalThreadStateException and returns false.
 */
package com.norvavio.woa.sdk.login.utils

import android.os.Looper
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

fun checkMainThread(observer: Observer<*>): Boolean {
    var result = true
    if (Looper.myLooper() != Looper.getMainLooper()) {
        // The observer contract requires onSubscribe before onError, so an empty disposable comes
        // first.
        observer.onSubscribe(Disposable.empty())
        observer.onError(IllegalThreadStateException("Expected to be call on the main Thread but was " + Thread.currentThread().name))
        result = false
    }
    return result
}

/*
 * Adds a distinctUntilChanged variant that takes a caller-supplied equality comparer. It is built
 * on a MediatorLiveData that forwards a source value only when that value differs from the
 * output's current value.
 */
package com.norvavio.woa.lib.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * @description liveData.distinctUntilChanged扩展
 */
fun <X> LiveData<X>.distinctUntilChanged(comparer: (X, X) -> Boolean): LiveData<X> {
    val outputLiveData = MediatorLiveData<X>()
    outputLiveData.addSource(this, object : Observer<X> {
        var mFirstTime = true
        override fun onChanged(currentValue: X) {
            val previousValue = outputLiveData.value
            // The first emission always passes this check, and null values are never forwarded.
            // For example, a source emitting A, A, B produces A, B on the output.
            if (mFirstTime ||
                previousValue == null && currentValue != null ||
                previousValue != null && !comparer(previousValue, currentValue)) {
                mFirstTime = false
                if (currentValue != null) {
                    outputLiveData.setValue(currentValue)
                }
            }
        }
    })
    return outputLiveData
}

/*
 * Registers an observer for the owner's lifecycle and calls the given function only for non-null
 * values.
 */
package com.norvavio.koa.multiscreen.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * 忽略观察时传入的null
 */
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, observer: (T) -> Unit) {
    liveData.observe(this, Observer {
        if (it != null) {
            observer(it)
        }
    })
}

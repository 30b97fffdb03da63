/*
 * Observes a LiveData until the first value arrives, then stops.
 */
package com.velberia.kim.kit.group.common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** 只响应一次的liveData**/
internal fun <T> LiveData<T>.observeOnce(
    lifecycleOwner: LifecycleOwner,
    observer: Observer<T>
) {
    val wrapper = object : Observer<T> {
        override fun onChanged(value: T) {
            // Removing the wrapper before forwarding means a value set inside observer is not
            // delivered to it.
            this@observeOnce.removeObserver(this)
            observer.onChanged(value)
        }
    }
    observe(lifecycleOwner, wrapper)
}

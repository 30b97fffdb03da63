package com.velberia.kim.kit.common.internal

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Observes a LiveData that carries events: each non-null value is handed to the action.
 */
object LiveEventObserver {

    @JvmStatic
    fun <T> bind(liveData: LiveData<T>, lifecycleOwner: LifecycleOwner, action: (T) -> Unit) {
        liveData.observe(lifecycleOwner) { value ->
            if (value != null) action(value)
        }
    }
}

/*
 * Makes a view model its own lifecycle owner: the registry is built on the first getLifecycle call
 * and moved to CREATED on the main thread, then onCleared drives it to DESTROYED and drops it.
 */
package com.velberia.kim.kit.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel

open class LifecycleViewModel : ViewModel(), LifecycleOwner {

    private var lifecycleRegistry: LifecycleRegistry? = null

    override fun getLifecycle(): Lifecycle {
        if (lifecycleRegistry == null) {
            lifecycleRegistry = LifecycleRegistry(this).apply {
                runOnMainThread {
                    // The move runs later on the main thread, so it only applies if no other state
                    // was set in the meantime.
                    if (currentState == Lifecycle.State.INITIALIZED) {
                        currentState = Lifecycle.State.CREATED
                    }
                }
            }
        }
        return lifecycleRegistry!!
    }

    override fun onCleared() {
        super.onCleared()
        lifecycleRegistry?.let {
            // Stepping through CREATED avoids a direct INITIALIZED to DESTROYED jump, which the
            // registry rejects.
            if (it.currentState == Lifecycle.State.INITIALIZED) {
                it.currentState = Lifecycle.State.CREATED
            }
            it.currentState = Lifecycle.State.DESTROYED
        }
        lifecycleRegistry = null
    }
}

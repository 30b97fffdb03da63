/*
 * Keeps one process-wide observer list that the Application extensions add to and remove from.
 * onNewFragment attaches every observer listed at that moment to the given fragment's lifecycle.
 * Unregistering therefore affects only fragments passed in afterwards.
 */
@file:JvmName("FragmentsLifecycle")

package com.norvavio.koa

import android.app.Application

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver

private val observers: MutableList<LifecycleObserver> = arrayListOf()

fun Application.registerFragmentLifecycleCallbacks(observer: LifecycleObserver) {
    observers.add(observer)
}

fun Application.unregisterFragmentLifecycleCallbacks(observer: LifecycleObserver) {
    observers.remove(observer)
}

fun onNewFragment(fragment: Fragment) {
    observers.forEach {
        fragment.lifecycle.addObserver(it)
    }
}

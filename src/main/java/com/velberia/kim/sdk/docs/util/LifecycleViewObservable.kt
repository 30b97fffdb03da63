/*
 * Turns a View's window attach and detach into Lifecycle events for RxJava: attach becomes
 * ON_CREATE and detach becomes ON_DESTROY. They go to a listener added on subscribe from the main
 * thread and removed on dispose. The View is held strongly for the observable's lifetime.
 */
package com.velberia.kim.sdk.docs.util

import android.view.View
import androidx.lifecycle.Lifecycle
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

@SchedulerSupport("mainThread")
class LifecycleViewObservable(
    private val view: View,
    private val untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
) : Observable<Lifecycle.Event>() {

    override fun subscribeActual(observer: Observer<in Lifecycle.Event>) {
        if (!checkMainThread(observer)) {
            return
        }
        val listener = LifecycleViewObserver(observer)
        observer.onSubscribe(listener)
        // Unlike a Lifecycle, there is no replay: an already attached view sends nothing until it
        // next detaches, and shouldBeActive gives the current state.
        view.addOnAttachStateChangeListener(listener)
    }

    fun shouldBeActive(): Boolean {
        return view.isAttachedToWindow
    }

    fun checkInActive(event: Lifecycle.Event): Boolean {
        return untilEvent == event
    }

    inner class LifecycleViewObserver(private val observer: Observer<in Lifecycle.Event>) :
        MainThreadDisposable(), View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(v: View?) {
            observer.onNext(Lifecycle.Event.ON_CREATE)
        }

        override fun onViewDetachedFromWindow(v: View?) {
            observer.onNext(Lifecycle.Event.ON_DESTROY)
        }

        override fun onDispose() {
            view.removeOnAttachStateChangeListener(this)
        }
    }
}

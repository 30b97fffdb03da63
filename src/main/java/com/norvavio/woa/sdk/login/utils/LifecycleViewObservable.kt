/*
 * Turns a View's window attach and detach callbacks into a stream of lifecycle events: each
 * subscription registers its own listener on the view, and disposing it removes that listener.
 */
package com.norvavio.woa.sdk.login.utils

import android.view.View
import androidx.lifecycle.Lifecycle
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

/**
 * 生效周期
 * 完成订阅动作
 */
@SchedulerSupport(value = "mainThread")
class LifecycleViewObservable (
    private val view: View,
    // 指定取消订阅的生命周期
    private val untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
) : Observable<Lifecycle.Event>() {
    /**
     * When checkMainThread returns false, no disposable is handed out and no listener is added.
     */
    override fun subscribeActual(observer: Observer<in Lifecycle.Event>) {
        if (!checkMainThread(observer)) {
            return
        }
        val lifecycleViewObserver = LifecycleViewObserver(observer)
        // The observer gets its disposable before the listener is registered; only later attach or
        // detach changes emit, never the current state.
        observer.onSubscribe(lifecycleViewObserver)
        view.addOnAttachStateChangeListener(lifecycleViewObserver)
    }

    /**
     * With the default untilEvent, true only for ON_DESTROY.
     */
    fun checkInActive(event: Lifecycle.Event): Boolean {
        return untilEvent === event
    }

    fun shouldBeActive(): Boolean {
        return view.isAttachedToWindow
    }

    inner class LifecycleViewObserver (
        private val observer: Observer<in Lifecycle.Event>
    ) : MainThreadDisposable(), View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            //View依附在一个Window窗口上
            observer.onNext(Lifecycle.Event.ON_CREATE)
        }

        override fun onViewDetachedFromWindow(v: View) {
            //View与Window分离了
            // Destroyed
            observer.onNext(Lifecycle.Event.ON_DESTROY)
        }

        override fun onDispose() {
            view.removeOnAttachStateChangeListener(this)
        }
    }

}

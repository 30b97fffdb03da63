/*
 * Emits a LifecycleOwner's lifecycle events as an RxJava Observable. Each subscription registers
 * its own LifecycleObserver on the owner, which is held only through a soft reference. Disposing
 * the subscription removes that observer again, and events after disposal are dropped.
 */
package com.norvavio.woa.sdk.login.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

import java.lang.ref.SoftReference

@SchedulerSupport("mainThread")
class LifecycleObservable(owner: LifecycleOwner, private val from: Lifecycle.State = Lifecycle.State.INITIALIZED, private val untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY) : Observable<Lifecycle.Event>() {

    private val lifeOwnerWeakReference = SoftReference(owner)

    override fun subscribeActual(observer: Observer<in Lifecycle.Event>) {
        if (!checkMainThread(observer)) {
            return
        }
        val listener = LifecycleObserver(observer)
        observer.onSubscribe(listener)
        // Adding an observer replays events up to the current state, so subscribing to a resumed
        // owner first emits ON_CREATE, ON_START and ON_RESUME; if the owner is gone, the
        // subscriber gets onSubscribe but no events.
        val target = lifeOwnerWeakReference.get()
        target?.lifecycle?.addObserver(listener)
    }

    fun shouldBeActive(): Boolean {
        val target = lifeOwnerWeakReference.get()
        // With the default INITIALIZED, every state except DESTROYED counts as active; a collected
        // owner gives false.
        return target?.lifecycle?.currentState?.isAtLeast(from) ?: false
    }

    fun checkInActive(event: Lifecycle.Event): Boolean {
        return untilEvent == event
    }

    inner class LifecycleObserver(private val observer: Observer<in Lifecycle.Event>) : MainThreadDisposable(), LifecycleEventObserver {

        override fun onDispose() {
            val target = lifeOwnerWeakReference.get()
            target?.lifecycle?.removeObserver(this)

        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (!isDisposed) {
                observer.onNext(event)
            }
        }
    }
}

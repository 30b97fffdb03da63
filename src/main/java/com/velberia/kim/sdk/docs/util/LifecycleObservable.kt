/*
 * Exposes a LifecycleOwner's lifecycle events as an RxJava Observable. Each subscription made on
 * the main thread registers an observer that forwards every event as onNext until it is disposed,
 * and disposing removes it from the lifecycle. The owner is held softly, so once it is collected
 * nothing is registered and shouldBeActive returns false. The stream never completes on its own;
 * from and untilEvent feed only shouldBeActive and checkInActive.
 */
package com.velberia.kim.sdk.docs.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import java.lang.ref.SoftReference

@SchedulerSupport("mainThread")
class LifecycleObservable(
    owner: LifecycleOwner,
    private val from: Lifecycle.State = Lifecycle.State.INITIALIZED,
    private val untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
) :
    Observable<Lifecycle.Event>() {
    private val lifeOwnerWeakReference: SoftReference<LifecycleOwner>

    init {
        lifeOwnerWeakReference = SoftReference(owner)
    }

    override fun subscribeActual(observer: Observer<in Lifecycle.Event>) {
        if (!checkMainThread(observer)) {
            return
        }
        val listener = LifecycleObserver(observer)
        observer.onSubscribe(listener)
        // LifecycleRegistry replays events up to the current state, so a subscriber that joins
        // while RESUMED first gets ON_CREATE, ON_START and ON_RESUME.
        lifeOwnerWeakReference.get()?.lifecycle?.addObserver(listener)
    }

    fun shouldBeActive(): Boolean {
        val owner = lifeOwnerWeakReference.get()
        return owner?.lifecycle?.currentState?.isAtLeast(from) ?: false
    }

    fun checkInActive(event: Lifecycle.Event): Boolean {
        return untilEvent == event
    }

    inner class LifecycleObserver(private val observer: Observer<in Lifecycle.Event>) :
        MainThreadDisposable(), LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            // 即使绑定了 UI 生命周期，也要避免分发事件到已经取消订阅的 Observer
            if (!isDisposed) {
                observer.onNext(event)
            }
        }

        override fun onDispose() {
            lifeOwnerWeakReference.get()?.lifecycle?.removeObserver(this)
        }
    }
}

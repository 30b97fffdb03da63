/*
 * Cuts off any of the five Rx stream kinds once an `until` observable emits. The secondary
 * constructor derives `until` from a LifecycleObservable: it emits at once when the owner is no
 * longer active, and otherwise emits only the events that checkInActive accepts. Each apply
 * overload adapts `until` to the upstream type; Completable races the upstream against an error.
 */
package com.velberia.kim.sdk.docs.util

import androidx.lifecycle.Lifecycle
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.CompletableTransformer
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableTransformer
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.core.MaybeTransformer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import java.util.concurrent.CancellationException
import org.reactivestreams.Publisher

/**
 * 在生命周期到达取消订阅的时机时结束数据流：Observable、Flowable 直接完成，Maybe 空完成，
 * Single 与 Completable 以 CancellationException 结束
 */
open class LifecycleTransformer<T : Any> internal constructor(private val until: Observable<*>) :
    ObservableTransformer<T, T>, FlowableTransformer<T, T>, SingleTransformer<T, T>,
    MaybeTransformer<T, T>, CompletableTransformer {

    /**
     * 生命周期已结束（或 owner 已回收）时立即结束，否则在 untilEvent 时结束
     */
    constructor(observable: LifecycleObservable) : this(Observable.defer {
        // defer re-checks the state on each subscription, so a transformer built early still ends
        // a stream that is subscribed after the owner has gone.
        if (observable.shouldBeActive()) {
            observable.filter { observable.checkInActive(it) }
        } else {
            Observable.just(Lifecycle.Event.ON_DESTROY)
        }
    })

    override fun apply(upstream: Observable<T>): ObservableSource<T> = upstream.takeUntil(until)

    override fun apply(upstream: Flowable<T>): Publisher<T> =
        upstream.takeUntil(until.toFlowable(BackpressureStrategy.LATEST))

    /**
     * When until emits first, Single.takeUntil ends with a CancellationException instead of a
     * value.
     */
    override fun apply(upstream: Single<T>): SingleSource<T> = upstream.takeUntil(until.firstOrError())

    override fun apply(upstream: Maybe<T>): MaybeSource<T> = upstream.takeUntil(until.firstElement())

    /**
     * Whichever source terminates first wins, and ambArray disposes the other; a stop signal
     * arrives as a CancellationException error.
     */
    override fun apply(upstream: Completable): CompletableSource = Completable.ambArray(
        upstream,
        until.firstElement().flatMapCompletable { Completable.error(CancellationException()) }
    )
}

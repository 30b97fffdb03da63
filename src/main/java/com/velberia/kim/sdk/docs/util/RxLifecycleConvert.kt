package com.velberia.kim.sdk.docs.util

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.CancellationException

/**
 * Every overload takes either a View or a LifecycleOwner. Each call builds a new binding through
 * bind(), so no lifecycle observable is shared between two streams.
 */
object RxLifecycleConvert {
    /**
     * Binds a flow of events downstream to the View scope by using
     * [untilEvent] as the binding event.
     *
     * @param untilEvent the lifecycle event to bind upstream to
     */
    @JvmStatic
    fun <T : Any> bindLifecycle(
        observer: Observable<T>,
        view: View,
        untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
    ): Observable<T> {
        // The transformer's type argument is T, so the bound stream keeps the caller's element
        // type.
        val bind = bind<T>(view, untilEvent)
        return observer.compose(bind)
    }

    /**
     * Binds a flow of events downstream to the lifecycle upstream by using
     * [untilEvent] as the binding event.
     *
     * @param untilEvent the lifecycle event to bind upstream to
     */
    @JvmStatic
    fun <T : Any> bindLifecycle(
        observer: Observable<T>,
        owner: LifecycleOwner,
        untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
    ): Observable<T> {
        val bind = bind<T>(owner, untilEvent)
        return observer.compose(bind)
    }

    /**
     * Binds a flow of events downstream to the View scope by using
     * [untilEvent] as the binding event. The [Single] is turned into a [Maybe].
     *
     * @param untilEvent the lifecycle event to bind upstream to
     */
    @JvmStatic
    fun <T : Any> bindLifecycle(
        single: Single<T>,
        view: View,
        untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
    ): Maybe<T> {
        val bind = bind<T>(view, untilEvent)
        // The Single becomes a Maybe before binding, so callers get a Maybe back and must also
        // handle completion without a value.
        return single.toMaybe()
            .compose(bind)
    }

    /**
     * Binds a flow of events downstream to the lifecycle upstream by using
     * [untilEvent] as the binding event. The [Single] is turned into a [Maybe].
     *
     * @param untilEvent the lifecycle event to bind upstream to
     */
    @JvmStatic
    fun <T : Any> bindLifecycle(
        single: Single<T>,
        owner: LifecycleOwner,
        untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
    ): Maybe<T> {
        val bind = bind<T>(owner, untilEvent)
        // The Single is converted to a Maybe before compose, the same as in the View overload.
        return single.toMaybe()
            .compose(bind)
    }

    /**
     * Binds a flow of events downstream to the lifecycle specified by [untilEvent].
     *
     * @param untilEvent the lifecycle event to bind upstream to
     */
    @JvmStatic
    fun <T : Any> bindLifecycleWithError(
        single: Single<T>,
        view: View,
        untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
    ): Single<T> {
        // Unlike bindLifecycle for Single, there is no toMaybe step here and no error mapping. The
        // result stays a Single, and whatever the binding raises reaches onError unchanged.
        val bind = bind<T>(view, untilEvent)
        return single.compose(bind)
    }

    /**
     * Binds a flow of events downstream to the lifecycle specified by [untilEvent].
     *
     * @param untilEvent the lifecycle event to bind upstream to
     */
    @JvmStatic
    fun <T : Any> bindLifecycleWithError(
        single: Single<T>,
        owner: LifecycleOwner,
        untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
    ): Single<T> {
        // The Single is composed directly with no error mapping, the same as in the View overload.
        val bind = bind<T>(owner, untilEvent)
        return single.compose(bind)
    }

    /**
     * Binds a flow of events downstream to the View scope by using
     * [untilEvent] as the binding event.
     *
     * @param untilEvent the lifecycle event to bind upstream to
     */
    @JvmStatic
    fun <T : Any> bindLifecycle(
        maybe: Maybe<T>,
        view: View,
        untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
    ): Maybe<T> {
        val bind = bind<T>(view, untilEvent)
        return maybe.compose(bind)
    }

    /**
     * Binds a flow of events downstream to the lifecycle upstream by using
     * [untilEvent] as the binding event.
     *
     * @param untilEvent the lifecycle event to bind upstream to
     */
    @JvmStatic
    fun <T : Any> bindLifecycle(
        maybe: Maybe<T>,
        owner: LifecycleOwner,
        untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
    ): Maybe<T> {
        val bind = bind<T>(owner, untilEvent)
        return maybe.compose(bind)
    }

    /**
     * Binds a flow of events downstream to the View scope by using
     * [untilEvent] as the binding event.
     *
     * @param untilEvent the lifecycle event to bind upstream to
     */
    @JvmStatic
    fun <T : Any> bindLifecycle(
        flowable: Flowable<T>,
        view: View,
        untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
    ): Flowable<T> {
        val bind = bind<T>(view, untilEvent)
        return flowable.compose(bind)
    }

    /**
     * Binds a flow of events downstream to the lifecycle upstream by using
     * [untilEvent] as the binding event.
     *
     * @param untilEvent the lifecycle event to bind upstream to
     */
    @JvmStatic
    fun <T : Any> bindLifecycle(
        flowable: Flowable<T>,
        owner: LifecycleOwner,
        untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
    ): Flowable<T> {
        val bind = bind<T>(owner, untilEvent)
        return flowable.compose(bind)
    }

    /**
     * Binds a flow of events downstream to the View scope by using
     * [untilEvent] as the binding event.
     *
     * To end the bound stream gracefully instead, use the [bindLifecycleWithError]
     * overloads.
     *
     * @param untilEvent the lifecycle event to bind upstream to
     */
    @JvmStatic
    fun bindLifecycle(
        completable: Completable,
        view: View,
        untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
    ): Completable {
        // A Completable has no items, so Any only fills the transformer's type parameter.
        val bind = bind<Any>(view, untilEvent)
        return completable.compose(bind)
    }

    /**
     * Binds a flow of events downstream to the lifecycle upstream by using
     * [untilEvent] as the binding event.
     *
     * To end the bound stream gracefully instead, use the [bindLifecycleWithError]
     * overloads.
     *
     * @param untilEvent the lifecycle event to bind upstream to
     */
    @JvmStatic
    fun bindLifecycle(
        completable: Completable,
        owner: LifecycleOwner,
        untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
    ): Completable {
        // Any only fills the type parameter, as in the View overload.
        val bind = bind<Any>(owner, untilEvent)
        return completable.compose(bind)
    }

    /**
     * Binds a flow of events downstream to the View scope by using the
     * [Lifecycle.Event.ON_DESTROY] as the binding event.
     */
    @JvmStatic
    fun bindLifecycle(
        completable: Completable,
        view: View
    ): Completable {
        // @JvmStatic without @JvmOverloads gives Java only the full signature, so these
        // two-argument overloads let Java callers skip the event. Passing the event explicitly
        // resolves to the three-argument overload, not back to this one.
        return bindLifecycle(completable, view, Lifecycle.Event.ON_DESTROY)
    }

    /**
     * Binds a flow of events downstream to the lifecycle scope by using the
     * [Lifecycle.Event.ON_DESTROY] as the binding event.
     */
    @JvmStatic
    fun bindLifecycle(
        completable: Completable,
        owner: LifecycleOwner
    ): Completable {
        return bindLifecycle(completable, owner, Lifecycle.Event.ON_DESTROY)
    }

    /**
     * Binds a flow of events downstream to the View scope by using the
     * [Lifecycle.Event.ON_DESTROY] as the binding event.
     *
     * Note: [onErrorComplete] will only make the upstream [Completable] ignore errors type of [CancellationException],
     * so be careful use to your exceptions inside your chain of functions.
     */
    @JvmStatic
    fun bindLifecycleWithError(
        completable: Completable,
        view: View
    ): Completable {
        // This only supplies ON_DESTROY. The CancellationException handling is in the
        // three-argument overload.
        return bindLifecycleWithError(completable, view, Lifecycle.Event.ON_DESTROY)
    }

    /**
     * Binds a flow of events downstream to the lifecycle scope by using the
     * [Lifecycle.Event.ON_DESTROY] as the binding event.
     *
     * Note: [onErrorComplete] will only make the upstream [Completable] ignore errors type of [CancellationException],
     * so be careful use to your exceptions inside your chain of functions.
     */
    @JvmStatic
    fun bindLifecycleWithError(
        completable: Completable,
        owner: LifecycleOwner
    ): Completable {
        return bindLifecycleWithError(completable, owner, Lifecycle.Event.ON_DESTROY)
    }

    /**
     * Binds a flow of events downstream to the View scope by using the
     * [Lifecycle.Event.ON_DESTROY] as the binding event.
     */
    @JvmStatic
    fun <T : Any> bindLifecycleWithError(
        single: Single<T>,
        view: View
    ): Single<T> {
        return bindLifecycleWithError(single, view, Lifecycle.Event.ON_DESTROY)
    }

    /**
     * Binds a flow of events downstream to the lifecycle scope by using the
     * [Lifecycle.Event.ON_DESTROY] as the binding event.
     */
    @JvmStatic
    fun <T : Any> bindLifecycleWithError(
        single: Single<T>,
        owner: LifecycleOwner
    ): Single<T> {
        return bindLifecycleWithError(single, owner, Lifecycle.Event.ON_DESTROY)
    }

    /**
     * Binds a flow of events downstream to the View scope by using the
     * [Lifecycle.Event.ON_DESTROY] as the binding event.
     */
    @JvmStatic
    fun <T : Any> bindLifecycle(
        flowable: Flowable<T>,
        view: View
    ): Flowable<T> {
        return bindLifecycle(flowable, view, Lifecycle.Event.ON_DESTROY)
    }

    /**
     * Binds a flow of events downstream to the lifecycle scope by using the
     * [Lifecycle.Event.ON_DESTROY] as the binding event.
     */
    @JvmStatic
    fun <T : Any> bindLifecycle(
        flowable: Flowable<T>,
        owner: LifecycleOwner
    ): Flowable<T> {
        return bindLifecycle(flowable, owner, Lifecycle.Event.ON_DESTROY)
    }

    /**
     * Binds a flow of events downstream to the View scope. The default
     * binding event is the [Lifecycle.Event.ON_DESTROY]
     */
    @JvmStatic
    fun <T : Any> bindLifecycle(
        maybe: Maybe<T>,
        view: View
    ): Maybe<T> {
        return bindLifecycle(maybe, view, Lifecycle.Event.ON_DESTROY)
    }

    /**
     * Binds a flow of events downstream to the lifecycle scope. The default
     * binding event is the [Lifecycle.Event.ON_DESTROY]
     */
    @JvmStatic
    fun <T : Any> bindLifecycle(
        maybe: Maybe<T>,
        owner: LifecycleOwner
    ): Maybe<T> {
        return bindLifecycle(maybe, owner, Lifecycle.Event.ON_DESTROY)
    }

    /**
     * Binds a flow of events downstream to the View scope by using the
     * [Lifecycle.Event.ON_DESTROY] as the binding event.
     */
    @JvmStatic
    fun <T : Any> bindLifecycle(
        single: Single<T>,
        view: View
    ): Maybe<T> {
        return bindLifecycle(single, view, Lifecycle.Event.ON_DESTROY)
    }

    /**
     * Binds a flow of events downstream to the lifecycle scope. The default
     * binding event is the [Lifecycle.Event.ON_DESTROY].
     */
    @JvmStatic
    fun <T : Any> bindLifecycle(
        single: Single<T>,
        owner: LifecycleOwner
    ): Maybe<T> {
        return bindLifecycle(single, owner, Lifecycle.Event.ON_DESTROY)
    }

    /**
     * Binds a flow of events downstream to the View scope by using the
     * [Lifecycle.Event.ON_DESTROY] as the binding event.
     */
    @JvmStatic
    fun <T : Any> bindLifecycle(
        observer: Observable<T>,
        view: View
    ): Observable<T> {
        return bindLifecycle(observer, view, Lifecycle.Event.ON_DESTROY)
    }

    /**
     * Binds a flow of events downstream to the lifecycle scope. The default
     * binding event is the [Lifecycle.Event.ON_DESTROY].
     */
    @JvmStatic
    fun <T : Any> bindLifecycle(
        observer: Observable<T>,
        owner: LifecycleOwner
    ): Observable<T> {
        return bindLifecycle(observer, owner, Lifecycle.Event.ON_DESTROY)
    }

    /**
     * Binds a flow of events downstream to the View scope by using
     * [untilEvent] as the binding event.
     *
     * @param untilEvent the lifecycle event to bind upstream to
     *
     * Note: [onErrorComplete] will only make the upstream [Completable] ignore errors type of [CancellationException],
     * so be careful use to your exceptions inside your chain of functions.
     */
    @JvmStatic
    fun bindLifecycleWithError(
        completable: Completable,
        view: View,
        untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
    ): Completable {
        val bind = bind<Any>(view, untilEvent)
        // onErrorComplete comes after compose, so it also covers errors raised by the binding, not
        // only those from the source. Only CancellationException is turned into completion. For
        // example, an IOException still reaches onError, while a CancellationException ends in
        // onComplete.
        return completable.compose(bind)
            .onErrorComplete { error: Throwable -> error is CancellationException }
    }

    /**
     * Binds a flow of events downstream to the lifecycle upstream by using
     * [untilEvent] as the binding event.
     *
     * @param untilEvent the lifecycle event to bind upstream to
     *
     * Note: [onErrorComplete] will only make the upstream [Completable] ignore errors type of [CancellationException],
     * so be careful use to your exceptions inside your chain of functions.
     */
    @JvmStatic
    fun bindLifecycleWithError(
        completable: Completable,
        owner: LifecycleOwner,
        untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
    ): Completable {
        val bind = bind<Any>(owner, untilEvent)
        // The same order as the View overload applies. Moving onErrorComplete before compose would
        // leave errors from the binding unmapped.
        return completable.compose(bind)
            .onErrorComplete { error: Throwable -> error is CancellationException }
    }

    @JvmStatic
    fun <T : Any> bind(view: View, untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): LifecycleViewTransformer<T> {
        // The ending event is fixed here when the observable is built. Changing untilEvent later
        // does not affect a transformer that has already been created.
        val lifecycle = LifecycleViewObservable(view, untilEvent)
        return LifecycleViewTransformer(lifecycle)
    }

    @JvmStatic
    fun <T : Any> bind(owner: LifecycleOwner, untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): LifecycleTransformer<T> {
        // untilEvent is passed by name, and any other constructor parameters keep their defaults.
        val lifecycle = LifecycleObservable(owner, untilEvent = untilEvent)
        return LifecycleTransformer(lifecycle)
    }

}

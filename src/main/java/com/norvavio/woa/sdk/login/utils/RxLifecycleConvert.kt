package com.norvavio.woa.sdk.login.utils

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
 * @description: 将 Rxjava 生命周期绑定 activity 或者 fragment
 */
object RxLifecycleConvert {

    @JvmStatic
    @JvmOverloads
    /**
     * Observable 绑定到 fragment
     * @param view  fragment 对应的view
     * @param untilEvent 取消订阅的生命周期，默认是 ON_DESTROY
     */
    fun <T : Any> bindLifecycle(observer: Observable<T>, view: View, untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): Observable<T> {
        return observer.compose(bind(view,untilEvent))
    }

    @JvmStatic
    @JvmOverloads
    /**
     * Single 绑定到 fragment
     * @param view  fragment 对应的view
     * @param untilEvent 取消订阅的生命周期，默认是 ON_DESTROY
     */
    fun <T : Any> bindLifecycle(single: Single<T>, view: View,untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): Maybe<T> {
        // Converted to Maybe so the bound stream may complete without a value, which a Single may
        // not; callers therefore get a Maybe back.
        return single.toMaybe().compose(bind(view,untilEvent))
    }


    @JvmStatic
    @JvmOverloads
    /**
     * Single 绑定到 fragment
     * @param view  fragment 对应的view
     * @param untilEvent 取消订阅的生命周期，默认是 ON_DESTROY
     */
    fun <T : Any> bindLifecycleWithError(single: Single<T>, view: View, untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): Single<T> {
        // Stays a Single, so it can never end empty; whatever ends it early reaches the
        // subscriber's onError.
        return single.compose(bind(view,untilEvent))
    }

    @JvmStatic
    @JvmOverloads
    /**
     * Maybe 绑定到 fragment
     * @param view  fragment 对应的view
     * @param untilEvent 取消订阅的生命周期，默认是 ON_DESTROY
     */
    fun <T : Any> bindLifecycle(maybe: Maybe<T>, view: View, untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): Maybe<T> {
        return maybe.compose(bind(view,untilEvent))
    }

    @JvmStatic
    @JvmOverloads
    /**
     * Flowable 绑定到 fragment
     * @param view  fragment 对应的view
     * @param untilEvent 取消订阅的生命周期，默认是 ON_DESTROY
     */
    fun <T : Any> bindLifecycle(flowable: Flowable<T>, view: View, untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): Flowable<T> {
        return flowable.compose(bind(view,untilEvent))
    }

    @JvmStatic
    @JvmOverloads
    /**
     * Completable 绑定到 fragment
     * @param view  fragment 对应的view
     * @param untilEvent 取消订阅的生命周期，默认是 ON_DESTROY
     */
    fun bindLifecycle(completable: Completable, view: View, untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): Completable {
        return completable.compose(bind<Any>(view,untilEvent))
    }

    @JvmStatic
    @JvmOverloads
    /**
     * Completable 绑定到 fragment
     * @param view  fragment 对应的view
     * @param untilEvent 取消订阅的生命周期，默认是 ON_DESTROY
     */
    fun bindLifecycleWithError(completable: Completable, view: View, untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): Completable {
        // Only a CancellationException is turned into normal completion; any other error still
        // reaches the subscriber.
        return completable.compose(bind<Any>(view,untilEvent)).onErrorComplete{return@onErrorComplete it is CancellationException }
    }


    @JvmStatic
    /**
     *  绑定view的生命周期管理, 在 untilEvent 时机取消订阅
     * @param view  view
     * @param untilEvent 取消订阅的生命周期，默认是 ON_DESTROY
     */
    fun <T : Any> bind(view: View, untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): LifecycleViewTransformer<T> {
        // A new transformer is built on every call, so each bound stream carries its own view and
        // untilEvent.
        return LifecycleViewTransformer(LifecycleViewObservable(view,untilEvent))
    }


    /**
     * These overloads mirror the View ones; which set is used depends on whether the second
     * argument is a View or a LifecycleOwner.
     */
    @JvmStatic
    @JvmOverloads
    /**
     * Observable 绑定到 activity
     * @param owner    View.AttachActivity 对应的 acvitiy
     * @param untilEvent 取消订阅的生命周期，默认是 ON_DESTROY
     */
    fun <T : Any> bindLifecycle(observer: Observable<T>, owner: LifecycleOwner, untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): Observable<T> {
        return observer.compose(bind(owner,untilEvent))
    }

    @JvmStatic
    @JvmOverloads
    /**
     * Single 绑定到 activity
     * @param owner    View.AttachActivity 对应的 acvitiy
     * @param untilEvent 取消订阅的生命周期，默认是 ON_DESTROY
     */
    fun <T : Any> bindLifecycle(single: Single<T>, owner: LifecycleOwner,untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): Maybe<T> {
        // As with the View overload, toMaybe lets the stream complete empty instead of needing a
        // value.
        return single.toMaybe().compose(bind(owner,untilEvent))
    }


    @JvmStatic
    @JvmOverloads
    /**
     * Single 绑定到 activity
     * @param owner    View.AttachActivity 对应的 acvitiy
     * @param untilEvent 取消订阅的生命周期，默认是 ON_DESTROY
     */
    fun <T : Any> bindLifecycleWithError(single: Single<T>, owner: LifecycleOwner, untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): Single<T> {
        // Keeps the Single type, so the caller must handle every error itself.
        return single.compose(bind(owner,untilEvent))
    }

    @JvmStatic
    @JvmOverloads
    /**
     * Maybe 绑定到 activity
     * @param owner    View.AttachActivity 对应的 acvitiy
     * @param untilEvent 取消订阅的生命周期，默认是 ON_DESTROY
     */
    fun <T : Any> bindLifecycle(maybe: Maybe<T>, owner: LifecycleOwner, untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): Maybe<T> {
        return maybe.compose(bind(owner,untilEvent))
    }

    @JvmStatic
    @JvmOverloads
    /**
     * Flowable 绑定到 activity
     * @param owner    View.AttachActivity 对应的 acvitiy
     * @param untilEvent 取消订阅的生命周期，默认是 ON_DESTROY
     */
    fun <T : Any> bindLifecycle(flowable: Flowable<T>, owner: LifecycleOwner, untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): Flowable<T> {
        return flowable.compose(bind(owner,untilEvent))
    }

    @JvmStatic
    @JvmOverloads
    /**
     * Completable 绑定到 activity
     * @param owner    View.AttachActivity 对应的 acvitiy
     * @param untilEvent 取消订阅的生命周期，默认是 ON_DESTROY
     */
    fun bindLifecycle(completable: Completable, owner: LifecycleOwner, untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): Completable {
        return completable.compose(bind<Any>(owner,untilEvent))
    }

    @JvmStatic
    @JvmOverloads
    /**
     * Completable 绑定到 activity
     * @param owner    View.AttachActivity 对应的 acvitiy
     * @param untilEvent 取消订阅的生命周期，默认是 ON_DESTROY
     */
    fun bindLifecycleWithError(completable: Completable, owner: LifecycleOwner, untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): Completable {
        // A CancellationException becomes completion; all other errors propagate unchanged.
        return completable.compose(bind<Any>(owner,untilEvent)).onErrorComplete {
            return@onErrorComplete it is CancellationException
        }
    }

    @JvmStatic
    /**
     *  绑定activity生命周期管理, 在 untilEvent 时机取消订阅
     * @param owner    activity
     * @param untilEvent 取消订阅的生命周期，默认是 ON_DESTROY
     */
    fun <T : Any> bind(owner: LifecycleOwner, untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): LifecycleTransformer<T> {
        return LifecycleTransformer(LifecycleObservable(owner, untilEvent = untilEvent))
    }
}

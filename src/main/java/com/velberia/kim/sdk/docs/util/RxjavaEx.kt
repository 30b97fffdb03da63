/*
 * Adds extension functions that bind each RxJava stream type (Observable, Single, Maybe, Flowable,
 * Completable) to a lifecycle, taken either from a LifecycleOwner or from a View. Every function
 * only passes the receiver, the owner or view, and the event to the matching RxLifecycleConvert
 * overload and returns its result, so all binding behaviour lives there.
 */
package com.velberia.kim.sdk.docs.util

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * 生命周期绑定
 *
 * @param lifeOwner 生命周期拥有者
 * @param utilEvent 告知何时解绑 默认在Destory的时候
 */
fun <T : Any> Observable<T>.bindLifecycle(lifeOwner : LifecycleOwner, utilEvent : Lifecycle.Event = Lifecycle.Event.ON_DESTROY) : Observable<T>{
    return RxLifecycleConvert.bindLifecycle(this,lifeOwner,utilEvent)
}

/**
 * Unlike the other types, a Single bound this way comes back as a Maybe, so the declared type lets
 * the stream finish without an item and callers need an onComplete path besides onSuccess.
 */
fun <T : Any> Single<T>.bindLifecycle(lifeOwner : LifecycleOwner, utilEvent : Lifecycle.Event =Lifecycle.Event.ON_DESTROY) : Maybe<T>{
    return RxLifecycleConvert.bindLifecycle(this,lifeOwner,utilEvent)
}
/**
 * This variant keeps the Single type; it is sent to RxLifecycleConvert.bindLifecycleWithError
 * instead of bindLifecycle.
 */
fun <T : Any> Single<T>.bindLifecycleWithError(lifeOwner : LifecycleOwner, utilEvent : Lifecycle.Event = Lifecycle.Event.ON_DESTROY) : Single<T>{
    return RxLifecycleConvert.bindLifecycleWithError(this,lifeOwner,utilEvent)
}

fun <T : Any> Maybe<T>.bindLifecycle(lifeOwner : LifecycleOwner, utilEvent : Lifecycle.Event = Lifecycle.Event.ON_DESTROY) : Maybe<T>{
    return  RxLifecycleConvert.bindLifecycle(this,lifeOwner,utilEvent)
}

fun <T : Any> Flowable<T>.bindLifecycle(lifeOwner : LifecycleOwner, utilEvent : Lifecycle.Event = Lifecycle.Event.ON_DESTROY) : Flowable<T>{
    return RxLifecycleConvert.bindLifecycle(this,lifeOwner,utilEvent)
}

fun Completable.bindLifecycle(lifeOwner : LifecycleOwner, utilEvent : Lifecycle.Event = Lifecycle.Event.ON_DESTROY):Completable{
    return RxLifecycleConvert.bindLifecycle(this,lifeOwner,utilEvent)
}

/**
 * Both Completable functions have the same return type and differ only in which RxLifecycleConvert
 * method they call.
 */
fun Completable.bindLifecycleWithError(lifeOwner : LifecycleOwner, utilEvent : Lifecycle.Event = Lifecycle.Event.ON_DESTROY) : Completable{
    return RxLifecycleConvert.bindLifecycleWithError(this,lifeOwner,utilEvent)
}




/**
 * The View overloads mirror the LifecycleOwner ones one for one, with the same default event and
 * return types; only the second argument changes.
 */
fun <T : Any> Observable<T>.bindLifecycle(view: View, utilEvent : Lifecycle.Event = Lifecycle.Event.ON_DESTROY) : Observable<T>{
    return RxLifecycleConvert.bindLifecycle(this,view,utilEvent)
}

/**
 * As with the owner overload, binding a Single to a view yields a Maybe rather than a Single.
 */
fun <T : Any> Single<T>.bindLifecycle(view: View, utilEvent : Lifecycle.Event =Lifecycle.Event.ON_DESTROY) : Maybe<T>{
    return RxLifecycleConvert.bindLifecycle(this,view,utilEvent)
}
fun <T : Any> Single<T>.bindLifecycleWithError(view: View, utilEvent : Lifecycle.Event = Lifecycle.Event.ON_DESTROY) : Single<T>{
    return RxLifecycleConvert.bindLifecycleWithError(this,view,utilEvent)
}

fun <T : Any> Maybe<T>.bindLifecycle(view: View, utilEvent : Lifecycle.Event = Lifecycle.Event.ON_DESTROY) : Maybe<T>{
    return  RxLifecycleConvert.bindLifecycle(this,view,utilEvent)
}

fun <T : Any> Flowable<T>.bindLifecycle(view: View, utilEvent : Lifecycle.Event = Lifecycle.Event.ON_DESTROY) : Flowable<T>{
    return RxLifecycleConvert.bindLifecycle(this,view,utilEvent)
}

fun Completable.bindLifecycle(view: View, utilEvent : Lifecycle.Event = Lifecycle.Event.ON_DESTROY):Completable{
    return RxLifecycleConvert.bindLifecycle(this,view,utilEvent)
}

fun Completable.bindLifecycleWithError(view: View, utilEvent : Lifecycle.Event = Lifecycle.Event.ON_DESTROY) : Completable{
    return RxLifecycleConvert.bindLifecycleWithError(this,view,utilEvent)
}

/*
 * Extension functions that tie an RxJava stream to a LifecycleOwner or a View by passing the
 * stream to RxLifecycleConvert. Each stream type (Observable, Single, Maybe, Flowable,
 * Completable) has the same two overloads, and the ending event defaults to ON_DESTROY. Single is
 * the one type whose result type changes: bindLifecycle returns Maybe, while
 * bindLifecycleWithError keeps Single. Completable also has both variants.
 */
package com.norvavio.woa.sdk.login.utils

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

fun <T : Any> Observable<T>.bindLifecycle(
    lifeOwner: LifecycleOwner,
    utilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
): Observable<T> = RxLifecycleConvert.bindLifecycle(this, lifeOwner, utilEvent)

/**
 * The Maybe return type lets the bound stream complete with no value, so subscribers must handle
 * the empty case rather than expect onSuccess.
 */
fun <T : Any> Single<T>.bindLifecycle(
    lifeOwner: LifecycleOwner,
    utilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
): Maybe<T> = RxLifecycleConvert.bindLifecycle(this, lifeOwner, utilEvent)

/**
 * Keeps the Single type, so a subscriber always gets either a value or an error and never an empty
 * completion.
 */
fun <T : Any> Single<T>.bindLifecycleWithError(
    lifeOwner: LifecycleOwner,
    utilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
): Single<T> = RxLifecycleConvert.bindLifecycleWithError(this, lifeOwner, utilEvent)

fun <T : Any> Maybe<T>.bindLifecycle(
    lifeOwner: LifecycleOwner,
    utilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
): Maybe<T> = RxLifecycleConvert.bindLifecycle(this, lifeOwner, utilEvent)

fun <T : Any> Flowable<T>.bindLifecycle(
    lifeOwner: LifecycleOwner,
    utilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
): Flowable<T> = RxLifecycleConvert.bindLifecycle(this, lifeOwner, utilEvent)

fun Completable.bindLifecycle(
    lifeOwner: LifecycleOwner,
    utilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
): Completable = RxLifecycleConvert.bindLifecycle(this, lifeOwner, utilEvent)

fun Completable.bindLifecycleWithError(
    lifeOwner: LifecycleOwner,
    utilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
): Completable = RxLifecycleConvert.bindLifecycleWithError(this, lifeOwner, utilEvent)

/*=========== View 绑定 ===========*/

fun <T : Any> Observable<T>.bindLifecycle(
    view: View,
    utilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
): Observable<T> = RxLifecycleConvert.bindLifecycle(this, view, utilEvent)

/**
 * The View overloads mirror the LifecycleOwner ones above, with the same return types per stream
 * type; only the object passed as the lifecycle source differs.
 */
fun <T : Any> Single<T>.bindLifecycle(
    view: View,
    utilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
): Maybe<T> = RxLifecycleConvert.bindLifecycle(this, view, utilEvent)

fun <T : Any> Single<T>.bindLifecycleWithError(
    view: View,
    utilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
): Single<T> = RxLifecycleConvert.bindLifecycleWithError(this, view, utilEvent)

fun <T : Any> Maybe<T>.bindLifecycle(
    view: View,
    utilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
): Maybe<T> = RxLifecycleConvert.bindLifecycle(this, view, utilEvent)

fun <T : Any> Flowable<T>.bindLifecycle(
    view: View,
    utilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
): Flowable<T> = RxLifecycleConvert.bindLifecycle(this, view, utilEvent)

fun Completable.bindLifecycle(
    view: View,
    utilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
): Completable = RxLifecycleConvert.bindLifecycle(this, view, utilEvent)

fun Completable.bindLifecycleWithError(
    view: View,
    utilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
): Completable = RxLifecycleConvert.bindLifecycleWithError(this, view, utilEvent)

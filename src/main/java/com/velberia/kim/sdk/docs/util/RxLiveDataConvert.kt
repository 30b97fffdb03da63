package com.velberia.kim.sdk.docs.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable

/**
 * Turns a LiveData into a Flowable: each value the LiveData holds or later gets is emitted. The
 * observer is added and removed on the main thread, where LiveData requires it.
 */
object RxLiveDataConvert {

    @JvmStatic
    fun <T : Any> toFlowable(liveData: LiveData<T>): Flowable<T> {
        return Flowable.create<T>({ emitter ->
            val observer = Observer<T> { value ->
                if (value != null) {
                    emitter.onNext(value)
                }
            }
            liveData.observeForever(observer)
            emitter.setCancellable {
                AndroidSchedulers.mainThread().scheduleDirect { liveData.removeObserver(observer) }
            }
        }, BackpressureStrategy.LATEST).subscribeOn(AndroidSchedulers.mainThread())
    }
}

fun <T : Any> LiveData<T>.toFlowable(): Flowable<T> = RxLiveDataConvert.toFlowable(this)

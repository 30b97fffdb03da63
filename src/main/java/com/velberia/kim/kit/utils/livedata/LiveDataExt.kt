/*
 * Reads a LiveData value on the main thread for callers on any thread. The value comes back in one
 * of three ways: by callback on the main thread, by callback on a chosen executor such as disk IO,
 * or by blocking the caller until the read is done.
 */
package com.velberia.kim.kit.utils.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.norvavio.woa.lib.utils.ThreadManager

import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

/**
 * 为了解决在非主线程取LiveData的value值异常问题
 * [LiveData.getValue]
 */
fun <T : Any> LiveData<T>.getValueOnMain(observer: Observer<T>) {
    ThreadManager.getInstance().mainThread().execute {
        observer.onChanged(this.value)
    }
}

/**
 * 为了解决在非主线程取LiveData的value值异常问题 异步的扩展方法
 * [LiveData.getValue]
 */
fun <T : Any> LiveData<T>.getValueOnMainAwait(): T? {
    var result: T? = null
    val countDownLatch = CountDownLatch(1)
    ThreadManager.getInstance().mainThread().execute {
        // The main-thread write to result is seen by the waiting thread because countDown happens
        // before await returns.
        result = this.value
        countDownLatch.countDown()
    }
    try {
        countDownLatch.await()
    } catch (e: Exception) {}
    return result
}

/**
 * 为了解决在非主线程取LiveData的value值异常问题
 * [LiveData.getValue]
 */
fun <T : Any> LiveData<T>.getValueOnMainTo(executor: Executor, observer: Observer<T>) {
    ThreadManager.getInstance().mainThread().execute {
        // The value is captured on the main thread before the hop, so the executor gets that
        // snapshot and not a later value.
        val value = this.value
        executor.execute {
            observer.onChanged(value)
        }
    }
}

/**
 * 为了解决在非主线程取LiveData的value值异常问题
 * [LiveData.getValue]
 */
fun <T : Any> LiveData<T>.getValueOnMainToDiskIO(observer: Observer<T>) {
    this.getValueOnMainTo(ThreadManager.getInstance().diskIO(), observer)
}

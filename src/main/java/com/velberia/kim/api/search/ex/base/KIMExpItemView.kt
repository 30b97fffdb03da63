/*
 * Makes a list item view its own LifecycleOwner, so LiveData observers bound to an item follow the
 * item's visibility instead of the host screen. The host drives its state: onViewBind sets
 * CREATED, onViewAppear sets STARTED, onViewDisappear returns to CREATED and onViewRecycled sets
 * DESTROYED. Observers added through rebindObserver are stored by label with weak references, so
 * rebinding a reused view replaces the old observer instead of adding another one.
 */
package com.velberia.kim.api.search.ex.base

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.lang.ref.WeakReference

abstract class KIMExpItemView<D>(val itemView: View) : LifecycleOwner {
    private val lifecycleRegistry: LifecycleRegistry by lazy {
        LifecycleRegistry(this).apply {
            currentState = Lifecycle.State.INITIALIZED
        }
    }
    /**
     * Allocated only on the first rebindObserver call, so views that never observe anything create
     * no map.
     */
    private var _rebindAbleDataMap: HashMap<String, Pair<WeakReference<LiveData<*>>, WeakReference<Observer<*>>>>? =
        null
    private val rebindAbleDataMap
        get() = _rebindAbleDataMap ?: HashMap<String, Pair<WeakReference<LiveData<*>>, WeakReference<Observer<*>>>>().also { _rebindAbleDataMap = it }

    fun onViewBind(payloads: MutableList<Any>) {
        // Rebinding a view that is already visible keeps STARTED; dropping to CREATED here would
        // pause the observers of an item still on screen.
        if (lifecycleRegistry.currentState == Lifecycle.State.STARTED) {
            return
        }
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    abstract fun bindData(data: D, payloads: MutableList<Any>)

    open fun onAppear() {
    }

    fun onViewAppear() {
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        onAppear()
    }

    open fun onDisappear() {
    }

    fun onViewDisappear() {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        onDisappear()
    }

    /**
     * 回调方法，View已回收时回调该方法
     */
    open fun onRecycled() {
    }

    /**
     * 回调方法，View已回收时回调该方法
     */
    fun onViewRecycled() {
        destroyed()
        onRecycled()
    }

    /**
     * 在被重新绑定时，重新设置可绑定数据类型
     *
     * 如果该方法未在[KIMExpItemView.bindData]回调中调用, 可能导致生命周期紊乱
     *
     * @param label 可重复绑定数据的区分
     * @param liveData 可重复绑定数据
     * @param observer 绑定的Observer
     */
    fun <T> rebindObserver(label: String, liveData: LiveData<T>, observer: Observer<T>) {
        // The old pair is removed first so that a reused view never holds two observers for the
        // same label.
        removeExistObserver(label)
        liveData.observe(this, observer)
        rebindAbleDataMap[label] = WeakReference<LiveData<*>>(liveData) to WeakReference<Observer<*>>(observer)
    }

    /**
     * 如果不通过 rebindObserver 来管理可重复绑定的数据，也可以自己进行管理 LiveData
     */
    fun removeExistObserver(label: String) {
        _rebindAbleDataMap?.get(label)?.apply {
            val data = first.get()
            val observer = second.get()
            if (observer != null && data != null) {
                data.removeObserver(observer as Observer<Any>)
            }
            _rebindAbleDataMap?.remove(label)
        }
    }

    private fun destroyed() {
        // Once the owner is DESTROYED, LiveData removes every observer tied to it, so clear only
        // drops the stored references.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        clear()
    }

    private fun clear() {
        _rebindAbleDataMap?.clear()
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }
}

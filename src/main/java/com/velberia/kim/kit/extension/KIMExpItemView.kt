package com.velberia.kim.kit.extension

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.lang.ref.WeakReference

/**
 * The view of a list cell. It is its own lifecycle owner: created when bound, started while it appears on screen,
 * destroyed when recycled, so what it observes follows the item and not the page.
 */
abstract class KIMExpItemView<D>(val itemView: View) : LifecycleOwner {

    private val lifecycleRegistry: LifecycleRegistry by lazy {
        LifecycleRegistry(this).apply {
            currentState = Lifecycle.State.INITIALIZED
        }
    }

    private val rebindAbleDataMap = HashMap<String, Pair<WeakReference<LiveData<*>>, WeakReference<Observer<*>>>>()

    abstract fun onBindData(data: D, payloads: List<Any>)

    fun onViewBind(payloads: List<Any>?) {
        // A rebind of a visible view keeps it started.
        if (lifecycleRegistry.currentState == Lifecycle.State.STARTED) {
            return
        }
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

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

    fun onViewRecycled() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        rebindAbleDataMap.clear()
        onRecycled()
    }

    /**
     * 在被重新绑定时，重新设置可绑定数据: the observer bound earlier under the same label is removed first.
     */
    fun <T> rebindObserver(label: String, liveData: LiveData<T>, observer: Observer<T>) {
        removeExistObserver(label)
        liveData.observe(this, observer)
        rebindAbleDataMap[label] = WeakReference<LiveData<*>>(liveData) to WeakReference<Observer<*>>(observer)
    }

    @Suppress("UNCHECKED_CAST")
    fun removeExistObserver(label: String) {
        rebindAbleDataMap.remove(label)?.apply {
            val data = first.get()
            val observer = second.get()
            if (observer != null && data != null) {
                (data as LiveData<Any?>).removeObserver(observer as Observer<Any?>)
            }
        }
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }
}

/*
 * A RecyclerView holder that is its own LifecycleOwner, moved through states by
 * LifeCycleListAdapter's callbacks. Bind sets CREATED, attach sets STARTED, and detach returns to
 * CREATED. Recycling destroys the lifecycle and drops the registry, so the next use starts with a
 * fresh one. Observers added under a label with rebindObserver replace any earlier observer with
 * the same label.
 */
package com.velberia.kim.widgets.rv

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.norvavio.woa.lib.wlog.WLog
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * 描述：带生命周期的recyclerView的Holder
 */
abstract class LifeCycleOwnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ILifeCycleOwnerViewHolder {
    companion object {
        private const val TAG = "LifeCycleOwnerViewHolder"
    }

    /**
     * Nulled on destroy because a DESTROYED registry cannot move back. getLifecycle then creates a
     * new one in INITIALIZED.
     */
    private var lifecycleRegistry: LifecycleRegistry? = null

    /**
     * Maps a label to weak references to the LiveData and Observer registered under it. The map is
     * created lazily by getRebindAbleDataMap.
     */
    private var _rebindAbleDataMap: HashMap<String, Pair<WeakReference<LiveData<Any>>?,
            WeakReference<Observer<Any>>?>>? = null

    private fun getRebindAbleDataMap() = _rebindAbleDataMap ?: HashMap<String, Pair<WeakReference<LiveData<Any>>?,
            WeakReference<Observer<Any>>?>>().also {
        _rebindAbleDataMap = it
    }

    override fun getLifecycle(): Lifecycle {
        if (lifecycleRegistry == null) {
            lifecycleRegistry = LifecycleRegistry(this).also {
                it.currentState = Lifecycle.State.INITIALIZED
            }
        }
        return lifecycleRegistry!!
    }

    final override fun onBindView(payloads: MutableList<Any>?) {
        val registry = lifecycle as LifecycleRegistry
        // Rebinding an item that is already on screen keeps it STARTED. Otherwise its observers
        // would be deactivated until the next attach.
        if (registry.currentState == Lifecycle.State.STARTED) {
            return
        }
        registry.currentState = Lifecycle.State.CREATED
    }

    final override fun onAppear() {
        (lifecycle as LifecycleRegistry).currentState = Lifecycle.State.STARTED
    }

    final override fun onDisappear() {
        (lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
    }

    final override fun onRecycled() {
        destroyed()
    }

    /**
     * Moving to DESTROYED makes LiveData drop every observer bound to this owner, so the label map
     * is cleared to match.
     */
    private fun destroyed() {
        (lifecycle as LifecycleRegistry).currentState = Lifecycle.State.DESTROYED
        lifecycleRegistry = null
        _rebindAbleDataMap?.clear()
    }

    /**
     * Same teardown as recycling, for when the host goes away without the holder being recycled.
     */
    fun onHostDestroyed() {
        destroyed()
    }

    /**
     * Replacing by label means binding new data to a reused holder leaves only one observer for
     * that label. The observer receives values only while the holder is STARTED, meaning while it
     * is attached.
     */
    fun <T> rebindObserver(label: String, liveData: LiveData<T>, observer: Observer<T>) {
        removeExistObserver(label)
        liveData.observe(this, observer)
        getRebindAbleDataMap()[label] = Pair(WeakReference<LiveData<Any>>(liveData as LiveData<Any>),
            WeakReference<Observer<Any>>(observer as Observer<Any>))
    }

    /**
     * The entry is removed even if either weak reference has already been cleared.
     */
    fun removeExistObserver(label: String) {
        _rebindAbleDataMap?.get(label)?.let { (dataRef, obsRef) ->
            val liveData = dataRef?.get()
            obsRef?.get()?.let { observer ->
                liveData?.removeObserver(observer)
                WLog.debugLog(TAG, "${this@LifeCycleOwnerViewHolder} removeExistObserver, position:${bindingAdapterPosition}")
            }
            _rebindAbleDataMap?.remove(label)
        }

    }

}

/*
 * Shares one recycled view pool among all RecyclerViews under the same lifecycle owner. The first
 * view attached under an owner donates its own pool, and later views are switched to that pool. An
 * owner's entry is dropped when it is destroyed, and a lazy companion provides the single
 * instance.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.norvavio.woa.lib.wlog.WLog

class KRichTextRecyclerViewPoolHolder private constructor() {
    private val poolMap = linkedMapOf<LifecycleOwner, RecyclerView.RecycledViewPool>()

    fun attachPool(recyclerView: RecyclerView) {
        val owner = recyclerView.findViewTreeLifecycleOwner()
        // A view with no tree lifecycle owner keeps its own pool and is not tracked.
        if (owner != null) {
            val pool = poolMap.get(owner)
            if (pool == null) {
                val recycledViewPool = recyclerView.recycledViewPool
                // The observer is added only when an owner's pool is first stored, so each owner
                // gets one observer.
                owner.lifecycle.addObserver(LifecycleEventObserver { source, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        remove(source)
                        WLog.debugLog(TAG, "remove pool:$source")
                    }
                })
                // The first view already uses this pool, so it needs no setRecycledViewPool call.
                poolMap.put(owner, recycledViewPool)
                WLog.debugLog(TAG, "put pool:$recycledViewPool")
            } else {
                WLog.debugLog(TAG, "recyclerview:$recyclerView set pool:$pool")
                recyclerView.setRecycledViewPool(pool)
            }
        }
    }

    fun remove(source: LifecycleOwner) {
        // Removing an owner that was never stored does nothing.
        poolMap.remove(source)
    }

    companion object {
        val instance: KRichTextRecyclerViewPoolHolder by lazy { KRichTextRecyclerViewPoolHolder() }

        private const val TAG = "KRichTextRecyclerViewPoolHolder"
    }
}

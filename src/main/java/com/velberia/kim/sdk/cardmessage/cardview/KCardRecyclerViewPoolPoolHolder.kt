/*
 * Shares one RecycledViewPool among all card views that have the same LifecycleOwner. The first
 * view attached under an owner gives its own pool as the shared one and registers an observer that
 * drops the entry on ON_DESTROY. Later views under that owner adopt the stored pool. A single
 * holder is reached through the lazy companion instance.
 */
package com.velberia.kim.sdk.cardmessage.cardview

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.norvavio.woa.lib.wlog.WLog

/**
 * 管理所有卡片消息列表的池子，仅对应 lifecycle owner 存在才可以使用
 */
class KCardRecyclerViewPoolPoolHolder private constructor(){

    private val poolMap: MutableMap<LifecycleOwner, RecyclerView.RecycledViewPool> = mutableMapOf()

    fun attachPool(recyclerView: RecyclerView)  {
        // A view with no lifecycle owner in its tree keeps its own pool and is not tracked.
        val lifecycleOwner = recyclerView.findViewTreeLifecycleOwner() ?: return
        poolMap[lifecycleOwner]?.let {
            WLog.debugLog(
                "KCardRecyclerViewPoolPoolHolder",
                "recyclerview:$recyclerView set pool:$it"
            )
            recyclerView.setRecycledViewPool(it)
        } ?: run {
            // The first view under an owner supplies its current pool, and the observer is added
            // only once, when that entry is created.
            val pool = recyclerView.recycledViewPool
            lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver{
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        remove(source)
                        WLog.debugLog("KCardRecyclerViewPoolPoolHolder", "remove pool:$source")
                    }
                }
            })
            poolMap[lifecycleOwner] = pool
            WLog.debugLog("KCardRecyclerViewPoolPoolHolder", "put pool:$pool")
        }
    }

    fun remove(source: LifecycleOwner) {
        poolMap.remove(source)
    }

    companion object {
        /**
         * lazy creates the holder on first access, and with the default mode that creation is
         * synchronized.
         */
        val instance by lazy { KCardRecyclerViewPoolPoolHolder() }
    }
}

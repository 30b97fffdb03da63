/*
 * Contract for a view holder that is its own lifecycle owner, driven by adapter callbacks for
 * binding, appearing, disappearing and recycling.
 */
package com.velberia.kim.widgets.rv

import androidx.lifecycle.LifecycleOwner

/**
 * 描述：生命周期Holder
 */
interface ILifeCycleOwnerViewHolder : LifecycleOwner {
    fun onBindView(payloads: MutableList<Any>?)

    fun onAppear()

    fun onDisappear()

    fun onRecycled()
}

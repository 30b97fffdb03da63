/*
 * Defines a cell that forwards each binding and lifecycle call to its item view. Appear, disappear
 * and recycle calls reach the view first and then an empty protected hook that subclasses may
 * override. Subclasses must supply onCreateView.
 */
package com.velberia.kim.kit.extension

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.norvavio.woa.lib.meatframe.Meat

abstract class KIMExpBaseCell<IV : KIMExpItemView<D>, D : Data> : Meat {

    open fun onBindData(view: IV, data: D, payloads: List<Any>) {
        view.onBindData(data, payloads)
    }

    fun getLifecycle(view: IV): Lifecycle {
        return view.getLifecycle()
    }

    fun onViewBind(view: IV, payloads: List<Any>?) {
        view.onViewBind(payloads)
    }

    /**
     * The view is notified before the onAppear hook runs, and the disappear and recycle methods
     * use the same order.
     */
    fun onViewAppear(view: IV) {
        view.onViewAppear()
        onAppear(view)
    }

    protected open fun onAppear(view: IV) {}

    fun onViewDisappear(view: IV) {
        view.onViewDisappear()
        onDisappear(view)
    }

    protected open fun onDisappear(view: IV) {}

    fun onViewRecycled(view: IV) {
        view.onViewRecycled()
        onRecycled(view)
    }

    protected open fun onRecycled(view: IV) {}

    abstract fun onCreateView(parent: ViewGroup): IV
}

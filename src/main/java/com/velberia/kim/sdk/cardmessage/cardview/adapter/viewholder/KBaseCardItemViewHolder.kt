package com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItem
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItemAdapter
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItemPayloadDiff
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardViewHolderFactory
import com.velberia.kim.widgets.rv.LifeCycleOwnerViewHolder

abstract class KBaseCardItemViewHolder<T : KCardItem>(itemView: View) : LifeCycleOwnerViewHolder(itemView) {

    protected lateinit var data: T
        private set

    protected val context: Context = itemView.context

    /**
     * Unbind from a bound view holder; does nothing by default.
     */
    open fun unbind() {}

    /**
     * 仅限调用bindData
     */
    internal fun bindListItem(item: KCardItem, diff: KCardItemPayloadDiff? = null) {
        // The cast to T is erased and unchecked. Callers must pass the item type this holder was
        // created for.
        this.data = item as T
        this.bindData(item, diff)
    }

    /**
     * Forwards the long press to the parent, giving false when the parent is not a ViewGroup.
     */
    protected fun rootLongClick(): Boolean = (itemView.parent as? ViewGroup)?.performLongClick() ?: false

    protected fun rootClick() { (itemView.parent as? ViewGroup)?.performClick() }

    abstract fun bindData(data: T, payloadDiff: KCardItemPayloadDiff? = null)


    open fun getUserExtra(): Map<String?, Any?>? {
        // Returns null when the holder is not bound through a KCardItemAdapter.
        return (bindingAdapter as? KCardItemAdapter)?.viewHolderFactory?.userExtra
    }

    /**
     * Signals that View which ViewHolder contains is added to window.
     */
    open fun onAttachedToWindow() {
    }

    /**
     * Signals that View which ViewHolder contains is removed from window.
     */
    open fun onDetachedFromWindow() {
    }

}

/*
 * Adapts a list of card items to a RecyclerView by handing view-type choice and holder creation to
 * a KCardViewHolderFactory. The diff-based LifeCycleListAdapter base compares items with
 * KCardItemDiffCallback. Binding, recycling and window attach and detach are forwarded to each
 * KBaseCardItemViewHolder. The listener and extra setters only store values on the factory, so
 * when they take effect depends on whether the factory reads them at holder creation or at click
 * time.
 */
package com.velberia.kim.sdk.cardmessage.cardview.adapter

import android.view.ViewGroup

import com.velberia.kim.api.cardmessage.KIMExpCardEventListener
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListListenerGroup
import com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.KBaseCardItemViewHolder
import com.velberia.kim.widgets.rv.LifeCycleListAdapter
import com.norvavio.woa.lib.wlog.WLog

/**
 * getItemViewType and onCreateViewHolder use the same factory, so every type code returned for an
 * item maps back to a matching holder.
 */
class KCardItemAdapter(
    val viewHolderFactory: KCardViewHolderFactory
) :
    LifeCycleListAdapter<KCardItem, KBaseCardItemViewHolder<out KCardItem>>(
        KCardItemDiffCallback,
    ) {
    override fun getItemViewType(position: Int): Int {
        // The type code comes from the item's subclass; for example, a KCardItem.TextItem yields
        // 1001, which onCreateViewHolder turns into a KCardItemTextViewHolder.
        return viewHolderFactory.getItemViewType(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): KBaseCardItemViewHolder<out KCardItem> {
        WLog.debugLog("KCardRecyclerViewPoolPoolHolder", "create view holder, type:$viewType")
        return viewHolderFactory.createViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(
        holder: KBaseCardItemViewHolder<out KCardItem>, position: Int
    ) {
        super.onBindViewHolder(holder, position)
        WLog.debugLog("KCardRecyclerViewPoolPoolHolder", "bind view holder, holder:$holder")
        val item = getItem(position)
        holder.bindListItem(item)
    }

    override fun onBindViewHolder(
        holder: KBaseCardItemViewHolder<out KCardItem>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        WLog.debugLog("KCardRecyclerViewPoolPoolHolder", "bind view holder, holder:$holder")
        val item = getItem(position)
        // Payloads are not inspected: a partial change notification rebinds the whole item, the
        // same as a full bind.
        holder.bindListItem(item)
    }

    override fun onViewRecycled(holder: KBaseCardItemViewHolder<out KCardItem>) {
        super.onViewRecycled(holder)
        // The holder is cleared after the base recycle handling, before the pool hands it out for
        // another position.
        holder.unbind()
    }

    override fun onViewAttachedToWindow(holder: KBaseCardItemViewHolder<out KCardItem>) {
        super.onViewAttachedToWindow(holder)
        holder.onAttachedToWindow()
    }

    override fun onViewDetachedFromWindow(holder: KBaseCardItemViewHolder<out KCardItem>) {
        // This reverses the attach order: the holder is notified before the base here, while on
        // attach the base runs first.
        holder.onDetachedFromWindow()
        super.onViewDetachedFromWindow(holder)
    }

    @Deprecated("此监听器与消息强绑定，仅适用消息列表，不推荐使用", ReplaceWith("this.setListener()"))
    fun setListeners(listeners: KMessageListListenerGroup?) {
        // The factory passes this group into holder constructors, so only holders created after
        // this call receive it.
        viewHolderFactory.setListenerGroup(listeners)
    }

    fun setListener(listener: KIMExpCardEventListener?) {
        // This takes effect for existing holders too, because the factory's wrapper reads the
        // listener on each click. Passing null stops callbacks, but statistics are still recorded
        // if message params are set.
        viewHolderFactory.setCardEventListener(listener)
    }


    /**
     * 自定义消息卡片群体数据
     */
    fun setUserExtra(extra: Map<String?, Any?>?) {
        // The factory sends this map in place of the holder's extra for link and media clicks. For
        // action clicks it merges the map over the holder's extra.
        viewHolderFactory.setUserExtra(extra)
    }

    /**
     * 消息信息
     */
    fun setMsgExtra(extra: KCardViewHolderFactory.MsgExtParams?) {
        // Passing null turns off click statistics, but clicks are still forwarded.
        viewHolderFactory.setMsgParams(extra)
    }

}

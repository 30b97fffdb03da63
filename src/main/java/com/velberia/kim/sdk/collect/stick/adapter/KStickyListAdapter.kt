/*
 * List adapter for stick items whose views are created by cells registered with the KIM service.
 * At construction, each registered cell is indexed by a view type derived from its binding class.
 * getItemViewType derives the same kind of key from each item's class, so onCreateViewHolder can
 * look up the matching cell. Item types with no cell use the cell registered for
 * KExpStickMsgUnsupportedItem.
 */
package com.velberia.kim.sdk.collect.stick.adapter

import android.view.ViewGroup
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.getBindingClass
import com.velberia.kim.kit.extension.getBindingItemViewType
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListListenerGroup
import com.velberia.kim.sdk.collect.stick.cells.KExpStickMsgUnsupportedItem
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickBaseCell
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickBaseItemView
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickItem
import com.velberia.kim.widgets.rv.LifeCycleListAdapter

class KStickyListAdapter : LifeCycleListAdapter<KIMExpStickItem, KEStickMeatViewHolder>(
    KStickListItemDiffCallback
) {

    private var mListenerGroup: KMessageListListenerGroup? = null
    private var mUnSupportMessageListenerGroup: KMessageListListenerGroup? = null

    /**
     * Maps view type to cell. If two cells share a type, the one added later replaces the earlier
     * one.
     */
    private val cellMap: MutableMap<Int, KIMExpStickBaseCell<KIMExpStickBaseItemView<KIMExpStickItem>, KIMExpStickItem>> =
        mutableMapOf()


    init {
        // The service result is used only when it is a List. Otherwise cellMap stays empty and
        // every view type goes to the unsupported-item cell.
        KIM.getService().getMeatsOnBone(KIMExpStickBaseCell::class.java)?.takeIf {
            it is List<*>
        }?.also {
            (it as? List<KIMExpStickBaseCell<KIMExpStickBaseItemView<KIMExpStickItem>, KIMExpStickItem>>)?.forEach {
                cellMap[getBindingItemViewType(getBindingClass(it))] = it
            }
        }
    }

    /**
     * Uses the same stable id that KStickListItemDiffCallback compares for identity.
     */
    override fun getItemId(position: Int): Long = getItem(position).getStableId()

    override fun getItemViewType(position: Int): Int =
        getBindingItemViewType(getItem(position).javaClass)

    fun getStickItem(position: Int): KIMExpStickItem {
        return getItem(position)
    }


    /**
     * A view type is looked up in cellMap first, and the fallback cell is used only when no entry
     * exists.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KEStickMeatViewHolder {
        return cellMap[viewType]?.let {
            val iv = it.onCreateView(parent)
            KEStickMeatViewHolder(it, iv)
        } ?: (cellMap[getBindingItemViewType(KExpStickMsgUnsupportedItem::class.java)] as KIMExpStickBaseCell<KIMExpStickBaseItemView<KIMExpStickItem>, KIMExpStickItem>).let {
            // 未注册的类型使用兜底 cell
            val iv = it.onCreateView(parent)
            KEStickMeatViewHolder(it, iv)
        }
    }

    override fun onBindViewHolder(holder: KEStickMeatViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // A full bind passes an empty payload list, so the view rebinds everything.
        bind(position, holder, mutableListOf())
    }

    override fun onBindViewHolder(holder: KEStickMeatViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // A partial bind carries the diffs produced by getChangePayload.
        bind(position, holder, payloads)
    }

    private fun bind(position: Int, holder: KEStickMeatViewHolder, payloads: List<Any>) {
        val item = getItem(position)
        holder.onBindData(item, payloads)
    }

    /**
     * Replaces any listener groups that were set before.
     */
    fun setListenerGroup(
        listenerGroup: KMessageListListenerGroup,
        unSupportListenerGroup: KMessageListListenerGroup
    ) {
        mListenerGroup = listenerGroup
        mUnSupportMessageListenerGroup = unSupportListenerGroup
    }

}

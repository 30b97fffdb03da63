/*
 * Base for member list row holders: bindListItem stores the item as typed data, then passes it and
 * an optional change payload to the subclass's bindData; unbind clears assumerId, and the attach
 * and detach hooks are empty by default.
 */
package com.velberia.kim.kit.group.ui.member.list.adapter

import android.content.Context
import android.view.View
import com.velberia.kim.kit.group.ui.member.list.models.KMemberListItem
import com.velberia.kim.widgets.rv.LifeCycleOwnerViewHolder

abstract class KBaseMemberItemViewHolder<T : KMemberListItem>(itemView: View) : LifeCycleOwnerViewHolder(itemView) {
    protected lateinit var data: T
        private set

    /**
     * 上下文
     */
    protected val context: Context = itemView.context

    var assumerId: String = ""

    open fun onAttachedToWindow() {

    }

    open fun onDetachedFromWindow() {

    }

    open fun unbind() {
        assumerId = ""
    }

    /*
    绑定数据
     */
    abstract fun bindData(data: T, diff: KMemberListItemPayloadDiff?)

    internal fun bindListItem(memberListItem: KMemberListItem, diff: KMemberListItemPayloadDiff? = null) {
        // Set before bindData so subclasses can already read data there.
        data = memberListItem as T
        bindData(memberListItem as T, diff)
    }
}

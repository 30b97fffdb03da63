/*
 * View-side contract of the message list. It covers the item count, registration of adapter data
 * observers, and switching between content, empty and error states. It also gives access to the
 * status layout, which may be null.
 */
package com.velberia.kim.kit.extension.msg.list.inter

import androidx.recyclerview.widget.RecyclerView

import com.norvavio.woa.lib.wui.uistatus.UiStatusLayout

interface KMessageListViewInter {

    fun getItemCount(): Int

    fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)

    fun showContent()

    fun showEmpty()

    fun showError()

    fun getUiStatusLayout(): UiStatusLayout?

}

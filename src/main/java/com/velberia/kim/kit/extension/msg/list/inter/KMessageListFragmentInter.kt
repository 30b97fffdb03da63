/*
 * Contract that a message list fragment exposes to extensions. It offers actions to refresh the
 * first page and leave multi-select mode. It also gives access to its title bar, bottom-right
 * container, list view and view model.
 */
package com.velberia.kim.kit.extension.msg.list.inter

import android.widget.FrameLayout

import com.norvavio.woa.lib.wui.widget.CommonTitleBar

interface KMessageListFragmentInter {

    fun refreshFirstPage()

    fun exitMultiSelectMode()

    fun getCommonTitleBar(): CommonTitleBar

    fun getRightBottomContainer(): FrameLayout

    fun getKMessageListViewInter(): KMessageListViewInter

    fun getKMessageListViewModelInter(): KMessageListViewModelInter

}

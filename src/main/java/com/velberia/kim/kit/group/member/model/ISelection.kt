/*
 * Sets out what a member list page exposes for selection: chat and department ids, a lifecycle
 * owner, its selectable state, its page mode, and per-user selected and changeable checks.
 */
package com.velberia.kim.kit.group.member.model

import androidx.lifecycle.LifecycleOwner

interface ISelection {
    /**
     * 获取当前一组的标识
     */
    fun getChatID(): String?

    /**
     * 页面上级联选择
     */
    fun getDepartmentId(): String?

    fun getLifecycleOwner(): LifecycleOwner

    /**
     * 是否可以选择
     */
    fun isSelectable() : Int
    /**
     * The constants below give the mode values 0, 1 and 2.
     */
    fun pageSelectMode() : Int

    fun isSelected(userId: String) : Boolean

    fun changeable(userId: String) : Boolean

    companion object {
        // 都不可选
        const val PAGE_SELECT_MODE_DISABLE = 0 // 都不可选择
        // 单选
        const val PAGE_SELECT_MODE_SINGLE = 1 // item都是单选的

        // item都可以多选的
        const val PAGE_SELECT_MODE_MULTI = 2
    }

}

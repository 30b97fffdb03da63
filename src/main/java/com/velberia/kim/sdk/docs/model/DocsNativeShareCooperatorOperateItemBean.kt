/*
 * Models one selectable permission option row for diff-based list updates.
 */
package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.util.DiffUtilItem

data class DocsNativeShareCooperatorOperateItemBean(val permission: String, var serverPermission: String, var select: Boolean, val textColor: Int, val isLastItem: Boolean = false) : DiffUtilItem {

    /**
     * Compares only permission and select; changes to serverPermission, textColor or isLastItem
     * alone read as unchanged.
     */
    override fun areContentsTheSame(other: Any): Boolean {
        return other is DocsNativeShareCooperatorOperateItemBean
                && other.permission == permission
                && other.select == select
    }
}

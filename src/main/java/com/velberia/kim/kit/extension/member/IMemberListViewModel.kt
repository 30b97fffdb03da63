/*
 * Member-list operations for menu cells; removeMember does nothing unless overridden.
 */
package com.velberia.kim.kit.extension.member

/**
 * 成员列表的操作接口，默认实现为空
 */
interface IMemberListViewModel {
    fun removeMember(uid: String) {
    }
}

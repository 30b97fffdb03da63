/*
 * Callbacks the holder factory hands to row holders: most row kinds get the click listener, only
 * member rows get long-click, and only recent-chat rows get selection.
 */
package com.velberia.kim.kit.group.ui.member.list.adapter

import com.velberia.kim.kit.group.ui.member.list.KMemberListView

interface KMemberListListenerGroup {
    /**
     * 成员点击事件
     */
    val memberClickListener: KMemberListView.MemberClickListener

    /**
     * 成员长按事件
     */
    val memberLongClickListener: KMemberListView.MemberLongClickListener

    /**
     * 选中事件
     */
    val itemSelectedListener: KMemberListView.OnItemSelectedListener
}

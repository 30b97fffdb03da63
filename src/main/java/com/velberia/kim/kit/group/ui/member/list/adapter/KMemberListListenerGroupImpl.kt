/*
 * Holds the click, long-click and item-selection listeners for the member list, each backed by a
 * KListenerDelegate seeded from a constructor argument that defaults to the matching DEFAULT. Each
 * delegate gets a factory that builds a forwarding object, and that object looks up its target
 * through realListener() on every call instead of holding one fixed listener.
 */
package com.velberia.kim.kit.group.ui.member.list.adapter

import android.view.MotionEvent
import android.view.View
import com.velberia.kim.kit.group.ui.member.list.KMemberListView
import com.velberia.kim.kit.group.ui.member.list.models.KMemberListItem
import com.velberia.kim.kit.utils.KListenerDelegate

/**
 * 仅仅是定义接口的实现类，不对外暴露
 */
internal class KMemberListListenerGroupImpl(
    chatClickListener: KMemberListView.MemberClickListener = KMemberListView.MemberClickListener.DEFAULT,
    chatLongClickListener: KMemberListView.MemberLongClickListener = KMemberListView.MemberLongClickListener.DEFAULT,
    itemSelectedListener: KMemberListView.OnItemSelectedListener = KMemberListView.OnItemSelectedListener.DEFAULT
) : KMemberListListenerGroup {

    override var memberClickListener by KListenerDelegate(chatClickListener) { realListener ->
        object : KMemberListView.MemberClickListener {
            override fun onClick(item: KMemberListItem) {
                // realListener() is invoked per click rather than stored, so the listener is
                // resolved when the event fires.
                realListener().onClick(item)
            }
        }
    }

    override var memberLongClickListener by KListenerDelegate(chatLongClickListener) { realListener ->
        object : KMemberListView.MemberLongClickListener {
            override fun onLongClick(
                view: View,
                motionEvent: MotionEvent,
                memberItem: KMemberListItem
            ) {
                // All three arguments pass through untouched, in the same order.
                realListener().onLongClick(view, motionEvent, memberItem)
            }
        }
    }

    override var itemSelectedListener by KListenerDelegate(itemSelectedListener) { realListener ->
        object : KMemberListView.OnItemSelectedListener {
            override fun onItemSelected(item: KMemberListItem, selected: Boolean): Boolean {
                // The resolved listener's Boolean result goes back to the caller unchanged.
                return realListener().onItemSelected(item, selected)
            }
        }
    }
}

/*
 * Base for member-list menu entries: subclasses decide through checkSelfPermission whether an
 * operator may act on an operand, give a title via item and handle clicks; updateListViewModel
 * stores the list view model only weakly.
 */
package com.velberia.kim.kit.extension.member

import android.content.Context
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.kit.ui.message.member.KOperandUser
import com.norvavio.woa.lib.meatframe.Meat
import java.lang.ref.WeakReference

abstract class KEBaseMemberListMenuCell : Meat {

    private var listRef: WeakReference<IMemberListViewModel>? = null

    fun updateListViewModel(listViewModel: IMemberListViewModel) {
        listRef = WeakReference(listViewModel)
    }

    /**
     * Null before updateListViewModel is called, or once the view model is collected.
     */
    val memberListViewModel: IMemberListViewModel?
        get() = listRef?.get()

    /**
     * @param operator 当前执行操作的成员
     * @param operand 当前被操作的成员
     */
    abstract fun checkSelfPermission(operator: KIMCoreChatMember, operand: KIMCoreChatMember): Boolean
    abstract fun item(): MenuItem
    abstract fun onClickListener(context: Context, operand: KOperandUser)
}

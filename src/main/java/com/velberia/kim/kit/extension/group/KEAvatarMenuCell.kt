/*
 * Abstract Meat subclass whose implementations report whether an operator role may act, supply a
 * MenuItem, and handle a click given a FragmentActivity.
 */
package com.velberia.kim.kit.extension.group

import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.extension.member.MenuItem
import com.norvavio.woa.lib.meatframe.Meat

abstract class KEAvatarMenuCell : Meat {
    /**
     *
     * 检测是否有权限操作
     *
     * @param operatorRole 操作者的角色
     * @return true-有权限操作
     */
    abstract fun checkSelfPermission(operatorRole: Int): Boolean

    abstract fun item(): MenuItem

    abstract fun onClickListener(activity: FragmentActivity)
}

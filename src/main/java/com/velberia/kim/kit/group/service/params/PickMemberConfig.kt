/*
 * Bundles the options of a member-picking screen into one Serializable value, covering selection
 * limits, preset users, exclusions and which kinds of member may be chosen; by default one user
 * may be picked and nobody is excluded.
 */
package com.velberia.kim.kit.group.service.params

import java.io.Serializable

data class PickMemberConfig(
    val title: String? = "",
    val maxSelectCount: Int = 1,
    val defaultUsers: MutableList<String>? = null,
    var pickUsers: MutableList<String>? = null,
    val hintMaxSelectCount: String? = "",
    //是否排除自己,默认不排除
    val excludeMe: Boolean = false,
    //是否排除管理员,默认不排除
    val excludeAdmin: Boolean = false,
    //检测是否去除部门成员,默认不检测
    val checkRemoveDepartmentMember: Boolean = false,
    //是否直接打开企业全员会话,
    val isAllStaffChat: Boolean = false,
    //是否支持勾选全员
    val isSupportPickAll: Boolean = false,
    //是否支持@ALL的操作
    val isSupportAtALL: Boolean = false,
    val from: String? = null,
    //可选择的成员类型，默认为全部可选择，取值见 SELECTABLE_TYPE_* 常量
    val selectableType: Int = SELECTABLE_TYPE_ALL,
    //群聊设置成员，是否执行长按删除群聊成员的功能
    val isLongClickDeleteMember: Boolean = false,

    //默认展示搜索栏
    val isShowSearchBar: Boolean? = true

    ): Serializable{
    /**
     * Allowed values for selectableType: 0 lets every member be chosen, 1 only ordinary members,
     * and 2 admins and ordinary members.
     */
    companion object{
        /**
         * 可选择全员
         */
        const val SELECTABLE_TYPE_ALL = 0

        /**
         * 可选择普通群成员
         */
        const val SELECTABLE_TYPE_MASSES = 1

        /**
         * 可选择管理员和普通群成员
         */
        const val SELECTABLE_TYPE_ADMIN_AND_MASSES = 2

    }

}

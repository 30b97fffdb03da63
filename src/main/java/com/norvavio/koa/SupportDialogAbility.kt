package com.norvavio.koa

import com.norvavio.koa.multiscreen.frame.MockedDialogView

/**
 * 定义 activity 中 dialogContainer 对应fragment的操作
 */
interface SupportDialogAbility {
    /**
     * 是否需要当按返回按键、点击关闭按钮时，关闭当前 activity
     */
    fun closeActivity(): Boolean

    /**
     * 返回 dialogContainer 中正在显示的 dialog
     */
    fun getSupportDialogFragment(): MockedBaseDialogFragment?

    /**
     * 显示 dialog
     * @param fragment Dialog 对应的 fragment
     */
    fun startFragment(fragment: MockedBaseDialogFragment)

    /**
     * 关闭 dialog
     * @param fragment Dialog 对应的 fragment
     */
    fun finishFragment(fragment: MockedBaseDialogFragment)

    /**
     * 返回 dialog 对应的 View 容器，包装dialog的动画
     */
    fun getSupportDialogContainer(): MockedDialogView
}

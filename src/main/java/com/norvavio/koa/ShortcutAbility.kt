package com.norvavio.koa

/**
 * 键盘快捷键能力：由 Activity 实现，Fragment 通过宿主 Activity 转发
 */
interface ShortcutAbility {

    fun shortcutCtrlK()

    fun shortcutCtrlW()

    fun isCtrlPressed(): Boolean
}

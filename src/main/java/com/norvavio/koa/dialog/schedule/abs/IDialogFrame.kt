/*
 * Declares what each concrete dialog must provide: show and dismiss, state queries, cleanup and
 * cancelability.
 */
package com.norvavio.koa.dialog.schedule.abs

/**
 * 提供给具体的弹窗，封装各自的弹窗处理逻辑
 */
interface IDialogFrame {
    fun show()

    fun dismiss()

    fun isShowing(): Boolean

    fun isAdded(): Boolean

    fun clean()

    fun isCancelable(): Boolean
}

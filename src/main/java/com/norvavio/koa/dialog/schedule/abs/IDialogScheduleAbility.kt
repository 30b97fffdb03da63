/*
 * Declares the entry points for requesting that a dialog be scheduled. Callers pass either a plain
 * Dialog or DialogFragment with an explicit tag, priority and timestamp, or a wrapper that is
 * already built. The interface also gives access to the underlying scheduler.
 */
package com.norvavio.koa.dialog.schedule.abs

import android.app.Dialog

import androidx.fragment.app.DialogFragment

import com.norvavio.koa.dialog.schedule.wrapper.DialogFrameWrapper
import com.norvavio.koa.dialog.schedule.wrapper.FragmentDialogFrameWrapper

/**
 * 弹窗调度能力
 */
interface IDialogScheduleAbility {

    /**
     * 请求弹窗，未带优先级的普通弹窗
     */
    fun scheduleNormalDialog(dialog: Dialog, cancelable: Boolean, dialogTag: String, timestamp: Long)

    /**
     * The fragment variant takes no cancelable argument, unlike the Dialog variant.
     */
    fun scheduleNormalDialog(dialogFragment: DialogFragment, fragTag: String, timestamp: Long)

    /**
     * 请求带优先级的弹窗
     */
    fun schedulePriorityDialog(dialog: Dialog, cancelable: Boolean, dialogTag: String, priority: Int, timestamp: Long)

    /**
     * 请求带优先级的弹窗，携带展示的tag信息
     */
    fun schedulePriorityDialog(dialogFragment: DialogFragment, fragTag: String, priority: Int, timestamp: Long)

    /**
     * 调度器，外部传递进来的统一封装好的弹窗
     */
    fun scheduleDialog(dialogFrameWrapper: DialogFrameWrapper)

    /**
     * 调度器，外部传递进来的统一封装好的弹窗
     */
    fun scheduleDialog(fragmentDialogFrameWrapper: FragmentDialogFrameWrapper)

    /**
     * The result is nullable, so callers must handle the case with no scheduler.
     */
    fun getDialogScheduler(): IDialogScheduler?
}

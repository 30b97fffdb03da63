package com.norvavio.koa.dialog.schedule

import android.app.Dialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.norvavio.koa.BaseActivity
import com.norvavio.koa.dialog.schedule.abs.IDialogScheduleAbility
import com.norvavio.koa.dialog.schedule.abs.IDialogScheduler
import com.norvavio.koa.dialog.schedule.wrapper.DialogFrameWrapper
import com.norvavio.koa.dialog.schedule.wrapper.FragmentDialogFrameWrapper

/**
 * Sends dialog requests from one activity either straight to the screen or through an optional
 * DialogScheduler. With no scheduler, each call shows the DialogFragment through the activity's
 * supportFragmentManager or calls Dialog.show() at once, and priority and timestamp are ignored.
 * With a scheduler, the priority and normal variants wrap the dialog in a
 * FragmentDialogFrameWrapper or DialogFrameWrapper, stamp it with the caller's timestamp and push
 * it. The scheduler's ordering then decides when the dialog appears.
 */
class DialogScheduleAbility(activity: BaseActivity, private val dialogScheduler: DialogScheduler?) : IDialogScheduleAbility {
    /**
     * Captured once at construction and used for every later fragment show, both direct and
     * wrapped.
     */
    private val supportFragmentManager: FragmentManager = activity.supportFragmentManager

    /**
     * Is null when the ability was built without a scheduler, and every call below then falls back
     * to an immediate show.
     */
    override fun getDialogScheduler(): IDialogScheduler? = dialogScheduler

    override fun scheduleDialog(fragmentDialogFrameWrapper: FragmentDialogFrameWrapper) {
        val scheduler = this.dialogScheduler
        if (scheduler == null) {
            // A wrapper that is shown directly is never queued, so its priority has no effect.
            fragmentDialogFrameWrapper.dialogFragment.show(supportFragmentManager, fragmentDialogFrameWrapper.fragTag)
            return
        }
        scheduler.push(fragmentDialogFrameWrapper)
    }

    override fun scheduleDialog(dialogFrameWrapper: DialogFrameWrapper) {
        val scheduler = this.dialogScheduler
        if (scheduler == null) {
            dialogFrameWrapper.dialog.show()
            return
        }
        scheduler.push(dialogFrameWrapper)
    }

    override fun schedulePriorityDialog(dialogFragment: DialogFragment, fragTag: String, priority: Int, timestamp: Long) {
        val scheduler = this.dialogScheduler
        if (scheduler == null) {
            dialogFragment.show(supportFragmentManager, fragTag)
            return
        }
        // Priority requests pass 2 and the caller's priority in the positions where the normal
        // variants pass 1 and 0.
        val fragmentDialogFrameWrapper = FragmentDialogFrameWrapper(
            supportFragmentManager,
            dialogFragment,
            fragTag,
            2,
            priority
        )
        // The scheduler breaks ties between equal priorities with this value, putting larger
        // timestamps first.
        fragmentDialogFrameWrapper.timestamp = timestamp
        scheduler.push(fragmentDialogFrameWrapper)
    }

    /**
     * The cancelable flag reaches only the wrapper; a directly shown dialog keeps its own setting.
     */
    override fun schedulePriorityDialog(dialog: Dialog, cancelable: Boolean, dialogTag: String, priority: Int, timestamp: Long) {
        val scheduler = this.dialogScheduler
        if (scheduler == null) {
            dialog.show()
            return
        }
        val dialogFrameWrapper = DialogFrameWrapper(
            dialog,
            2,
            priority,
            dialogTag,
            cancelable
        )
        dialogFrameWrapper.timestamp = timestamp
        scheduler.push(dialogFrameWrapper)
    }

    override fun scheduleNormalDialog(dialogFragment: DialogFragment, fragTag: String, timestamp: Long) {
        val scheduler = this.dialogScheduler
        if (scheduler == null) {
            dialogFragment.show(supportFragmentManager, fragTag)
            return
        }
        // A normal request always uses priority 0, so any queued frame with a higher priority
        // sorts ahead of it.
        val fragmentDialogFrameWrapper = FragmentDialogFrameWrapper(
            supportFragmentManager,
            dialogFragment,
            fragTag,
            1,
            0
        )
        fragmentDialogFrameWrapper.timestamp = timestamp
        scheduler.push(fragmentDialogFrameWrapper)
    }

    override fun scheduleNormalDialog(dialog: Dialog, cancelable: Boolean, dialogTag: String, timestamp: Long) {
        val scheduler = this.dialogScheduler
        if (scheduler == null) {
            dialog.show()
            return
        }
        val dialogFrameWrapper = DialogFrameWrapper(
            dialog,
            1,
            0,
            dialogTag,
            cancelable
        )
        dialogFrameWrapper.timestamp = timestamp
        scheduler.push(dialogFrameWrapper)
    }
}

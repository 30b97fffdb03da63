/*
 * Keeps a main-thread-only list of dialog frames, sorted with the highest priority first and,
 * within one priority, the newest timestamp first, and under ON_BY_ONE shows only the head. push
 * inserts a frame, first dismissing and removing an equal one already queued, then re-sorts and
 * schedules. If the head differs from the current frame, the current one is dismissed and the head
 * is shown; a head that should not show is cleaned and dropped, and the next head is tried. The
 * isDismissedOutside flag tells the dismiss callback whether the scheduler caused the dismissal,
 * in which case the frame stays queued, or something else did, in which case the frame is cleaned,
 * removed and the next one is shown.
 */
package com.norvavio.koa.dialog.schedule

import androidx.annotation.IntDef
import com.norvavio.koa.dialog.schedule.abs.DialogFrame
import com.norvavio.koa.dialog.schedule.abs.IDialogScheduler
import com.norvavio.woa.lib.utils.WAppRuntime
import java.util.Collections
import java.util.LinkedList

/**
 * The default is ON_BY_ONE; any other value would make clear and scheduling do nothing, since
 * their when blocks have no other branch.
 */
class DialogScheduler @JvmOverloads constructor(@DisplayStrategy val displayStrategy: Int = ON_BY_ONE) : IDialogScheduler {

    private var currDialogFrame: DialogFrame? = null

    private var dialogStack = LinkedList<DialogFrame>()

    override fun push(dialogFrame: DialogFrame) {
        assertMainThread()
        pushInternal(dialogFrame, dialogStack)
        reorder(dialogStack)
        scheduleDisplayNext()
    }

    override fun peek(): DialogFrame? {
        assertMainThread()
        // The head is the highest-ranked frame after the last sort.
        return if (dialogStack.isNotEmpty()) dialogStack.peek() else null
    }

    override fun findByTag(tag: String): DialogFrame? {
        assertMainThread()
        dialogStack.forEach {
            if (it?.tag == tag) return it
        }
        return null
    }

    override fun findByPriority(priority: Int): DialogFrame? {
        assertMainThread()
        dialogStack.forEach {
            if (it?.priority == priority) return it
        }
        return null
    }

    override fun removeByTag(tag: String): DialogFrame? {
        assertMainThread()
        val findByTag = findByTag(tag)
        // When no frame has the tag, remove gets null and returns at once, so nothing changes and
        // null is returned.
        remove(findByTag)
        return findByTag
    }

    override fun remove(dialogFrame: DialogFrame?) {
        if (dialogFrame == null) return
        assertMainThread()
        // Only drops the frame from the list; it neither dismisses it nor schedules the next one.
        dialogStack.remove(dialogFrame)
    }

    override fun clear() {
        assertMainThread()
        when (displayStrategy) {
            ON_BY_ONE -> {
                dialogStack.clear()
                // Dismissing after the list is emptied means the callback's resetCurrDialog sees
                // an empty list.
                dismiss(currDialogFrame)
                currDialogFrame = null
            }
        }
    }

    /**
     * Unlike the other public methods, this one does not check the thread.
     */
    override fun size(): Int = dialogStack.size

    /**
     * 入栈（如果已存在相同的弹窗，先关闭并移除，再入栈）
     */
    private fun pushInternal(dialogFrame: DialogFrame, stack: LinkedList<DialogFrame>) {
        // Matching uses DialogFrame's equals, so the frame found can be a different object from
        // the one pushed.
        val findDialogFrame = stack.find { it == dialogFrame }
        findDialogFrame?.let {
            dismiss(findDialogFrame)
            remove(it)
        }
        // The frame is added at the head, but its final position comes from the sort that follows.
        stack.push(dialogFrame)
    }

    /**
     * 排序：优先级高的在前，优先级相同时时间戳大的在前
     */
    private fun reorder(stack: LinkedList<DialogFrame>) {
        // Example: frames (priority 1, time 5), (2, 1), (1, 9) sort to (2, 1), (1, 9), (1, 5).
        Collections.sort(stack) { o1, o2 ->
            if (o1.priority == o2.priority) {
                o2.timestamp.compareTo(o1.timestamp)
            }else {
                o2.priority - o1.priority
            }
        }
    }

    /**
     * 同时只显示一个弹窗，只需要显示顶部的就可以
     */
    private fun scheduleDisplayNext() {
        when (displayStrategy) {
            ON_BY_ONE -> {
                scheduleOneByOne(dialogStack)
            }
        }
    }

    /**
     * 将栈顶元素显示出来（如果已经显示，不做任何操作）
     */
    private fun scheduleOneByOne(stack: LinkedList<DialogFrame>) {
        if (stack.isEmpty()) return
        val dialogFrame = stack.peek()!!
        // Set before anything else so that any dismissal not routed through dismiss() counts as
        // outside.
        dialogFrame.isDismissedOutside = true
        // The check is by identity; if the head is already the current frame, nothing happens.
        if (currDialogFrame === dialogFrame) return
        currDialogFrame?.let {
            // dismiss clears the flag, so this frame's callback keeps it queued and only sets the
            // flag back to true.
            dismiss(it)
        }
        val dialog = dialogFrame
        if (dialog.isShowing() || dialog.shouldShow()) {
            if (!dialog.isShowing()) {
                // 监听dismiss事件，并采取合适的行动
                dialog.doOnDismissOrCancel {
                    if (it.isDismissedOutside) {
                        it.clean() // 清理掉
                        remove(it)
                        scheduleDisplayNext()
                    } else {
                        dialog.isDismissedOutside = true
                    }
                    resetCurrDialog()
                }
                dialog.show()
                this.currDialogFrame = dialog
            }
        } else {
            // The frame is cleaned and removed, then the list is re-sorted and scheduling recurses
            // until a frame shows or the list is empty.
            dialog.clean()
            // 如果不能显示，则清理并移除这个frame，再调度下一个
            remove(dialog)
            reorder(stack)
            scheduleDisplayNext()
        }
    }

    private fun dismiss(dialog: DialogFrame?) {
        dialog?.apply {
            // Cleared before dismissing so that the frame's callback treats this as a dismissal
            // made by the scheduler.
            dialog.isDismissedOutside = false
            dialog.dismiss()
        }
    }

    private fun resetCurrDialog() {
        // The current frame is cleared only when the list is empty; otherwise it keeps the last
        // frame shown.
        if (dialogStack.isEmpty()) {
            currDialogFrame = null
        }
    }

    private fun assertMainThread() {
        if (!WAppRuntime.isOnMainThread())
            // Every public operation except size() and remove(null) calls this check first.
            throw IllegalStateException("can only operate on main thread.")
    }

    companion object {
        const val ON_BY_ONE: Int = 1

        @IntDef(ON_BY_ONE)
        annotation class DisplayStrategy
    }

}

/*
 * Defines the abstract base for a schedulable dialog. It holds a type, priority, tag, cancelable
 * flag and creation timestamp, plus one callback that subclasses fire through
 * dispatchEventOnDismissOrCancel when the dialog is cancelled or dismissed. Equality and hashing
 * use only tag, type and priority, so two frames that share those three values count as the same
 * dialog in sets or hash-based queues.
 */
package com.norvavio.koa.dialog.schedule.abs

import androidx.annotation.IntDef
import java.util.Objects
import java.util.UUID

/**
 * 弹窗基类封装，在弹窗发生取消和消失的时候，都会通知出来，以便对弹窗对象进行回收或者继续执行后续操作
 */
abstract class DialogFrame : IDialogFrame {

    companion object {
        const val NORMAL = 1
        const val PRIORITY = 2

        @Retention(AnnotationRetention.RUNTIME)
        @IntDef(NORMAL, PRIORITY)
        annotation class DialogType
    }

    @DialogType
    open var type: Int = NORMAL
    open var priority: Int = 0
    open var tag: String = UUID.randomUUID().toString()
    open var cancelable: Boolean = true
    open var timestamp: Long = System.currentTimeMillis()

    private var actOnDismissOrCancel: ((dialog: DialogFrame) -> Unit)? = null

    var isDismissedOutside = true

    open fun shouldShow(): Boolean = true

    override fun isCancelable(): Boolean {
        return cancelable
    }

    fun dispatchEventOnDismissOrCancel(dialogFrame: DialogFrame) {
        actOnDismissOrCancel?.invoke(dialogFrame)
    }

    override fun clean() {
    }

    override fun hashCode(): Int {
        return Objects.hash(tag, type, priority)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is DialogFrame) {
            return false
        }
        // Timestamp and cancelable are ignored, matching hashCode, which hashes the same three
        // fields.
        return other.tag == tag
                && other.priority == priority
                && other.type == type
    }

    override fun toString(): String {
        return "($tag, $timestamp, $type, $priority)"
    }

    /**
     * Only one callback is kept, so a later call replaces the earlier one.
     */
    fun doOnDismissOrCancel(actOnDismiss: (dialog: DialogFrame) -> Unit) {
        actOnDismissOrCancel = actOnDismiss
    }
}

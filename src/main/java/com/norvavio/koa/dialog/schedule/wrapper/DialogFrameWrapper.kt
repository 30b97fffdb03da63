/*
 * Adapts a platform Dialog to DialogFrame. Construction installs cancel and dismiss listeners that
 * forward to the frame callback, and show and dismiss delegate straight to the dialog. Calling
 * clean removes both listeners, so the dialog stops reporting to this wrapper.
 */
package com.norvavio.koa.dialog.schedule.wrapper

import android.app.Dialog

import com.norvavio.koa.dialog.schedule.abs.DialogFrame

class DialogFrameWrapper(
    val dialog: Dialog,
    @DialogFrame.Companion.DialogType
    override var type: Int = DialogFrame.NORMAL,
    override var priority: Int = 0,
    override var tag: String = "",
    override var cancelable: Boolean = true
) : DialogFrame() {

    init {
        // Dialog.cancel also dismisses the dialog, so a single cancel can invoke the callback
        // twice.
        dialog.setOnCancelListener {
            dispatchEventOnDismissOrCancel(this)
        }
        dialog.setOnDismissListener {
            dispatchEventOnDismissOrCancel(this)
        }
    }

    override fun shouldShow(): Boolean {
        return true
    }

    override fun show() {
        dialog.show()
    }

    override fun dismiss() {
        dialog.dismiss()
    }

    override fun isShowing(): Boolean = dialog.isShowing

    /**
     * A wrapper without a tag is only equal to itself.
     */
    override fun equals(other: Any?): Boolean {
        if (tag.isEmpty()) return this === other
        return super.equals(other)
    }

    override fun hashCode(): Int = super.hashCode()

    /**
     * A plain Dialog has no separate added state, so the showing state is used instead.
     */
    override fun isAdded(): Boolean {
        return isShowing()
    }

    override fun clean() {
        super.clean()
        dialog.setOnDismissListener(null)
        dialog.setOnCancelListener(null)
    }
}

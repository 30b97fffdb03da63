/*
 * Adapts a DialogFragment to DialogFrame and reports its end through the frame callback. Three
 * sources trigger the callback: an invalid FragmentManager state found by show or dismiss, the
 * fragment view detaching from its window, and the view lifecycle owner leaving the INITIALIZED
 * through RESUMED states. Construction observes viewLifecycleOwnerLiveData forever, and onChanged
 * adds the detach listener. Calling clean removes both.
 */
package com.norvavio.koa.dialog.schedule.wrapper

import android.view.View

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.norvavio.koa.dialog.schedule.abs.DialogFrame
import com.norvavio.koa.util.FragmentStateChecker

/**
 * 将DialogFragment封装为DialogFrame，视图从窗口移除或生命周期结束时通知取消
 */
class FragmentDialogFrameWrapper(
    val fragmentManager: FragmentManager,
    val dialogFragment: DialogFragment,
    val fragTag: String,
    @DialogFrame.Companion.DialogType override var type: Int = DialogFrame.NORMAL,
    override var priority: Int = 0
) : DialogFrame(), Observer<LifecycleOwner> {

    /**
     * The tag equals fragTag, which is also the FragmentManager tag used by show.
     */
    override var tag: String = fragTag

    init {
        // The value is copied once, so later changes to the fragment's cancelability are not seen.
        cancelable = dialogFragment.isCancelable
        dialogFragment.viewLifecycleOwnerLiveData.observeForever(this)
    }

    override fun shouldShow(): Boolean {
        return true
    }

    override fun show() {
        // When the manager state is invalid, the frame is reported as finished and nothing is
        // shown.
        if (!validState()) return
        if (!isAdded()) {
            dialogFragment.show(fragmentManager, fragTag)
        }
    }

    override fun dismiss() {
        if (!validState()) return
        if (isAdded()) {
            // This call lets the dismissal proceed even after the host state has been saved.
            dialogFragment.dismissAllowingStateLoss()
        }
    }

    override fun isShowing(): Boolean = isAdded() && !dialogFragment.isHidden

    override fun isAdded(): Boolean = dialogFragment.isAdded

    /**
     * A wrapper without a tag is only equal to itself.
     */
    override fun equals(other: Any?): Boolean {
        if (tag.isEmpty()) return this === other
        return super.equals(other)
    }

    override fun hashCode(): Int = super.hashCode()

    private fun validState(): Boolean = if (!FragmentStateChecker.isValidManagerState(fragmentManager)) {
        dispatchEventOnDismissOrCancel(this)
        false
    } else {
        true
    }

    override fun clean() {
        super.clean()
        dialogFragment.viewLifecycleOwnerLiveData.removeObserver(this)
        dialogFragment.view?.removeOnAttachStateChangeListener(attachListener)
    }

    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
        }

        override fun onViewDetachedFromWindow(v: View) {
            dispatchEventOnDismissOrCancel(this@FragmentDialogFrameWrapper)
        }
    }

    override fun onChanged(lifecycleOwner: LifecycleOwner?) {
        val lifycycleState = lifecycleOwner?.lifecycle?.currentState
        if (lifycycleState == Lifecycle.State.INITIALIZED) {
            // The safe call skips the listener when the fragment has no view.
            dialogFragment.view?.addOnAttachStateChangeListener(attachListener)
        } else if (lifycycleState != Lifecycle.State.INITIALIZED
            && lifycycleState != Lifecycle.State.CREATED
            && lifycycleState != Lifecycle.State.RESUMED
            && lifycycleState != Lifecycle.State.STARTED
        ) {
            // This branch also runs for a null owner, which viewLifecycleOwnerLiveData emits once
            // the view is destroyed, and for DESTROYED.
            dispatchEventOnDismissOrCancel(this)
        }
    }
}

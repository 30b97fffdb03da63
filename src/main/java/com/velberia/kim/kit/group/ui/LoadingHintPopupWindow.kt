/*
 * Shows a full-screen, non-focusable popup with a hint text centered over a given root view and
 * hides it three seconds later. The popup and text view are built once in the constructor; each
 * showHint reuses them and schedules dismiss on the root view's message queue.
 */
package com.velberia.kim.kit.group.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.StringRes
import com.velberia.kim.kit.group.R

class LoadingHintPopupWindow(context: Context) {
    private var mPopup: PopupWindow? = null
    private var mTvStateText: TextView? = null
    private var mDismissView: View? = null
    /**
     * Kept as a single instance so removeCallbacks can match and cancel the earlier posting.
     */
    private val mDismissRunnable = Runnable { dismiss() }

    init {
        init(context)
    }

    private fun init(context: Context) {
        val dialogView: View = View.inflate(context, R.layout.group_dialog_hint, null)
        mTvStateText = dialogView.findViewById(R.id.tvStateText)
        mPopup = PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Not focusable, so the window underneath keeps input focus.
        mPopup!!.isFocusable = false
        mPopup!!.isOutsideTouchable = true
        mPopup!!.isTouchable = true
    }

    fun showHint(rootView: View, @StringRes textResId: Int) {
        mTvStateText?.run {
            visibility = View.VISIBLE
            setText(textResId)
        }
        mPopup?.run {
            showAtLocation(rootView, Gravity.CENTER, 0, 0)
        }
        // Each call replaces any pending dismiss with a new 3000 ms one.
        mDismissView?.removeCallbacks(mDismissRunnable)
        // Remembered so the next call cancels the delay on the view it was posted to, even when a
        // different root view is passed.
        mDismissView = rootView
        rootView.postDelayed(mDismissRunnable, 3000)
    }

    fun dismiss() {
        // A delayed dismiss that fires after the popup is already closed does nothing.
        if (mPopup?.isShowing ?: false) {
            mPopup?.dismiss()
        }
    }
}

/*
 * Wraps a view's click listener so that each accepted click turns the view's own isClickable flag
 * off for 500 ms, which drops repeat taps in that window. A delayed runnable turns the flag back
 * on. An attach-state listener turns it on early and cancels the runnable if the view leaves the
 * window first, so the view is not left unclickable.
 */
package com.norvavio.woa.sdk.upgrade.util

import android.view.View

/**
 * @des SDK内部View点击事件
 */
object SdkViewClickUtil {

    private const val CLOCK_LOCK_MS = 500L

    @JvmStatic
    fun setOnClickListener(view: View, onClickListener: View.OnClickListener) {
        val runnable = LockableClickRunnable(view) // 把clickable锁起来
        val impl = OnAttachStateChangeListenerImpl(runnable)
        view.setOnClickListener { v ->
            if (!v.isClickable) { // Lock
                return@setOnClickListener
            } else { // UnLock, EnableClick
                runnable.lock(CLOCK_LOCK_MS)
                // This listener is registered on each accepted click and removes itself when the
                // view detaches.
                view.addOnAttachStateChangeListener(impl) // 为了在DetachedFromWindow时，解锁ClickListener
            }
            onClickListener.onClick(v)
        }
    }

    class LockableClickRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }

        fun lock(clickLockMs: Long) {
            view.isClickable = false
            view.postDelayed(this, clickLockMs)
        }

        fun unlock() {
            view.removeCallbacks(this)
            view.isClickable = true
        }
    }

    class OnAttachStateChangeListenerImpl(private val autoLockClickRunnable: LockableClickRunnable) : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(v: View) {
        }

        override fun onViewDetachedFromWindow(v: View) {
            autoLockClickRunnable.unlock()
            v.removeOnAttachStateChangeListener(this)
        }
    }
}

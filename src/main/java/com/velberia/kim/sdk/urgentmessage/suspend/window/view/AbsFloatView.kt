/*
 * Base for floating views that wraps the subclass's view in a new FrameLayout root. performCreate
 * builds that root, starts tracking its measured width and height through a global layout
 * listener, inserts the onCreateView result and then calls onViewCreated. onDestroy reverses this:
 * it removes the listener, drops the handler and the root, and then calls onDestroyView. The
 * handler binds to the constructing thread's looper, so the instance must be built on a looper
 * thread; after onDestroy, postDelayed does nothing.
 */
package com.velberia.kim.sdk.urgentmessage.suspend.window.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

abstract class AbsFloatView : KFloatView {

    val rootView: View?
        get() = mRootView

    private var mChildView: View? = null

    private var mRootView: FrameLayout? = null

    private var mViewTreeObserver: ViewTreeObserver? = null

    private var mRootViewHeight = 0
    private var mRootViewWidth = 0

    private var mHandler: Handler? = Handler(Looper.myLooper()!!)

    /**
     * 布局监听器
     */
    private val mOnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        mRootView?.let {
            mRootViewWidth = it.measuredWidth
            mRootViewHeight = it.measuredHeight
        }
    }

    fun performCreate(context: Context) {
        try {
            mRootView = FrameLayout(context)
            // Registering before the child is added lets the first layout pass of the full tree
            // record the size.
            addViewTreeObserverListener()
            mChildView = onCreateView(context, mRootView!!)
            mRootView!!.addView(mChildView)
            onViewCreated(mRootView!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        removeViewTreeObserverListener()
        mHandler = null
        mRootView = null
        onDestroyView()
    }

    /**
     * 当view销毁时的回调
     */
    abstract fun onDestroyView()

    /**
     * 添加Vew树监视器
     */
    private fun addViewTreeObserverListener() {
        // This guard stops the listener from being added twice to the same observer.
        if (mViewTreeObserver == null && mRootView != null) {
            mViewTreeObserver = mRootView!!.viewTreeObserver
            mViewTreeObserver?.addOnGlobalLayoutListener(mOnGlobalLayoutListener) //监听mRootView布局
        }
    }

    /**
     * 移除Vew树监视器
     */
    private fun removeViewTreeObserverListener() {
        // If the stored observer is no longer alive, the root's current observer is tried instead.
        val observer = if (mViewTreeObserver?.isAlive == true) {
            mViewTreeObserver
        } else {
            mRootView?.viewTreeObserver
        }
        if (observer != null && observer.isAlive) {
            observer.removeOnGlobalLayoutListener(mOnGlobalLayoutListener)
        }
    }

    fun postDelayed(run: Runnable, delayMillis: Long) {
        mHandler?.postDelayed(run, delayMillis)
    }
}

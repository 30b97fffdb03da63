/*
 * A frame layout that inflates its own toolbar layout in the constructor and looks up a back icon
 * and two text buttons once inflation finishes. Callers can then show or hide each control, set
 * the two labels and attach click listeners. enableStatusBarPadding either grows the bar by the
 * status bar height and pads its top so the controls sit below the status bar, or restores the
 * plain 48dp height.
 */
package com.velberia.kim.kit.contacts.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.velberia.kim.kit.contacts.R
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.wui.splitscreen.StatusBarCompat

/**
 * 简洁型toolbar：
 * 可控制是否显示左按钮
 * 左按钮两种状态：返回、文字
 */
class SimpleToolbar(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs),
    StatusBarCompat {
    /**
     * These lateinit fields are assigned only in onFinishInflate, so every setter below needs that
     * callback to have run first; reading one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mActionBackView: ImageView
    private lateinit var mActionLeftTextView: TextView
    private lateinit var mActionRightTextView: TextView

    init {
        // Attaching the layout as children of this view is what lets onFinishInflate find the
        // three controls by id.
        inflate(context, R.layout.view_simple_toolbar, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mActionBackView = findViewById(R.id.appbar2_action_back)
        mActionLeftTextView = findViewById(R.id.appbar2_action_text_btn1)
        mActionRightTextView = findViewById(R.id.appbar2_action_text_btn2)
    }

    /**
     * The view needs layout params already, as after being added to a parent. Example: with a 72px
     * status bar and 48dp = 144px on a 3x screen, enabling gives height 216 and top padding 72.
     */
    override fun enableStatusBarPadding(enable: Boolean) {
        val statusBarHeight = WStatusBarUtil.getStatusBarHeight(context)
        if (enable) {
            layoutParams.height = WDisplayUtil.dip2px(48f) + statusBarHeight
            // Reassigning the same params object calls requestLayout; changing height alone would
            // not relayout.
            layoutParams = layoutParams
            setPadding(0, statusBarHeight, 0, 0)
        } else {
            layoutParams.height = WDisplayUtil.dip2px(48f)
            layoutParams = layoutParams
            setPadding(0, 0, 0, 0)
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden control takes no space.
     */
    fun showActionBackView(show: Boolean) {
        if (show) {
            mActionBackView.visibility = VISIBLE
        } else {
            mActionBackView.visibility = GONE
        }
    }

    fun showActionLeftTextView(show: Boolean) {
        if (show) {
            mActionLeftTextView.visibility = VISIBLE
        } else {
            mActionLeftTextView.visibility = GONE
        }
    }

    fun showActionRightTextView(show: Boolean) {
        if (show) {
            mActionRightTextView.visibility = VISIBLE
        } else {
            mActionRightTextView.visibility = GONE
        }
    }

    //自定义左按钮文字
    fun setActionLeftText(text: String) {
        mActionLeftTextView.text = text
    }

    fun setActionRightText(text: String) {
        mActionRightTextView.text = text
    }

    //自定义返回按钮点击事件
    fun setActionBackOnClickListener(listener: OnClickListener) {
        mActionBackView.setOnClickListener(listener)
    }

    fun setActionLeftOnClickListener(listener: OnClickListener) {
        mActionLeftTextView.setOnClickListener(listener)
    }

    fun setActionRightOnClickListener(listener: OnClickListener) {
        mActionRightTextView.setOnClickListener(listener)
    }
}

/*
 * A transient tip bubble that fades in over a parent FrameLayout and removes itself three seconds
 * after each show call. Each show first detaches the view and any wrapper left from an earlier
 * call, then attaches it again, so re-attaching restarts the fade-in. A main-looper handler runs
 * this view as the hide Runnable, which removes both the view and the wrapper. Detaching cancels
 * the pending hide. Only taps on the inflated preview child are passed on to the
 * ViewClickListener.
 */
package com.velberia.kim.message.ext.p.message.ui.widget

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageLocalFilePreviewFloatViewLayoutBinding
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WHandler
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog

import kotlin.LazyThreadSafetyMode.NONE

class KMessageAnimationFloatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Runnable, View.OnClickListener {


    companion object {
        const val TAG = "KMessageAnimationFloatView"
    }

    private var mViewClickListener: ViewClickListener? = null
    /**
     * Used for horizontal padding, and again in show as left and right margins, so the bubble
     * stays 16dp clear of the parent's sides.
     */
    private val mPaddingLeftRightValue: Int by lazy(NONE) {
        WDisplayUtil.dip2px(16f)
    }
    private val mPaddingTopBottomValue: Int by lazy(NONE) {
        WDisplayUtil.dip2px(12f)
    }
    /**
     * One animation instance is reused, and its duration and fill are set again on every attach.
     */
    private val alphaAnimation: Animation = AlphaAnimation(0f, 1f)
    /**
     * Runs this view's run() on the main thread; show and onDetachedFromWindow cancel it with
     * removeCallbacks(this).
     */
    private val mHandler = WHandler(Looper.getMainLooper())
    private lateinit var mPreviewFloatViewLayoutBinding: KimUiMessageLocalFilePreviewFloatViewLayoutBinding
    /**
     * Holds the full-size FrameLayout that wraps the bubble when show is called without a top
     * offset, so run() and the next show can remove it.
     */
    private var mSuperView: FrameLayout? = null

    init {
        // 设置背景
        setBackgroundResource(R.drawable.kim_ui_message_ext_float_tips)
        // 设置左右，上下间距
        setPadding(
            mPaddingLeftRightValue,
            mPaddingTopBottomValue,
            mPaddingLeftRightValue,
            mPaddingTopBottomValue
        )
        // 初始化视图
        mPreviewFloatViewLayoutBinding =
            KimUiMessageLocalFilePreviewFloatViewLayoutBinding.inflate(
                LayoutInflater.from(
                    context
                ), this
            )
        // 设置垂直居中
        gravity = Gravity.CENTER_VERTICAL
        // 设置内容的点击事件
        mPreviewFloatViewLayoutBinding.messageexLocalFilePreviewView.setOnClickListener(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Fades in from alpha 0 to 1 over 300ms; fillAfter keeps full opacity after the animation
        // ends rather than snapping back.
        alphaAnimation!!.duration = 300
        alphaAnimation!!.fillAfter = true
        startAnimation(alphaAnimation)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearAnimation()
        // 移除掉消失的回调
        mHandler.removeCallbacks(this)
    }

    /**
     * Hide step posted by show: detaches the bubble from whatever holds it, then detaches the
     * wrapper if there is one and clears the reference.
     */
    override fun run() {
        val parentView = parent
        if (parentView is ViewGroup) {
            parentView.removeView(this)
        }
        (mSuperView?.parent as? ViewGroup)?.removeView(mSuperView)
        mSuperView = null
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.messageex_local_file_preview_view) {
            mViewClickListener?.onViewClick()
        }
    }

    /**
     * With topParam > 0 (for example 200) the bubble is added straight to parentView at the top
     * centre with a 200px top margin. With 0 or a negative value it goes inside a new match-parent
     * wrapper at the top centre. A null parentView does nothing, and every successful call resets
     * the 3000ms hide timer.
     */
    fun show(parentView: FrameLayout?, content: String?, topParam: Int = 0) {
        if (parentView == null) {
            return
        }
        try {
            // 每次显示时需要把上次的隐藏动画清除掉
            mHandler.removeCallbacks(this)
            // Clearing the old animation lets the fade in onAttachedToWindow start fresh after the
            // re-add below.
            clearAnimation()

            // 如果在当前父view里已经存在，也需要把它移除掉
            val group = parent
            if (group is ViewGroup) {
                if (group.indexOfChild(this) >= 0) {
                    group.removeView(this)
                }
            }
            (mSuperView?.parent as? ViewGroup)?.removeView(mSuperView)
            mSuperView = null
            mPreviewFloatViewLayoutBinding.messageexLocalFilePreviewPath.text = String.format(
                WResourcesUtil.getString(R.string.kim_ui_msg_local_file_float_path_tips), content
            )
            // 如果设置了top值
            if (topParam > 0) {
                val itLayoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                itLayoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                itLayoutParams.topMargin = topParam
                itLayoutParams.leftMargin = mPaddingLeftRightValue
                itLayoutParams.rightMargin = mPaddingLeftRightValue
                parentView.addView(this, itLayoutParams)
            } else {
                // This wrapper fills parentView, and the bubble sits at its top centre with side
                // margins only.
                val itSuperView = FrameLayout(parentView.context)
                val itLayoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                itLayoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                itLayoutParams.leftMargin = mPaddingLeftRightValue
                itLayoutParams.rightMargin = mPaddingLeftRightValue
                itSuperView.addView(this, itLayoutParams)
                mSuperView = itSuperView
                parentView.addView(
                    itSuperView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            }
            // 定点隐藏
            mHandler.postDelayed(this, 3000)
        } catch (ex: Exception) {
            // Any failure is only logged, so the bubble may be left partly attached with no hide
            // posted.
            WLog.log(TAG, "show fail")
        }
    }

    /**
     * 提供一个内容点击回调
     */
    fun setViewClickListener(clickListener: ViewClickListener) {
        mViewClickListener = clickListener
    }

    /**
     * 内容视图点击的回调
     */
    fun interface ViewClickListener {
        fun onViewClick()
    }
}

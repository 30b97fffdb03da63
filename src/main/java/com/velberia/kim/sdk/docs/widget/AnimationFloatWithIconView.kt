/*
 * Shows a tip with an icon and a formatted path message, fading in over 300 ms and removing itself
 * 3000 ms later through run(), which the main-looper handler calls because the view posts itself
 * as a Runnable. show() picks one of two placements: with a positive topParam the view goes
 * straight into parentView at that top margin, otherwise it is wrapped in a full-size FrameLayout
 * kept in mWrapperLayout so run() can remove it too. Clicks on the preview child reach the
 * ViewClickListener, and detaching cancels the pending removal.
 */
package com.velberia.kim.sdk.docs.widget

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
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsLocalFilePreviewFloatViewLayoutBinding
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WHandler
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog

class AnimationFloatWithIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?= null,
    defStyleAttr: Int = 0
) : LinearLayout(
    context,
    attrs,
    defStyleAttr
), Runnable, View.OnClickListener {
    private var mViewClickListener: ViewClickListener? = null
    private val alphaAnimation: Animation = AlphaAnimation(0f, 1.0f)
    private val mHandler = WHandler(Looper.getMainLooper())
    /**
     * Non-null only after a show() that took the wrapper branch; removeWrapperLayout() clears it.
     */
    private var mWrapperLayout: FrameLayout? = null
    /**
     * NONE skips locking, so these lazy values assume single-thread access.
     */
    private val mPaddingLeftRightValue by lazy(LazyThreadSafetyMode.NONE) {
        WDisplayUtil.dip2px(16f)
    }
    private val mPaddingTopBottomValue by lazy(LazyThreadSafetyMode.NONE) {
        WDisplayUtil.dip2px(12f)
    }
    private var mPreviewFloatViewLayoutBinding: DocsLocalFilePreviewFloatViewLayoutBinding

    init {
        setBackgroundResource(R.drawable.docs_local_preview__float_tips)
        // The 16 dp horizontal padding is reused as the side margins in show().
        setPadding(mPaddingLeftRightValue, mPaddingTopBottomValue, mPaddingLeftRightValue, mPaddingTopBottomValue)
        // Inflating with this as parent attaches the layout's children directly into this
        // LinearLayout.
        mPreviewFloatViewLayoutBinding = DocsLocalFilePreviewFloatViewLayoutBinding.inflate(LayoutInflater.from(context), this)
        gravity = Gravity.CENTER_VERTICAL
        mPreviewFloatViewLayoutBinding.docsLocalFilePreviewView.setOnClickListener(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        alphaAnimation.duration = 300
        alphaAnimation.fillAfter = true
        startAnimation(alphaAnimation)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearAnimation()
        // Without this, the delayed run() could still fire after the view has been detached
        // elsewhere.
        mHandler.removeCallbacks(this)
    }

    override fun run() {
        (parent as? ViewGroup)?.removeView(this)
        // In the wrapper case the view first leaves the wrapper, then the wrapper leaves
        // parentView.
        removeWrapperLayout()
    }

    private fun removeWrapperLayout() {
        mWrapperLayout?.let { (it.parent as? ViewGroup)?.removeView(it) }
        mWrapperLayout = null
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.docs_local_file_preview_view) {
            mViewClickListener?.onViewClick()
        }
    }

    fun show(
        parentView: ViewGroup?,
        content: String?,
        topParam: Int = 0
    ) {
        if (parentView == null) return
        try {
            // Resetting timer, animation, parent and wrapper lets show() be called again while a
            // previous tip is still visible.
            mHandler.removeCallbacks(this)
            clearAnimation()
            (parent as? ViewGroup)?.apply {
                if (indexOfChild(this@AnimationFloatWithIconView) >= 0) {
                    removeView(this@AnimationFloatWithIconView)
                }
            }
            removeWrapperLayout()
            mPreviewFloatViewLayoutBinding.docsLocalFilePreviewPath.text = String.format(WResourcesUtil.getString(R.string.docs_local_file_float_path_tips), content)
            // For example, topParam 120 places the view 120 px from the top of parentView; 0 or a
            // negative value uses the wrapper with no top margin.
            if(topParam >0) {
                val layoutParams =
                    FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                layoutParams.topMargin = topParam
                layoutParams.leftMargin = mPaddingLeftRightValue
                layoutParams.rightMargin = mPaddingLeftRightValue
                parentView.addView(this, layoutParams)
            }else {
                //包一层铺满父布局的 FrameLayout 容器
                val parentLayout = FrameLayout(parentView.context)
                val layoutParams =
                    FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                layoutParams.leftMargin = mPaddingLeftRightValue
                layoutParams.rightMargin = mPaddingLeftRightValue
                parentLayout.addView(this, layoutParams)
                // The full-size wrapper gives FrameLayout gravity whatever type parentView is, so
                // the tip sits at the top centre.
                parentView.addView(parentLayout, ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                mWrapperLayout = parentLayout
            }

            // Both branches share this 3000 ms removal. run() detaches this view from its direct
            // parent and removes the wrapper layout, if one was added.
            mHandler.postDelayed(this, 3000)
        } catch (e: Exception) {
            // Failures are only logged and leave no removal timer from this call.
            WLog.log(TAG, "show fail")
        }
    }

    fun setViewClickListener(clickListener: ViewClickListener) {
        this.mViewClickListener = clickListener
    }

    companion object {
        const val TAG = "AnimationFloatWithIconView"
    }

    fun interface ViewClickListener {
        fun onViewClick()
    }
}

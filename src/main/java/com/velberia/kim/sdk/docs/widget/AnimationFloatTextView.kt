/*
 * Shows a white-text message on a toast background at the top of a FrameLayout, fading it in over
 * 300 ms when attached and removing it after 3000 ms. show() detaches any earlier showing,
 * rebuilds the text, adds the view 80 dp below the top and posts the view itself as a Runnable on
 * a main-looper handler, and run() then removes it from its parent. An optional character range
 * becomes a clickable span whose taps reach the SpanClickListener set by setSpanClickListener.
 */
package com.velberia.kim.sdk.docs.widget

import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WHandler
import com.norvavio.woa.lib.wlog.WLog
import com.zhihu.matisse.internal.utils.XClickUtil
import java.lang.ref.WeakReference

class AnimationFloatTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(
    context,
    attrs,
    defStyleAttr
), Runnable {
    private var mSpanClickListener: SpanClickListener? = null
    /**
     * One animation instance is reused; its duration and fillAfter are set each time the view
     * attaches, so every re-show fades in again.
     */
    private val alphaAnimation: Animation = AlphaAnimation(0f, 1.0f)
    private val mHandler = WHandler(Looper.getMainLooper())

    init {
        setBackgroundResource(com.norvavio.woa.lib.utils.R.drawable.lib_common_toast_background)
        setTextSize(14f)
        setTextColor(Color.WHITE)
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan added in show.
        setMovementMethod(LinkMovementMethod.getInstance())
        isEnabled = true
        isClickable = true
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
    }

    override fun run() {
        (parent as? ViewGroup)?.removeView(this)
    }

    fun show(
        parentView: FrameLayout?,
        content: String?,
        clickSpanStart: Int = 0,
        clickSpanEnd: Int = 0
    ) {
        if (parentView == null) return
        try {
            // Cancelling the pending removal keeps an older timer from taking down this new
            // showing before its own 3000 ms.
            mHandler.removeCallbacks(this)
            clearAnimation()
            (parent as? ViewGroup)?.apply {
                if (indexOfChild(this@AnimationFloatTextView) >= 0) {
                    removeView(this@AnimationFloatTextView)
                }
            }
            val spannableString = SpannableString(content)
            // Default 0 and 0 add no span; with start 4 and end 8, characters 4 to 7 become
            // clickable.
            if (clickSpanEnd > clickSpanStart) {
                spannableString.setSpan(
                    DocsWrapperForegroundClickableSpan(this),
                    clickSpanStart,
                    clickSpanEnd,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            text = spannableString
            val layoutParams =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            layoutParams.topMargin = WDisplayUtil.dip2px(80f)
            parentView.addView(this, layoutParams)
            mHandler.postDelayed(this, 3000)
        } catch (e: Exception) {
            WLog.log(TAG, "show fail")
        }
    }

    fun setSpanClickListener(clickListener: SpanClickListener) {
        this.mSpanClickListener = clickListener
    }

    companion object {
        const val TAG = "AnimationFloatTextView"
    }

    class DocsWrapperForegroundClickableSpan(animationFloatTextView: AnimationFloatTextView) :
        ClickableSpan() {
        /**
         * get() may return null once the view has been collected, in which case a tap does
         * nothing.
         */
        private val mAnimationFloatTextViewWeakReference: WeakReference<AnimationFloatTextView>

        init {
            mAnimationFloatTextViewWeakReference = WeakReference(animationFloatTextView)
        }

        override fun onClick(widget: View) {
            WLog.debugLog(TAG, "current click Span")
            // Taps that XClickUtil reports as a fast double click are ignored.
            if (!XClickUtil.isFastDoubleClick(widget)) {

                mAnimationFloatTextViewWeakReference.get()?.mSpanClickListener?.onSpanClick()
            }
        }
    }

    fun interface SpanClickListener {
        fun onSpanClick()
    }
}

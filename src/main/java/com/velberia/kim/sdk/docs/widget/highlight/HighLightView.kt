/*
 * Fills itself with bgColor and punches a rounded hole over the current target's area in the
 * window. overlayFraction scales the overlay's alpha and holeFraction the hole's depth. One shared
 * ValueAnimator moves either fraction, so starting any animation cancels the one in progress. The
 * caller fades in with startHighLight, shows targets with startHighLightTarget and
 * finishHighLightTarget, and fades out with finishHighLight.
 */
package com.velberia.kim.sdk.docs.widget.highlight

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * HighLight 的遮罩：整块铺上 bgColor，当前目标所在区域挖空；遮罩与挖空区域的出现和消失都带动画
 */
class HighLightView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    private val bgColor: Int
) : View(context, attrs, defStyleAttr) {

    companion object {
        private const val TARGET_DURATION = 300L
    }

    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val holePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // DST_OUT erases the overlay already drawn wherever the hole is painted, in proportion to
        // holePaint's alpha.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }
    private val holeRect = RectF()
    private var target: HighLightTarget? = null

    /** 遮罩的显示程度 0..1 */
    private var overlayFraction = 0f

    /** 挖空区域的显示程度 0..1 */
    private var holeFraction = 0f
    private var animator: ValueAnimator? = null

    init {
        // 挖空需要单独的图层
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // 遮罩显示期间吃掉触摸
        isClickable = true
    }

    fun startHighLight(duration: Long, interpolator: TimeInterpolator, listener: Animator.AnimatorListener) {
        animate(0f, 1f, duration, interpolator, listener) { overlayFraction = it }
    }

    fun finishHighLight(duration: Long, interpolator: TimeInterpolator, listener: Animator.AnimatorListener) {
        // Starts from the current fraction, so a fade-out begun in the middle of a fade-in does
        // not jump.
        animate(overlayFraction, 0f, duration, interpolator, listener) { overlayFraction = it }
    }

    fun startHighLightTarget(target: HighLightTarget) {
        this.target = target
        animate(0f, 1f, TARGET_DURATION, null, null) { holeFraction = it }
    }

    fun finishHighLightTarget(listener: Animator.AnimatorListener) {
        animate(holeFraction, 0f, TARGET_DURATION, null, listener) { holeFraction = it }
    }

    fun clear() {
        // Cancelling calls onAnimationCancel and onAnimationEnd on any attached listener;
        // overlayFraction is left as it is.
        animator?.cancel()
        animator = null
        target = null
        holeFraction = 0f
        invalidate()
    }

    private fun animate(
        from: Float,
        to: Float,
        duration: Long,
        interpolator: TimeInterpolator?,
        listener: Animator.AnimatorListener?,
        update: (Float) -> Unit
    ) {
        // Only one animation runs at a time, and cancelling the previous one also fires its
        // listener's end callback.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(from, to).apply {
            this.duration = duration
            interpolator?.let { this.interpolator = it }
            addUpdateListener {
                update(it.animatedValue as Float)
                invalidate()
            }
            listener?.let { addListener(it) }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        overlayPaint.color = bgColor
        // Scales bgColor's own alpha; for example, alpha 204 at fraction 0.5 gives 102.
        overlayPaint.alpha = (android.graphics.Color.alpha(bgColor) * overlayFraction).toInt()
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), overlayPaint)
        val current = target ?: return
        // A target that is detached from the window gets no hole, only the overlay.
        if (!targetRect(current)) return
        holePaint.alpha = (255 * holeFraction).toInt()
        canvas.drawRoundRect(holeRect, current.radius, current.radius, holePaint)
    }

    /**
     * 目标在本遮罩坐标系里的区域
     */
    private fun targetRect(current: HighLightTarget): Boolean {
        val view = current.view
        if (!view.isAttachedToWindow) return false
        val self = IntArray(2)
        val other = IntArray(2)
        getLocationInWindow(self)
        view.getLocationInWindow(other)
        val left = (other[0] - self[0] - current.padding).toFloat()
        val top = (other[1] - self[1] - current.padding).toFloat()
        // Example: with the overlay at window (0,100) and a 200×50 target at (40,300) with padding
        // 8, the hole spans (32,192) to (248,258).
        holeRect.set(left, top, left + view.width + current.padding * 2, top + view.height + current.padding * 2)
        return true
    }
}

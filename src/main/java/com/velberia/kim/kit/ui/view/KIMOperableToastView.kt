/*
 * Shows a horizontal toast bar with a weighted tip text and a wrap-content operation text, both
 * created once in init from the default ToastConfig. show copies a new config into those views,
 * sizes the bar, makes it visible with a fade-in and posts hideRunnable to run after
 * toastDurationMs. hide sets the view GONE and plays a fade-out. The debounced operation click
 * reads the current config property when tapped, so it always calls the listener from the latest
 * show.
 */
package com.velberia.kim.kit.ui.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import com.velberia.kim.kit.R
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.utils.WDisplayUtil

/**
 * KIM toast view with a tip text and an operation text that will be hidden automatically after a period of time.
 */
class KIMOperableToastView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : LinearLayoutCompat(context, attributeSet) {


    private lateinit var mTvTip: TextView
    private lateinit var mOpTvTip: TextView

    /**
     * Replaced on every show call; the operation click looks this up at click time rather than
     * capturing the default.
     */
    var config: ToastConfig = ToastConfig()

    data class ToastConfig(
        @StringRes
        var textId: Int = R.string.kim_ui_todo_allready_add_to_list,

        @StringRes
        var opTextId: Int = R.string.kim_ui_op_view_detail,

        @ColorRes
        var textColorId: Int = R.color.kim_ui_white,

        @ColorRes
        var opTextColorId: Int = R.color.kim_ui_blue6,

        var toastDurationMs: Long = 3000L,

        var onOpClickListener: (() -> Unit)? = null

    ) {
        // Replaces the generated data-class toString so the printed prefix is "Config" instead of
        // "ToastConfig".
        override fun toString(): String {
            return "Config(textId=$textId, opTextId=$opTextId, textColorId=$textColorId, opTextColorId=$opTextColorId, toastDurationMs=$toastDurationMs, onOpClickListener=$onOpClickListener)"
        }
    }

    /**
     * The config initializer comes before this block, so populateViews sees the defaults here;
     * show later overwrites the texts and colors.
     */
    init {
        setBackgroundResource(R.drawable.kim_ui_bg_shape_optable_toast)
        populateViews(config)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        adjustLayoutWidth(newConfig)
    }

    /**
     * Limits the width to 600dp when the hosting fragment is wider than that,
     * otherwise fills the parent with 16dp side margins.
     */
    private fun adjustLayoutWidth(configuration: Configuration?) {
        if (configuration == null) return
        // findFragment throws when the view is not inside a fragment, and a zero or missing root
        // width also counts as not large; a width of exactly 600dp falls to the fill-parent
        // branch.
        val isLarge = try {
            val root = findFragment<Fragment>().view
            val w = root?.width ?: 0
            w > 0 && WDisplayUtil.px2dip(w) > 600
        } catch (e: Exception) {
            false
        }
        // Both branches cast layoutParams to MarginLayoutParams, so this needs the view attached
        // with margin-capable params before show is called.
        if (isLarge) {
            (layoutParams as MarginLayoutParams).width = WDisplayUtil.dip2px(600f)
        } else {
            (layoutParams as MarginLayoutParams).apply {
                width = LayoutParams.MATCH_PARENT
                val margin16 = WDisplayUtil.dip2px(16f)
                leftMargin = margin16
                rightMargin = margin16
            }
        }
        // Needed so the changed width and margins take effect on the next layout pass.
        requestLayout()
    }

    private fun populateViews(config: ToastConfig) {
        val margin16 = WDisplayUtil.dip2px(16f)
        val vMargin14 = WDisplayUtil.dip2px(14f)
        // Weight 1 gives the tip zero width and all space left after the operation text, which
        // keeps its wrap-content width.
        val tip = createTextView(
            config.textId,
            config.textColorId,
            1f
        )
        (tip.layoutParams as MarginLayoutParams).apply {
            leftMargin = margin16
            rightMargin = margin16
            topMargin = vMargin14
            bottomMargin = vMargin14
        }
        mTvTip = tip
        addView(tip)

        val opTip = createTextView(config.opTextId, config.opTextColorId, 0f)
        opTip.setBackgroundResource(R.drawable.wui_ripple_transparent_background)
        (opTip.layoutParams as MarginLayoutParams).apply {
            rightMargin = margin16
            topMargin = vMargin14
            bottomMargin = vMargin14
        }
        mOpTvTip = opTip
        // Uses the outer config property, not the parameter, so a later show can swap the
        // listener.
        WClickDebounceUtil.debounce(opTip) {this@KIMOperableToastView.config.onOpClickListener?.invoke()}
        addView(opTip)
    }

    /**
     * A positive weight yields width 0 plus that weight; otherwise WRAP_CONTENT. Height fills the
     * bar and text is centered vertically.
     */
    private fun createTextView(textId: Int, textColorId: Int, weight: Float) = TextView(context).apply {
        id = ViewCompat.generateViewId()
        setTextColor(resources.getColor(textColorId))
        setText(textId)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        layoutParams = LayoutParams(if (weight > 0) 0 else LayoutParams.WRAP_CONTENT,  LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER_VERTICAL
            if (weight > 0) this.weight = weight
        }
    }

    private fun playFadeAnimation(isFadeIn: Boolean) {
        val animRes = if (isFadeIn) {
            R.anim.kim_ui_anim_fade_in
        } else  {
            R.anim.kim_ui_anim_fade_out
        }
        val fadeAnim: Animation = AnimationUtils.loadAnimation(context, animRes)
        this.animation = fadeAnim
        fadeAnim.start()
    }

    fun show(config: ToastConfig) {
        this.config = config
        mTvTip.setTextColor(mTvTip.resources.getColor(config.textColorId))
        mTvTip.setText(config.textId)
        mOpTvTip.setTextColor(mOpTvTip.resources.getColor(config.opTextColorId))
        mOpTvTip.setText(config.opTextId)
        adjustLayoutWidth(resources.configuration)
        visibility = View.VISIBLE
        playFadeAnimation(true)
        // Clearing any pending hide first restarts the countdown; with 3000ms, show at 0 and again
        // at 2000 hides at 5000, not 3000.
        removeCallbacks(hideRunnable)
        postDelayed(hideRunnable, config.toastDurationMs)
    }

    fun hide() {
        visibility = View.GONE
        playFadeAnimation(false)
    }

    /**
     * Declared after init, but only show and its posted callback use it, so it is set by then.
     */
    private val hideRunnable: Runnable = Runnable { hide() }


    companion object
}

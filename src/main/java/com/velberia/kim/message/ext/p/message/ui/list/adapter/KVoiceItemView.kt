/*
 * Lays out a voice message bubble: a duration-sized bar, a play animation, a duration label, an
 * unread dot, a download spinner, a delivery status and a speech-to-text row. The inflated layout
 * is cloned into one ConstraintSet. Every visibility and width change is written into that set and
 * then applied, so the set holds the current state. onMeasure recomputes the bar width from the
 * available width and the duration stored by setVoiceDuration before measuring children.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.velberia.kim.kit.common.extensions.internal.dpToPx
import com.velberia.kim.kit.common.extensions.internal.getColorCompat
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.ui.message.list.adapter.KDeliveryStatusView
import com.velberia.kim.widgets.KTextView
import com.norvavio.woa.lib.wui.widget.ProgressWheel

class KVoiceItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var voiceBar: View
    private lateinit var deliveryStatusView: KDeliveryStatusView
    private lateinit var downloadingView: ProgressBar
    private lateinit var voiceAnimatorView: KAnimationImageView
    private lateinit var redDotView: View
    private lateinit var durationView: TextView
    private lateinit var voiceToTextView: KTextView
    private lateinit var voiceToTextLoadingView: ProgressWheel

    /**
     * applyTo writes back every stored constraint and visibility. A change made only on a child
     * view is therefore overwritten by the next applyTo unless it is also recorded here.
     */
    private var set = ConstraintSet()
    private var voiceDuration = 0L
    private var isMultiSelectMode = false

    init {
        init(context)
    }

    private fun init(context: Context) {
        val view = inflate(context, R.layout.kim_ui_message_list_voice_item_view, this)

        voiceBar = view.findViewById(R.id.voiceBar)
        voiceAnimatorView = view.findViewById(R.id.animationVoiceView)
        durationView = view.findViewById(R.id.durationView)
        redDotView = view.findViewById(R.id.redDotView)
        voiceToTextLoadingView = view.findViewById(R.id.voiceToTextLoadingView)
        downloadingView = view.findViewById(R.id.downloadingView)
        voiceToTextView = view.findViewById(R.id.voiceToTextView)
        deliveryStatusView = view.findViewById(R.id.deliveryStatus)
        set.clone(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // measuredWidth is read before super.onMeasure, so it comes from the previous measure pass
        // and is zero on the first.
        val maxVoiceBarWidth = width - deliveryStatusView.measuredWidth
        val voiceBarWidth = calculateVoiceBarWidth(maxVoiceBarWidth, voiceDuration.toInt())
        set.constrainWidth(R.id.voiceBar, voiceBarWidth)
        set.applyTo(this)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setVoiceDuration(duration: Long, multiMode: Boolean, isMine: Boolean) {
        isMultiSelectMode = multiMode
        voiceDuration = duration
        durationView.text = "${duration}″"
        // Own messages get the right-facing animation, white text and tint, and RTL direction,
        // which mirrors the bar. Others get the left-facing animation and LTR. The direction is
        // set only when it differs.
        if (isMine) {
            durationView.setTextColor(context.getColorCompat(R.color.kd_color_text_white))
            voiceAnimatorView.setImageResource(R.drawable.kim_ui_message_list_anim_list_audio_animation_right)
            voiceAnimatorView.imageTintList = ContextCompat.getColorStateList(context, R.color.kd_color_icon_white)
            if (layoutDirection != View.LAYOUT_DIRECTION_RTL) {
                layoutDirection = View.LAYOUT_DIRECTION_RTL
            }
        } else {
            durationView.setTextColor(context.getColorCompat(R.color.kd_color_text_primary))
            voiceAnimatorView.setImageResource(R.drawable.kim_ui_message_list_anim_list_audio_animation_left)
            voiceAnimatorView.imageTintList = ContextCompat.getColorStateList(context, R.color.kd_color_icon_primary)
            if (layoutDirection != View.LAYOUT_DIRECTION_LTR) {
                layoutDirection = View.LAYOUT_DIRECTION_LTR
            }
        }
        invalidate()
    }

    fun getVoiceBar(): View {
        return voiceBar
    }

    fun getVoiceToTextBar(): View {
        return voiceToTextView
    }

    fun showUnreadRedDot() {
        set.setVisibility(R.id.redDotView, View.VISIBLE)
        set.applyTo(this)
    }

    fun hideUnreadRedDot() {
        set.setVisibility(R.id.redDotView, View.GONE)
        set.applyTo(this)
    }

    /**
     * Answers from the ConstraintSet, which showUnreadRedDot and hideUnreadRedDot update.
     */
    fun isVoiceUnread(): Boolean {
        return set.getVisibility(R.id.redDotView) == View.VISIBLE
    }

    fun setDeliveryStatus(status: String) {
        deliveryStatusView.setDeliveryStatus(status)
        // The status view sets its own visibility. Copying that visibility into the set keeps
        // applyTo from restoring a stale value.
        set.setVisibility(R.id.deliveryStatus, deliveryStatusView.visibility)
        set.applyTo(this)
    }

    fun getDeliveryStatusView(): KDeliveryStatusView? {
        return if (::deliveryStatusView.isInitialized) deliveryStatusView else null
    }

    fun showVoiceToTextLoadingView() {
        set.setVisibility(R.id.voiceToTextLoadingView, View.VISIBLE)
        set.setVisibility(R.id.voiceToTextView, View.VISIBLE)
        // While loading, the text row matches the bar's current width. setVoiceToText later sets
        // the width to 0, which in ConstraintLayout means match constraints.
        set.constrainWidth(R.id.voiceToTextView, voiceBar.width)
        set.applyTo(this)
        voiceToTextView.text = ""
    }

    fun hideVoiceToText() {
        voiceToTextView.text = null
        set.setVisibility(R.id.voiceToTextLoadingView, View.GONE)
        set.setVisibility(R.id.voiceToTextView, View.GONE)
        set.applyTo(this)
    }

    fun setVoiceToText(text: String) {
        set.setVisibility(R.id.voiceToTextLoadingView, View.GONE)
        set.setVisibility(R.id.voiceToTextView, View.VISIBLE)
        set.constrainWidth(R.id.voiceToTextView, 0)
        set.applyTo(this)
        voiceToTextView.text = text
    }

    fun setVoiceAnimation(animate: Boolean) {
        voiceAnimatorView.animate(animate)
    }

    fun showDownloading(show: Boolean) {
        set.setVisibility(R.id.downloadingView, if (show) View.VISIBLE else View.GONE)
        set.applyTo(this)
    }

    /**
     * The width grows linearly from 72 dp at 0 s to the upper bound at 60 s. The upper bound is
     * 197 dp, or the available width if that is smaller. If dpToPx gives 72 and 197 and there is
     * room, a 30 s clip gives 72 + 125 × 0.5 = 134.5, truncated to 134. Clips over 60 s clamp to
     * the upper bound, as does a minimum wider than the available width.
     */
    private fun calculateVoiceBarWidth(measuredWidth: Int, duration: Int): Int {
        val minWidth = dpToPx(72)
        val maxWidth = dpToPx(197).coerceAtMost(measuredWidth)
        val voiceBarWidth = minWidth + (maxWidth - minWidth) * (duration * 1.0f / 60)
        return if (voiceBarWidth.toInt() > maxWidth) maxWidth else voiceBarWidth.toInt()
    }
}

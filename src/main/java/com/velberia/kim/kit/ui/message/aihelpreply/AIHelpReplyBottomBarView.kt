/*
 * A ConstraintLayout row of like, unlike, retry and copy controls shown under an AI help reply.
 * Inflating the binding in init gives each control a click handler that debounces, logs, then
 * forwards to a listener held in a field. Callers can therefore attach listeners at any time after
 * construction. Like and unlike icons change only through setLikeSelect and setUnLikeSelect, which
 * this view never calls itself, so the owner must refresh selection after handling a click.
 */
package com.velberia.kim.kit.ui.message.aihelpreply

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.velberia.kim.expand.R
import com.velberia.kim.expand.databinding.KimUiMessageAiHelpBottomBarViewBinding
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.wlog.WLog

class AIHelpReplyBottomBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val TAG = "AIHelpReplyBottomBarView"

    private lateinit var binding: KimUiMessageAiHelpBottomBarViewBinding

    /**
     * These stay null until the matching setter runs, so a click before that only logs and does
     * nothing else.
     */
    private var copyListener: OnClickListener? = null
    private var retryListener: OnClickListener? = null
    private var likeListener: OnClickListener? = null
    private var unlikeListener: OnClickListener? = null

    private var likeSelect: Boolean = false
    private var unlikeSelect: Boolean = false

    init {
        init(attrs)
    }

    private fun init(attr: AttributeSet?) {
        // The layout is inflated with this view as parent, and binding is lateinit, so every
        // setter below depends on this line having run in init first.
        binding = KimUiMessageAiHelpBottomBarViewBinding.inflate((this as ViewGroup).inflater, this)
        binding.like.setOnClickListener {
            WClickDebounceUtil.debounce(it)
            // The logged value is true when no listener is attached, because the expression tests
            // for null.
            WLog.log(TAG, "like click likeListener is :${likeListener == null}")
            likeListener?.onClick(it)
        }

        binding.unlike.setOnClickListener {
            WClickDebounceUtil.debounce(it)
            WLog.log(TAG, "unlike click unlikeListener is :${unlikeListener == null}")
            unlikeListener?.onClick(it)
        }
        // Both rating icons are forced visible here whatever the inflated layout declares.
        binding.like.visibility = View.VISIBLE
        binding.unlike.visibility = View.VISIBLE
        binding.tvRetry.setOnClickListener {
            WClickDebounceUtil.debounce(it)
            WLog.log(TAG, "tvRetry click retryListener is :${retryListener == null}")
            retryListener?.onClick(it)
        }

        binding.tvCopy.setOnClickListener {
            WClickDebounceUtil.debounce(it)
            WLog.log(TAG, "tvCopy click copyListener is :${copyListener == null}")
            copyListener?.onClick(it)
        }
    }

    /**
     * Only the like icon changes. The unlike icon is left as it was, so keeping the two exclusive
     * is up to the caller.
     */
    fun setLikeSelect(select: Boolean) {
        likeSelect = select
        if (select) {
            binding.like.setImageResource(R.drawable.kim_ui_ic_ai_help_like_select)
        } else {
            binding.like.setImageResource(R.drawable.kim_ui_ic_ai_help_like)
        }
    }

    fun setUnLikeSelect(select: Boolean) {
        unlikeSelect = select
        if (select) {
            binding.unlike.setImageResource(R.drawable.kim_ui_ic_ai_help_unlike_select)
        } else {
            binding.unlike.setImageResource(R.drawable.kim_ui_ic_ai_help_unlike)
        }
    }

    /**
     * GONE also removes the retry control's space from the layout, unlike INVISIBLE.
     */
    fun setVisibilityRetryButton(show: Boolean) {
        binding.tvRetry.visibility = if (show) View.VISIBLE else View.GONE
    }


    /**
     * Each control holds one listener, so calling a setter again replaces the previous one.
     */
    fun setCopyClickListener(listener: OnClickListener) {
        copyListener = listener
    }

    fun setLikeClickListener(listener: OnClickListener) {
        likeListener = listener
    }

    fun setRetryClickListener(listener: OnClickListener) {
        retryListener = listener
    }

    fun setUnLikeClickListener(listener: OnClickListener) {
        unlikeListener = listener
    }

}

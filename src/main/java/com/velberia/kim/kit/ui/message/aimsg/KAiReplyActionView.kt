/*
 * Shows one AI reply action as a row with a markdown title, an icon and an arrow. The list
 * overload of updateAction picks the last action and decides whether the arrow shows. It then
 * hands that action to the single overload, which fills the title and icon or hides the title.
 * Taps on the title or the arrow both go to the one listener set by setArrowClickListener.
 */
package com.velberia.kim.kit.ui.message.aimsg

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.velberia.kim.expand.R
import com.velberia.kim.expand.databinding.KimAiReplyMarkdownActionListItemBinding
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.imagecore.WImageLoader

/**
 * Ai Reply Markdown Action view
 */
class KAiReplyActionView : ConstraintLayout {

    companion object {
        private const val TAG = "KAiReplyActionView"
    }

    /**
     * 布局View
     */
    private var binding: KimAiReplyMarkdownActionListItemBinding

    /**
     * Null until setArrowClickListener is called; the click handlers read it at tap time, so a
     * listener set after construction still works.
     */
    private var mArrowClickListener: OnClickListener? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int=0, defStyleRes: Int=0): super(context, attrs, defStyleAttr, defStyleRes) {
        // Inflates into this view; it must come before initView, which reads the binding.
        binding = KimAiReplyMarkdownActionListItemBinding.inflate(LayoutInflater.from(context), this, true)
        initView()
    }

    private fun initView() {
        visibility = VISIBLE
        binding.line.visibility = GONE
        binding.root.visibility = VISIBLE
        binding.arrow.visibility = VISIBLE
        binding.actionImage.visibility = VISIBLE
        binding.tvActionTitle.visibility = VISIBLE
        // The arrow starts with the down drawable, and nothing in this class changes it later.
        binding.arrow.setBackgroundResource(R.drawable.kim_ui_ai_help_action_title_arrow_down)
        // The title and the arrow share one handler, so tapping either reaches the same listener.
        binding.tvActionTitle.setOnClickListener {
            mArrowClickListener?.onClick(it)
        }
        binding.arrow.setOnClickListener {
            mArrowClickListener?.onClick(it)
        }
    }

    /**
     * Hides only the title; the icon, the arrow and this view keep their visibility.
     */
    private fun actionHidden() {
        WLog.debugLog(TAG, "actionHidden")
        binding.tvActionTitle.visibility = GONE
    }

    private fun actionStateResultUpdate(content: String) {
        binding.tvActionTitle.visibility = VISIBLE
        // Placeholders in the content are replaced through WpsUrlUtil before it is rendered as
        // markdown.
        binding.tvActionTitle.setMarkdown(WpsUrlUtil.replacePlaceholder(content))
    }

    fun updateAction(actionResp: KAiExtAttrsActionResp?) {
        if (actionResp == null) {
            actionHidden()
            return
        }
        // A null title becomes empty, so a null or empty title takes the hidden path.
        val content = actionResp.title?: ""
        if (content.isEmpty()) {
            actionHidden()
            return
        }
        actionStateResultUpdate(content)
        WLog.debugLog(TAG, "updateAction actionResp.title:${actionResp.title}")
        // The icon loads only once the title has passed both checks, with the loading drawable
        // passed as its placeholder.
        WImageLoader.loadImage(context, actionResp.icon, R.drawable.kim_ui_ai_help_action_loading, binding.actionImage)
    }

    fun updateAction(actionList: List<KAiExtAttrsActionResp>?) {
        if (actionList.isNullOrEmpty()) {
            actionHidden()
            return
        }
        // The last action is the one shown; for example, with three actions the one at index 2 is
        // displayed.
        val actionResp = actionList[actionList.size - 1]
        // The arrow shows when there is more than one action, or when a single action carries
        // refs; one action with empty refs hides it.
        if (actionList.size > 1) {
            binding.arrow.visibility = VISIBLE
        } else {
            binding.arrow.visibility = GONE
            if (!actionResp.refs.isNullOrEmpty()) {
                binding.arrow.visibility = VISIBLE
            }
        }
        WLog.debugLog(TAG, "updateAction action size:${actionList.size} actionResp:$actionResp code:${hashCode()}")
        updateAction(actionResp)
    }

    fun setArrowClickListener(listener: OnClickListener) {
        this.mArrowClickListener = listener
    }
}

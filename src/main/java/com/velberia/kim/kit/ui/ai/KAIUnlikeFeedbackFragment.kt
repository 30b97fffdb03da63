/*
 * Shows a bottom sheet where the user says why they disliked an AI reply, by choosing label chips
 * and typing free text, then sends the result through KAIToolBar.tip. show() attaches the caller's
 * bundle, and onCreateDialog reads the ids from it, builds the sheet, wires the close icon, the
 * tip-off link and the text watcher, then requests labels from AIService. Each returned label
 * becomes a toggle chip whose selection is kept as a Boolean in the view's tag. Every chip toggle
 * and every text edit calls updateCommitButtonState, which rebuilds the commit button's listener
 * around the current list from getFeedbackContents.
 */
package com.velberia.kim.kit.ui.ai

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.FragmentManager
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velberia.kim.expand.R
import com.velberia.kim.kit.api.AIService
import com.velberia.kim.kit.api.model.AIUnlikeFeedbackLabelsResp
import com.velberia.kim.kit.api.model.sse.TipType
import com.velberia.kim.kit.ui.message.aihelpreply.KAIToolBar
import com.velberia.kim.kit.ui.tipoff.KTipOffFragment
import com.velberia.kim.kit.utils.KContentLengthFilter
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialog
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

/**
 * ai不喜欢反馈意见
 *
 */
class KAIUnlikeFeedbackFragment : BottomSheetDialogFragment() {

    /**
     * Filled from the arguments in onCreateDialog; if chat id or message id is null or empty,
     * commit only dismisses and sends nothing, while a null task id is passed through as is.
     */
    private var mMsgId: String? = null
    private var mChatId: String? = null
    private var mContent: String? = null
    private var mTaskId: String? = null

    private var mFeedbackLayout: FlexboxLayout? = null
    private var mCommitTV: TextView? = null

    /**
     * Pixel sizes computed once per instance: dp8 and dp3 are the chip's horizontal and vertical
     * padding, and dp9 is its start and bottom margin inside the flexbox.
     */
    private val dp8 = WDisplayUtil.dip2px(8f)
    private val dp3 = WDisplayUtil.dip2px(3f)
    private var mFeedbackEdit: AppCompatEditText? = null
    private val dp9 = WDisplayUtil.dip2px(9f)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Resize mode lets the window shrink when the soft keyboard opens, so the feedback field
        // and commit button stay reachable.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Arguments must be set before the dialog is created, as show() does; any missing key
        // leaves its field null.
        mMsgId = arguments?.getString(MSG_ID_PARAM)
        mChatId = arguments?.getString(CHAT_ID_PARAM)
        mContent = arguments?.getString(CONTENT_PARAM)
        mTaskId = arguments?.getString(TASK_ID_PARAM)
        val dialog = WBottomSheetDialog(requireContext(), R.style.wuiBottomSheetStyle)
        dialog.setContentView(R.layout.kim_ui_ai_unlike_feedback_view)
        val titleBar: CommonTitleBar? = dialog.findViewById(R.id.appbar)
        UiModeHelper.setTextColor(titleBar?.titleText, R.color.kd_color_text_primary)
        titleBar?.setRightIcon1Visibility(View.VISIBLE)
        titleBar?.setRightIcon1ImageResource(R.drawable.kim_ui_ai_bottom_view_close)
        titleBar?.rightIcon1?.drawable?.setTint(WResourcesUtil.getColor(R.color.kd_color_text_primary))
        UiModeHelper.setImageResource(
            titleBar?.rightIcon1,
            R.drawable.kim_ui_ai_bottom_view_close
        )

        titleBar?.setClickListener { id, _ ->
            when (id) {
                // right close icon
                1 -> {
                    dismiss()
                }
            }
        }
        mFeedbackLayout = dialog.findViewById(R.id.feedback_fl)
        mCommitTV = dialog.findViewById(R.id.commit)
        val tipOffTV: TextView? = dialog.findViewById(R.id.tip_off)
        // Tip-off closes this sheet first, then opens KTipOffFragment with only the message and
        // chat ids, under that fragment's own key names and on the parent fragment manager.
        tipOffTV?.setOnClickListener {
            dismiss()
            KTipOffFragment().also { dialog ->
                val b = Bundle()
                b.putString("param_msg_id", mMsgId)
                b.putString("param_chat_id", mChatId)
                dialog.arguments = b
            }.show(parentFragmentManager, TAG)
        }
        mFeedbackEdit = dialog.findViewById<AppCompatEditText?>(R.id.et_feedback)?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Runs after every edit, so typed text alone can enable commit without any chip
                // selected.
                override fun afterTextChanged(s: Editable?) {
                    updateCommitButtonState()
                }
            })
        }
        // Assigning filters replaces any filters set in the layout, leaving only the MAX_EDIT_LEN
        // limit.
        mFeedbackEdit?.filters = arrayOf(KContentLengthFilter(MAX_EDIT_LEN))
        // Called after the views are looked up so mFeedbackLayout exists when the async labels
        // arrive.
        iniUnlikeLabel(context)
        return dialog
    }

    private fun iniUnlikeLabel(context: Context?) {
        if (context == null) {
            WLog.logError(TAG, "iniUnlikeLabel context is null return")
            return
        }
        // The result comes back asynchronously; on failure only a log is written and the sheet
        // keeps working with free text alone.
        AIService.INSTANCE.getUnlikeFeedbackLabels().subscribe(object : WResult.Callback<AIUnlikeFeedbackLabelsResp> {
            override fun onSuccess(result: AIUnlikeFeedbackLabelsResp) {
                WLog.log(TAG, "getUnlikeFeedbackLabels onSuccess:${result.items?.size}")
                val items = result.items
                if (items.isNullOrEmpty()) {
                    return
                }
                // Skips adding chips once the fragment is no longer added, since its dialog views
                // would no longer be shown.
                if (!isAdded) {
                    return
                }
                for (it in items) {
                    val text = it.contents
                    // Items with null or empty contents are skipped, so there can be fewer chips
                    // than items.
                    if (text.isNullOrEmpty()) {
                        continue
                    }
                    val label = createLabel(text)
                    mFeedbackLayout?.addView(label)
                }
            }

            override fun onFailure(error: WCommonError) {
                WLog.logError(TAG, "getUnlikeFeedbackLabels error:$error")
            }
        })
    }

    private fun createLabel(content: String): TextView {
        val label = TextView(context)
        label.text = content
        label.isClickable = true
        // The tag starts false and is the selection state that getFeedbackContents reads;
        // isSelected only drives the selector background.
        label.tag = false
        label.setBackgroundResource(R.drawable.kim_ui_ai_un_like_feedback_item_bg_selector)
        label.setTextAppearance(context, R.style.kim_ui_ai_un_like_feedback_item_content)
        label.setPadding(dp8, dp3, dp8, dp3)

        label.setOnClickListener {
            // Flips the stored state, e.g. false becomes true, and mirrors it into isSelected
            // before recomputing the button.
            var select = it.tag as? Boolean ?: false
            select = !select
            label.isSelected = select
            label.tag = select
            updateCommitButtonState()
        }
        val p = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        p.marginStart = dp9
        p.bottomMargin = dp9
        label.layoutParams = p
        return label
    }

    /**
     * The list is captured now and used by the click listener later, which stays accurate only
     * because every chip toggle and text change calls this again.
     */
    private fun updateCommitButtonState() {
        val feedbackContents = getFeedbackContents()
        val len = feedbackContents.size
        if (len > 0) {
            mCommitTV?.setBackgroundResource(R.drawable.kim_ui_ai_tip_off_commit_ready_bg)
            mCommitTV?.setOnClickListener {
                // The sheet closes on every tap, even when the ids are missing and nothing is
                // sent.
                dismiss()
                if (mChatId.isNullOrEmpty() || mMsgId.isNullOrEmpty()) {
                    return@setOnClickListener
                }
                // Result toasts show success or failure; intermediate state changes are ignored.
                KAIToolBar().tip(
                    mChatId!!,
                    mMsgId!!,
                    mTaskId,
                    false,
                    TipType.DEFAULT.value,
                    feedbackContents,
                    object : KAIToolBar.IKAIToolBarStateListener {
                        override fun stateChange(state: Int) {}
                        override fun result(success: Boolean) {
                            if (success) {
                                WToastUtil.show(R.string.kim_expand_ai_feedback_success)
                            } else {
                                WToastUtil.show(R.string.kim_expand_ai_feedback_failure)
                            }
                        }
                    })
            }
        } else {
            mCommitTV?.setBackgroundResource(R.drawable.kim_ui_ai_tip_off_commit_disable_bg)
            // Replacing the listener drops the list captured while the button was enabled, so a
            // tap now does nothing.
            mCommitTV?.setOnClickListener {
                // do nothing
            }
        }
    }

    /**
     * 提交反馈，生成参数
     */
    private fun getFeedbackContents(): List<String> {
        // Trimming makes whitespace-only input count as empty.
        val feedbackContent: String = mFeedbackEdit?.text.toString().trim()
        val labelsCount = mFeedbackLayout?.childCount ?: 0

        // Early exit when there are no chips and no text.
        if (labelsCount == 0 && feedbackContent.isEmpty()) {
            return emptyList()
        }
        val result = mutableListOf<String>()

        // Selected chip texts come first in layout order, then the typed text last; e.g. chips "A"
        // (selected) and "B" plus typed " hi " give ["A", "hi"].
        for (i in 0 until labelsCount) {
            val child = mFeedbackLayout?.getChildAt(i) ?: continue
            val select = child.tag as? Boolean ?: false
            if (select && child is TextView) {
                result.add(child.text.toString())
            }
        }

        if (feedbackContent.isNotEmpty()) {
            result.add(feedbackContent)
        }

        return result
    }

    companion object {
        const val MSG_ID_PARAM = "msg_id_param"
        private const val TAG = "KAIUnlikeFeedbackFragment"
        const val CHAT_ID_PARAM = "chat_id_param"
        const val CONTENT_PARAM = "content_param"
        const val TASK_ID_PARAM = "task_id_param"
        private const val MAX_EDIT_LEN = 50

        /**
         * Entry point for callers: the bundle should carry the *_PARAM keys above, and the sheet
         * is shown under TAG.
         */
        fun show(fragmentManager: FragmentManager, bundle: Bundle) {
            KAIUnlikeFeedbackFragment().also { dialog ->
                dialog.arguments = bundle
            }.show(fragmentManager, TAG)
        }
    }
}

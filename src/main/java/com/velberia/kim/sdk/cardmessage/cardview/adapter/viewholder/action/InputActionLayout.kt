/*
 * Shows a card's text-input field as a tappable single-line row: a length-hinted text view
 * followed by a loading spinner, inside the given container. Tapping opens a modal dialog with one
 * text area. Submitting sends the text through the LayoutListener as an "input" action keyed by
 * the input data's hash code, and the row takes the new value only once the returned LiveData
 * reports success. Preview cards write the text straight into the view without a callback.
 * initLayout must run before setLayoutListener, because both views are lateinit and are read
 * there.
 */
package com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.action

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.service.model.CardMsg
import com.velberia.kim.sdk.cardmessage.R
import com.velberia.kim.sdk.cardmessage.dialog.InputModalDialog
import com.velberia.kim.sdk.cardmessage.dialog.data.DialogInputModal
import com.velberia.kim.sdk.cardmessage.dialog.data.TextModal
import com.velberia.kim.sdk.cardmessage.widget.KTextLengthHintTextView
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.uimode.UiModeHelper

/**
 * 信息输入框。这里展示的其实非常像是一个输入型按钮，输入框承载了提交数据能力
 *
 */
class InputActionLayout(
    private val mContainerLayout: LinearLayout,
    private val mInputData: CardMsg.CardMsgInput,
    private val mCoreMsg: KIMCoreMessage?
) : BaseActionLayout() {

    private lateinit var mInputView: KTextLengthHintTextView

    private lateinit var mLoadingBar: ProgressBar


    /**
     * When the input is disabled, the early return means no tap, long-press or loading wiring is
     * attached.
     */
    override fun setLayoutListener(listener: LayoutListener?) {
        // 禁用时不可点击
        if (mInputData.config?.disable == true) {
            mInputView.setOnClickListener(null)
            mInputView.setOnLongClickListener(null)
            return
        }

        // Taps are debounced. A tap is ignored while the message has an action in flight for this
        // input's hash. When there is no message, the check is skipped and the dialog always
        // opens.
        WClickDebounceUtil.debounce(mContainerLayout) {
            mCoreMsg?.apply {
                if (isActioning(mCoreMsg, mInputData.hashCode())) return@debounce
            }

            showInputDialog(listener)
        }

        // With a null listener the long press returns false and is not consumed.
        mContainerLayout.setOnLongClickListener { v: View ->
            listener?.onLongClick(v) ?: false
        }

        mCoreMsg?.apply {
            // Observes the loading state for this input's hash: the length hint is hidden while it
            // is true and shown again when it is false.
            listener?.loading(this, mInputData.hashCode(), mLoadingBar, extObserver = Observer {
                if (it) {
                    mInputView.setShowInputLengthHint(false)
                } else {
                    mInputView.setShowInputLengthHint(true)
                }
            })
        }
    }

    private fun showInputDialog(
        listener: LayoutListener?
    ) {
        // The dialog holds a single text area keyed "input". It is capped at the same size as the
        // row, prefilled with the current value and placeholder, and read-only if the config says
        // disable.
        val inputDialog = InputModalDialog(
            mContainerLayout.context,
            DialogInputModal(
                WResourcesUtil.getString(R.string.kim_ui_card_input_dialog_title),
                listOf(
                    TextModal.TextArea(
                        "input",
                        mInputData.size.toInt(),
                        mInputData.content?.placeholder,
                        mInputData.content?.value,
                        mInputData.config?.disable ?: false
                    )
                ),
                null
            )
        )
        inputDialog.setOnSubmitListener(object : InputModalDialog.OnSubmitListener {
            override fun onCommit(form: Map<String, String>) {
                // Only a form with exactly one entry is handled. For example, {"input": "abc"}
                // passes, while an empty map is dropped.
                if (form.size != 1) {
                    return
                }

                // A missing "input" key is sent as an empty string.
                val input = form["input"] ?: ""
                if (!isPreviewCard(mCoreMsg)) {
                    val data = listener?.onActionClick(
                        "input",
                        mInputData.key ?: "",
                        input,
                        mInputData.hashCode(),
                        mCoreMsg
                    )
                    // The model and view are updated only when the result's first value is true.
                    // On failure the old text stays.
                    data?.observeForever {
                        if (it.first) {
                            mInputData.content?.value = input
                            mInputView.text = input
                        }
                    }
                    // loading状态
                    listener?.loading(
                        mCoreMsg,
                        mInputData.hashCode(),
                        mLoadingBar,
                        extObserver = Observer {
                            if (it) {
                                mInputView.setShowInputLengthHint(false)
                            } else {
                                mInputView.setShowInputLengthHint(true)
                            }
                        })
                } else {
                    // 本地预览时直接赋值到textView上就可以了
                    mInputView.text = input
                }
            }
        })
        // The dialog is shown first, so it exists when it is handed on for urgent events below.
        inputDialog.show()

        // Per LayoutListener, an urgent event means a forced UI refresh would close the dialog, so
        // only then is the dialog passed to listenPopWindowIfNeed.
        if (listener?.isUrgentEvent() == true) {
            listenPopWindowIfNeed(mInputView, inputDialog)
        }
    }

    /**
     * The input view is added before the loading bar, so the spinner sits to its right in the
     * container.
     */
    override fun initLayout() {
        mInputView = generateInputView()
        mContainerLayout.addView(mInputView)

        mLoadingBar = generateLoading(mContainerLayout.context)
        mContainerLayout.addView(mLoadingBar)

        UiModeHelper.setBackgroundResource(mContainerLayout, R.drawable.kim_ui_card_action_secondary)
    }

    private fun generateInputView(): KTextLengthHintTextView {
        // 36dp fixed height. The width is 0 with weight 1 below, so the text view fills whatever
        // width the loading bar leaves.
        val height = WDisplayUtil.dip2px(36F)

        return KTextLengthHintTextView(mContainerLayout.context).apply {
            setPadding(textPadding, 0, padding * 9, 0)
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
            textSize = 14F
            setMaxTextSize(maxTextSize)
            UiModeHelper.setHintTextColor(this, R.color.kd_color_text_tertiary)
            UiModeHelper.setTextColor(this, R.color.kd_color_text_primary)
            gravity = Gravity.CENTER_VERTICAL
            // A non-empty placeholder becomes the hint. A null or empty placeholder falls back to
            // the default "please input" string.
            mInputData.content?.placeholder?.apply {
                if (isNotEmpty()) {
                    hint = mInputData.content?.placeholder
                } else {
                    setHint(R.string.kim_ui_card_please_input_hint)
                }
            } ?: run {
                setHint(R.string.kim_ui_card_please_input_hint)
            }
            text = mInputData.content?.value
            layoutParams = LinearLayout.LayoutParams(0, height).apply {
                weight = 1F
            }
            // Same limit as the dialog's text area, so the length hint matches what the dialog
            // accepts.
            setMaxInputLength(mInputData.size.toInt())
            setMaxHintRightMargin(padding)
            setMaxHintTextColor(ContextCompat.getColor(context, R.color.kd_color_text_tertiary))
        }
    }

    override fun onDestroy() {
        TODO("Not yet implemented")
    }

}

/*
 * Extends the chat input panel with four optional callbacks and a quoted-message strip. A text
 * watcher on the edit box reports a typed '@' or a doc start character. The strip shows the quoted
 * message's summary above the box. The start of a recording is forwarded after the base panel
 * handles it. Each listener sits in a nullable field set by its setter; passing null clears it,
 * and events are dropped while it is null. The strip's binding is inflated on the first non-empty
 * summary, reused by later calls and discarded by an empty one.
 */
package com.velberia.kim.message.ext.p.input

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.velberia.kim.kit.message.ext.databinding.KimUiRefMsgInPanelLayoutBinding
import com.velberia.kim.kit.utils.span.KAtSomeoneProcessor
import com.velberia.kim.message.ext.p.input.extension.DocsInputHelper

/**
 * 会话输入面板：在 [KInputPanel] 之上加入输入 @ 和 # 的监听、引用消息条和录音开始的回调。
 */
class KMessageInputPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : KInputPanel(context, attrs, defStyle) {

    interface OnInputAtCharacterListener {
        fun onInputAtCharacter()
    }

    interface OnInputDocCharacterListener {
        fun onInputDocCharacter()
    }

    interface OnRefCloseListener {
        fun onRefClose()
        fun onRefClick()
    }

    interface OnRecordActionListener {
        fun onStartRecord()
    }

    private var inputAtCharacterListener: OnInputAtCharacterListener? = null
    private var inputDocCharacterListener: OnInputDocCharacterListener? = null
    private var refCloseListener: OnRefCloseListener? = null
    private var recordActionListener: OnRecordActionListener? = null
    private var refBinding: KimUiRefMsgInPanelLayoutBinding? = null

    init {
        // Only a single typed character counts, so pasting text that holds '@' or '#' opens
        // nothing.
        mBinding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A plain keystroke arrives with before 0 and count 1. For example, typing '@'
                // after "hi" gives start 2, so s[2] is '@'. Replacing a selection has before > 0,
                // so it is ignored, as are deletions and multi-character inserts.
                if (s == null || count != 1 || before != 0 || start >= s.length) return
                val c = s[start]
                // '@' is tested first, so a character matching both tests reaches only the at
                // listener.
                if (c.toString() == KAtSomeoneProcessor.AT) {
                    inputAtCharacterListener?.onInputAtCharacter()
                } else if (DocsInputHelper.isStartChar(c)) {
                    inputDocCharacterListener?.onInputDocCharacter()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    fun setInputAtCharacterListener(listener: OnInputAtCharacterListener?) {
        inputAtCharacterListener = listener
    }

    fun setInputDocCharacterListener(listener: OnInputDocCharacterListener?) {
        inputDocCharacterListener = listener
    }

    fun setOnRefCloseListener(listener: OnRefCloseListener?) {
        refCloseListener = listener
    }

    fun setOnRecordActionListener(listener: OnRecordActionListener?) {
        recordActionListener = listener
    }

    fun isEditTextViewHasFocus(): Boolean = mBinding.editText.hasFocus()

    /**
     * 在输入框上方显示被引用消息的摘要；空文本时移除引用条
     */
    fun addRefContainer(refContent: String) {
        if (refContent.isEmpty()) {
            // Removes the strip from its LinearLayout parent and drops the binding, so the next
            // non-empty summary inflates a fresh strip.
            refBinding?.root?.let { (it.parent as? LinearLayout)?.removeView(it) }
            refBinding = null
            return
        }
        // On first use the strip is inflated without a parent. The close icon is wired to
        // onRefClose and the content to onRefClick, and the root is added above the panel at full
        // width. Later calls reach only the text update below.
        val binding = refBinding ?: KimUiRefMsgInPanelLayoutBinding.inflate(LayoutInflater.from(context)).also {
            refBinding = it
            it.ivRefClose.setOnClickListener { refCloseListener?.onRefClose() }
            it.refMsgContent.setOnClickListener { refCloseListener?.onRefClick() }
            addPanelTopView(
                it.root,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            )
        }
        binding.refMsgContent.text = refContent
    }

    override fun onStartRecord() {
        super.onStartRecord()
        recordActionListener?.onStartRecord()
    }
}

/*
 * An edit text that reports copies and detected pastes to one optional listener. Pastes are found
 * in the text watcher by matching inserted text against the clipboard. Copies are caught after the
 * context menu has handled the copy item. setTextNoOnPaste raises a flag so that text set by code
 * is not taken for a paste. The input connection turns single-character IME deletes into DEL key
 * events.
 */
package com.velberia.kim.message.ext.p.input

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import com.velberia.kim.kit.db.entity.RecallMsgEntity
import com.velberia.kim.kit.utils.AppUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.AppCompatEditText

class SendMsgEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): AppCompatEditText(context, attrs, defStyleAttr) {
    private var mOnTextOperationListener: OnTextOperationListener? = null
    /**
     * True only while setTextNoOnPaste runs setText.
     */
    private var noNeedOnPaste = false

    interface OnTextOperationListener {
        fun onCopy(copyText: CharSequence)
        fun onPaste(paste: String, s: CharSequence?, start: Int, before: Int, count: Int)
        fun onReEditMsg(recallMsg: RecallMsgEntity)
    }

    /**
     * Wraps the IME connection so that a one-character backward delete reaches key listeners as a
     * DEL press and release.
     */
    class EditTextInputConnection(target: InputConnection?, mutable: Boolean) : InputConnectionWrapper(target, mutable) {
        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            // Returns true only if both events succeed, and if the down event fails the up event
            // is not sent.
            return if (beforeLength == 1 && afterLength == 0) {
                // backspace
                sendKeyEvent(
                    KeyEvent(
                        KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL
                    )
                ) && sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
            } else super.deleteSurroundingText(beforeLength, afterLength)
        }
    }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (noNeedOnPaste){
                    return
                }
                // A null clipboard becomes empty, which turns the paste check off.
                val paste = AppUtil.getClipboardText(context) ?: ""
                val s2 = s?.subSequence(start, start + count)?.toString()

                // Example: with clipboard "hi " and "hi" inserted at 4, s2 is s.subSequence(4, 6)
                // = "hi", which matches the trimmed clipboard.
                if (paste.isNotEmpty() && (paste == s2 || paste.trim() == s2)) {
                    WLog.debugLog("[KInputPanelActionListener], SendMsgEditText ------->>>>>> onTextChanged paste, $paste")
                    mOnTextOperationListener?.onPaste(paste, s, start, before, count)
                }
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })
    }

    fun getOnTextOperationListener(): OnTextOperationListener? {
        return mOnTextOperationListener
    }

    fun setOnTextOperationListener(listener: OnTextOperationListener?) {
        mOnTextOperationListener = listener
    }

    /**
     * setText fires the watcher synchronously, so resetting the flag right after covers exactly
     * this change.
     */
    fun setTextNoOnPaste(text: CharSequence?) {
        noNeedOnPaste = true
        setText(text)
        noNeedOnPaste = false
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        return EditTextInputConnection(super.onCreateInputConnection(outAttrs), true)
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        val startSelection = selectionStart
        val endSelection = selectionEnd
        // The selection is read before super, because handling the item may change it.
        val consume = super.onTextContextMenuItem(id)
        if (id == android.R.id.copy) {
            handleInnerCopy(startSelection, endSelection)
        }
        return consume
    }

    private fun handleInnerCopy(selStart: Int, selEnd: Int) {
        if (mOnTextOperationListener == null) {
            return
        }
        // Orders and clamps the bounds: selStart 7 and selEnd 2 give 2..7, and -1 becomes 0.
        val min = 0.coerceAtLeast(selStart.coerceAtMost(selEnd))
        val max = 0.coerceAtLeast(selStart.coerceAtLeast(selEnd))
        var text: CharSequence?
        text = if (transformationMethod == null) {
            getText()
        } else {
            transformationMethod.getTransformation(getText(), this)
        }
        // An empty or out-of-range selection reports nothing.
        if (!TextUtils.isEmpty(text) && min < max && max <= text!!.length) {
            text = text.subSequence(min, max)
            mOnTextOperationListener?.onCopy(text)
        }
    }
}

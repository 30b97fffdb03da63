/*
 * An edit text that caps its length. setMaxTextLength installs a watcher that, on each change,
 * deletes everything past the limit and moves the cursor to the limit. Only one watcher is kept,
 * and it is removed when the view is detached from the window.
 */
package com.velberia.kim.kit.ui.servicedesk.wiget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText

class MaxLengthEditText(
    context: Context
) : AppCompatEditText(context) {

    /**
     * This stays null until setMaxTextLength first runs.
     */
    private var textWatcher: TextWatcher? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeTextChangedListener(textWatcher)
    }

    /**
     * 设置文本框内容的最大长度
     *
     * 通过此方法，可以动态地设置文本框中可以输入的最大字符数。
     *
     * @param maxLength 最大长度，即允许输入的最大字符数
     */
    fun setMaxTextLength(maxLength: Int) {
        // Each call replaces the previous watcher, so only the latest limit applies.
        textWatcher?.let { removeTextChangedListener(it) }
        textWatcher = object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Deleting text inside the watcher fires onTextChanged again, and that second pass
                // finds the length within the limit and stops. For example, with a limit of 5,
                // pasting 8 characters deletes 3 of them and leaves the cursor at 5.
                truncateText(this@MaxLengthEditText, s.toString(), maxLength)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }
        addTextChangedListener(textWatcher)
    }

    /**
     * 截断文本编辑框中的文本以不超过指定的最大长度
     *
     * @param editText 待操作的文本编辑框
     * @param value 当前文本编辑框中的文本
     * @param maxLength 允许的最大文本长度
     */
    private fun truncateText(editText: EditText, value: String, maxLength: Int): Boolean {
        // 检查文本长度是否超过最大长度，如果超过，则进行截断操作
        if (value.length > maxLength) {
            // 将光标移至最大长度处
            editText.setSelection(maxLength)
            // 删除超过最大长度的文本部分
            editText.editableText.delete(maxLength, value.length)
            return true
        }
        return false
    }
}

/*
 * Watches the fragment's edit field after every change. It undoes input that exceeds the
 * fragment's maxLineCount, then refreshes the text and background colors through updateColor. It
 * uses the fragment's binding, so it works only after the fragment's view has been inflated.
 */
package com.norvavio.woa.sdk.imageeditor.fragment

import android.text.Editable
import android.text.TextWatcher

/**
 * 输入文字变化监听，主要达到以下效果
 * 1.判断当前的文字是否超过了最大的行数限制，如果超过，进行处理，将其删掉
 * 2.更新文字显示颜色(如果设了描边，显示为反转色)
 */
class TextChangeWatcher(private val fragment: InputTextFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        //限制行数，如果超过了，就删除当前输入的字符
        val lineCount = fragment.binding.editText.lineCount
        val text = s.toString()
        // lineCount is 0 before the field is laid out, so the check is run again after layout via
        // post.
        if (text.isNotEmpty() && lineCount == 0) {
            fragment.binding.editText.post { afterTextChanged(s) }
        }
        if (lineCount > fragment.maxLineCount) {
            val selectionStart = fragment.binding.editText.selectionStart
            //如果有选中内容就不做删除动作，直接变成默认的
            val newText =
                if (selectionStart == fragment.binding.editText.selectionEnd && selectionStart in text.indices && selectionStart >= 1) {
                    val prefix = text.substring(0, selectionStart - 1)
                    val suffix = text.substring(selectionStart)
                    prefix + suffix
                } else text.substring(0, s.length - 1)
            // setText fires this watcher again, so the new text is checked once more.
            fragment.binding.editText.setText(newText)
            //输入文字的游标到最后去
            fragment.binding.editText.setSelection(fragment.binding.editText.text.length)
        }
        //更新颜色
        fragment.updateColor()
    }
}

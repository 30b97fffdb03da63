/*
 * Inserts a resolved document link into an EditText at the cursor and reports the exact inserted
 * string, padding included, through the callback. Before inserting, it removes a # or full-width ＃
 * typed just before the cursor. It also adds spaces so the link stays apart from the text around
 * it.
 */
package com.velberia.kim.message.ext.p.input.extension

import android.widget.EditText
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil

/**
 *@desc Helper for typing in inputbox
 */
object DocsInputHelper {

    private val startCharArray = arrayOf('#', '＃')

    fun isStartChar(c: Char) = startCharArray.contains(c)

    fun insert(editText: EditText, url: String, callback: (String) -> Unit) {
        var selection = editText.selectionStart
        var text = WpsUrlUtil.replacePlaceholder(url)
        val editable = editText.editableText
        if (editable.isEmpty()) {
            editable.append(text)
            callback.invoke(text)
        } else {
            // A missing selection such as -1, or a cursor at the end, both lead to appending at
            // the end.
            if (selection < 0 || selection >= editable.length) {
                selection = editable.length
            }
            // 将的光标所在位置的前一个字符如果为#或＃则删除
            if (selection > 0 && isStartChar(editable[selection - 1])) {
                editable.delete(selection - 1, selection)
                selection -= 1
            }

            // 如果输入的字符串的前一个字符不是空格，则需要先加一个空格
            if (selection > 0 && !editable[selection - 1].isWhitespace()) {
                // For "ab#" with the cursor at 3, the # is removed and the cursor moves to 2.
                // Since 'b' is not whitespace, the result is "ab <link>", with no trailing space
                // because nothing follows.
                text = " $text"
            }
            // 如果输入的字符串的后一个字符不是空格，则需要后面再加一个空格
            if (selection < editable.length && !editable[selection].isWhitespace()) {
                text = "$text "
            }
            editable.insert(selection, text)
            callback.invoke(text)

        }

    }

}

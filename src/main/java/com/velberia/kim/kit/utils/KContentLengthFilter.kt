package com.velberia.kim.kit.utils

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Matcher
import java.util.regex.Pattern

class KContentLengthFilter(maxLen: Int) : InputFilter {
    /**
     * 匹配汉字的正则表达式
     */
    private val regEx = "[\\u4e00-\\u9fa5]"
    private val mMaxLen = maxLen

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence {
        // Rejects the whole insertion if the resulting text (existing text minus the replaced
        // range plus the new text) exceeds mMaxLen.
        // Input is never trimmed to fit.
        return when ((dest?.length ?: 0) - (dend - dstart) + (end - start) > mMaxLen) {
            true -> ""
            false -> source!!
        }
    }

    /**
     * 获取字符串中包含汉字的个数
     */
    private fun getChineseCount(str: String): Int {
        val p: Pattern = Pattern.compile(regEx) // 建立Pattern对象
        val m: Matcher = p.matcher(str)
        var count = 0
        while (m.find()) {
            for (i in 0..m.groupCount()) {
                count++
            }
        }
        return count
    }
}

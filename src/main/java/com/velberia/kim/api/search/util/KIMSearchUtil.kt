/*
 * Colours each occurrence of each target string in a text and returns a spannable copy, leaving
 * the source itself unchanged.
 */
package com.velberia.kim.api.search.util

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

//搜索工具类
object KIMSearchUtil {

    fun highlightText(
        source: CharSequence,
        targets: List<String>?,
        highlightColor: Int = (0xFF417FF9).toInt()
    ): CharSequence {
        // With no targets the source is returned as is, not wrapped in a SpannableString.
        if(targets.isNullOrEmpty()) return source
        val result = SpannableString(source)
        targets.forEach {
            // 空串会一直匹配同一位置
            if (it.isEmpty()) return@forEach
            var index = source.indexOf(it)
            while (index != -1) {
                val endIndex = index + it.length
                result.setSpan(
                    ForegroundColorSpan(highlightColor),
                    index, endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Searching resumes at the match end, so overlapping hits are skipped: target "aa"
                // in "aaa" colours only positions 0 to 2.
                index = source.indexOf(it, endIndex)
            }
        }
        return result
    }

}

/*
 * Builds a SpannableString from a format template and puts one caller-given span over the text
 * that fills a chosen %n$s placeholder. processStringWithHighlights splits the template around
 * that placeholder with splitStringByPlaceholder. highlightPlaceholders then formats the whole
 * template and finds the span start by formatting only the part before the placeholder. Each step
 * catches exceptions, logs them and returns an empty result instead of throwing.
 */
package com.norvavio.woa.lib.wui.util

import android.text.SpannableString
import android.text.Spanned
import android.util.Log
import com.norvavio.woa.lib.wlog.WLog

class KStingHighLightUtil {

    companion object {
        private const val TAG = "KStingHighLightUtil"

        /**
         *  处理  span 转化为String资源的字符串样式  , 并设置字符串样式
         *  span 的生成可以使用
         *      ForegroundColorSpan(Color.parseColor("#000000")

         */
        @JvmStatic
        fun highlightPlaceholders(
            result: Array<String>,
            span: Any,
            vararg placeholderTexts: String
        ): SpannableString {
            // Example: result ["Hi %1$s, you have ", "%2$s", " new"] with texts "Ann", "5" formats
            // to "Hi Ann, you have 5 new". Since result[0] formats to 17 characters, the span
            // covers 17 to 18, the "5". Only the first occurrence is covered.
            return try {
                // 生成可变的样式字符串
                val commentFormatted = String.format(result[0], *placeholderTexts)

                // 将result数组中的所有字符串合并
                val combinedText = result.joinToString("")

                // 使用合并后的字符串作为基础文本
                val formattedText = String.format(combinedText, *placeholderTexts)
                val spannable = SpannableString(formattedText)

                // 查找模板中的占位符（例如 %1$s）
                val placeholderPattern = "%(\\d+)\\\$s".toRegex()
                // result[1] must be the placeholder itself; a one-element result (placeholder not
                // found) throws here, and the catch returns an empty string.
                val match = placeholderPattern.find(result[1])
                val placeIndex = match?.groupValues?.get(1)?.toInt()
                // 确保占位符索引在范围内
                if (placeIndex != null && placeIndex <= placeholderTexts.size) {
                    // An index of 0 also passes the check and throws here, ending in the empty
                    // result.
                    val targetText = placeholderTexts[placeIndex - 1]
                    val placeholderStart = commentFormatted.length
                    val placeholderEnd = placeholderStart + targetText.length

                    spannable.setSpan(
                        span,
                        placeholderStart,
                        placeholderEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                spannable
            } catch (e: Exception) {
                WLog.debugLog(TAG, Log.getStackTraceString(e))
                return SpannableString("")
            }
        }

        /**
         *  处理String 传入字符串资源样式 , 并使用span 设置字符串样式
         *  input  字符串模板
         *  placeholderIndex  需要设置高亮的地方的索引值 , eg `%3$s` 相应的index为3
         *  span  span 的生成可以使用
         *      ForegroundColorSpan(Color.parseColor("#000000"))
         *  placeholderTexts  可变参数 ,字符串样式会被渲染的内容  ,
         *  可动态变化的参数的下标将与原样式中字符串占位符 %n$s 参数相同
         */
        @JvmStatic
        fun processStringWithHighlights(
            input: String,
            placeholderIndex: Int,
            span: Any,
            vararg placeholderTexts: String
        ): SpannableString {
            return try {
                // Example: "Hi %1$s, you have %2$s new" with index 2 splits into the three-part
                // array shown in highlightPlaceholders, with the highlighted placeholder at
                // result[1].
                val result = splitStringByPlaceholder(input, placeholderIndex)

                highlightPlaceholders(result, span ,*placeholderTexts)
            } catch (e: Exception) {
                WLog.debugLog(TAG, Log.getStackTraceString(e))
                return SpannableString("")
            }
        }

        /**
         * 根据指定的占位符分割字符串
         *
         * @param input 包含占位符的原始字符串
         * @param placeholderIndex 占位符的索引，用于构建正则表达式
         * @return 分割后的字符串数组
         */
        @JvmStatic
        fun splitStringByPlaceholder(input: String, placeholderIndex: Int): Array<String> {
            return try {
                // 构建正则表达式，用以匹配占位符（例如：%3$s）
                val regex: Regex = Regex("%$placeholderIndex\\\$s")

                // 按占位符分割字符串
                val parts: List<String> = input.split(regex)

                // 保留占位符并重新组装
                val result: MutableList<String> = mutableListOf<String>()
                // Placeholders are put back between neighbouring parts, so n matches give 2n + 1
                // elements, and no match gives the input alone.
                for (i in parts.indices) {
                    result.add(parts[i]) // 添加占位符前的部分
                    if (i < parts.size - 1) {
                        result.add("%$placeholderIndex\$s") // 添加占位符
                    }
                }

                // 返回分割结果数组
                result.toTypedArray()
            } catch (e: Exception) {
                WLog.debugLog(TAG, Log.getStackTraceString(e))
                // An empty array makes a later highlightPlaceholders call throw and return its own
                // empty result.
                return emptyArray()
            }
        }
    }


}

/*
 * Turns a zero-based item index and a nesting depth into an ordered-list label: getOlLabel cycles
 * through decimal, lowercase letter and lowercase Roman styles by depth, using the two helpers.
 */
package com.norvavio.woa.lib.wui.richtext.utils

class RichTextListConverter {

    companion object {

        /**
         * 罗马数字
         */
        fun toRoman(number: Int): String {
            // The index is zero-based, so 3 becomes n = 4, which the greedy loop turns into "iv";
            // any index below 0 gives an empty string.
            var n = number + 1
            val romanValues = intArrayOf(1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1)
            val romanLetters = arrayOf("m", "cm", "d", "cd", "c", "xc", "l", "xl", "x", "ix", "v", "iv", "i")
            val roman = StringBuilder()
            var i = 0
            while (n > 0) {
                if (n >= romanValues[i]) {
                    roman.append(romanLetters[i])
                    n -= romanValues[i]
                } else {
                    i++
                }
            }
            return roman.toString()
        }

        /**
         * 字母
         */
        fun toLetter(number: Int): String {
            // Wraps every 26: 0 and 26 both give "a".
            return ('a' + (number % 26)).toString()
        }

        /**
         * 获取序号文字
         */
        fun getOlLabel(number: Int, indent: Int): String {
            // Depths 0 and 3 give "1.", depth 1 gives "a." and depth 2 gives "i."; a negative
            // depth leaves a negative remainder and falls to Roman.
            return when (indent % 3) {
                0 -> "${number + 1}."
                1 -> toLetter(number) + "."
                else -> toRoman(number) + "."
            }
        }
    }
}

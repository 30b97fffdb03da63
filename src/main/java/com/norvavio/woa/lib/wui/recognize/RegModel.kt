/*
 * Wraps RegUrlData, a mutable record for one recognised url: its index in the text, url, hint,
 * file content and a standard-url flag that can be reached under two names.
 */
package com.norvavio.woa.lib.wui.recognize

class RegModel {
    class RegUrlData : Comparable<RegUrlData> {
        var index: Int? = null
        var hint: String? = null
        var yunFileContent: YunModel.YunFileContent? = null
        var temp: String? = null
        var url: String? = null
        var cardLinkUrl: String? = null
        /**
         * Java sees a plain field. standardUrl below reads and writes this same value.
         */
        @JvmField
        var isStandardUrl = false

        /**
         * Same flag as isStandardUrl, for callers that use this name.
         */
        var standardUrl: Boolean
            get() = isStandardUrl
            set(value) {
                isStandardUrl = value
            }
        var content: Any? = null

        fun isYunFile() = yunFileContent != null

        /**
         * Sorts by index in ascending order. Both indexes must be set, because !! throws on null.
         * Equal indexes give -1.
         */
        override fun compareTo(o: RegUrlData): Int {
            val temp = index!!
            val oIndex = o.index!!
            return if (temp > oIndex) 1 else -1
        }
    }
}

/*
 * Gson-mapped highlight entry with an id, a display text, a numeric type, a span given as a list
 * of indexes, and opaque data kept as a string. The span is normalised through spanStart and
 * spanEnd, so callers need not care about the order of the two indexes. isValid filters out
 * missing or empty spans, and compareTo sorts entries by where they start.
 */
package com.norvavio.woa.lib.wui.recognize

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.wui.util.JsonObj2StringAdapter
import kotlin.math.max
import kotlin.math.min

open class KHighlight : Comparable<KHighlight> {
    companion object {
        /**
         * 未找到有效index
         */
        const val INVALID_INDEX = -1

        const val TYPE_AT_ALL = 0
        const val TYPE_AT_PERSON = 1

        /**
         * 链接类型
         */
        const val TYPE_LINK = 5
    }

    /**
     * id
     */
    @SerializedName("id")
    var id: String? = null

    /**
     * 文本
     */
    @SerializedName("name")
    var text: String? = null

    /**
     * 类型 0 代表at all
     */
    @SerializedName("type")
    var type = -1

    /**
     * 高亮范围
     */
    @SerializedName("span")
    var spanIndexes: List<Int>? = null

    /**
     * 数据
     */
    @JsonAdapter(JsonObj2StringAdapter::class)
    @SerializedName("data")
    var data: String? = null

    /**
     * 企业id
     */
    @SerializedName("corpid")
    var corpid: Long? = null

    /**
     * 位置索引
     */
    @SerializedName("index")
    var index: Int = 0

    /**
     * Takes the smaller of the first two entries, so [7, 3] gives 3. Entries past the second are
     * ignored. A null span or fewer than two entries gives INVALID_INDEX.
     */
    val spanStart: Int
        get() {
            spanIndexes ?: return INVALID_INDEX
            return if (spanIndexes!!.size >= 2) min(spanIndexes!![0], spanIndexes!![1]) else INVALID_INDEX
        }

    val spanEnd: Int
        get() {
            spanIndexes ?: return INVALID_INDEX
            return if (spanIndexes!!.size >= 2) max(spanIndexes!![0], spanIndexes!![1]) else INVALID_INDEX
        }

    /**
     * Needs end strictly greater than start, so a zero-length span such as [4, 4] is invalid.
     */
    val isValid: Boolean
        get() {
            val start = spanStart
            val end = spanEnd
            return start != INVALID_INDEX && end != INVALID_INDEX && end > start
        }

    override fun toString(): String {
        return "KHighlight{" +
                "id='" + id + '\'' +
                ", text='" + text + '\'' +
                ", type=" + type +
                ", spanIndexes=" + spanIndexes +
                ", data='" + data + '\'' +
                ", index=" + index +
                '}'
    }

    /**
     * Compares by start only. Spans with equal starts compare as 0, and entries without a valid
     * span (-1) sort before all valid ones.
     */
    override fun compareTo(other: KHighlight): Int {
        return spanStart.compareTo(other.spanStart)
    }
}

/*
 * Turns an elapsed time into a relative label ("now", minutes, hours or days ago), or into a
 * yyyy-MM-dd date from originTime. The thresholds are wrapped in DocDateTimeRange so that the when
 * branches can test them with `in`. The limits 60, 3600 and 86400 and the divisions treat
 * timeInMinus as seconds.
 */
package com.velberia.kim.sdk.docs.util

import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.lib.utils.WResourcesUtil
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.round as rint

object DocsDateTime {
    fun get(timeInMinus: Long, originTime: Long): String {
        val hours = DocDateTimeRange(timeInMinus)
        return when {
            // Branch ranges share their endpoints, and the first match wins. Comparison is done in
            // whole minutes (value / 60), so 90 gives 1 and still counts as "now". 120 gives 2 and
            // falls into the minutes branch.
            hours in DocDateTimeRange(0) .. DocDateTimeRange(60) ->
                WResourcesUtil.getString(R.string.doc_recent_item_now)
            // Counts are rounded to the nearest unit. For example, 170 / 60 ≈ 2.83 becomes 3.
            hours in DocDateTimeRange(60) .. DocDateTimeRange(3600) ->
                String.format(WResourcesUtil.getString(R.string.doc_recent_item_minus_ago),
                    rint(timeInMinus / 60.0F).toInt())
            hours in DocDateTimeRange(3600) .. DocDateTimeRange(86400) ->
                String.format(WResourcesUtil.getString(R.string.doc_recent_item_hour_ago),
                    rint(timeInMinus / 3600.0F).toInt())
            hours in DocDateTimeRange(86400) .. DocDateTimeRange(86400 * 29) ->
                String.format(WResourcesUtil.getString(R.string.doc_recent_item_day_ago),
                    rint(timeInMinus / 86400.0F).toInt())
            else ->
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(originTime)
        }
    }


    private data class DocDateTimeRange(val timeMillionSeconds: Long) : Comparable<DocDateTimeRange> {
        /**
         * Integer division truncates toward zero, so values from -59 to 119 map to 0 or 1.
         */
        private val timeInMinus: Long = timeMillionSeconds / 60

        operator fun rangeTo(other: DocDateTimeRange): ClosedRange<DocDateTimeRange> =
            object : ClosedRange<DocDateTimeRange> {
                override val endInclusive: DocDateTimeRange = other
                override val start: DocDateTimeRange = this@DocDateTimeRange
            }

        /**
         * The sign of the minute difference gives the ordering used by ClosedRange.contains.
         */
        override fun compareTo(other: DocDateTimeRange): Int {
            return (this.timeInMinus - other.timeInMinus).toInt()
        }
    }
}

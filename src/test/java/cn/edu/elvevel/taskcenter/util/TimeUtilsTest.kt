/*
 * Checks the TimeUtils date helpers: month ranges widened by a day offset, parsing, same-day
 * comparison and the Chinese weekday name. It also checks relative-time wording read from the
 * app's resources, measured against the current clock.
 */
package cn.edu.elvevel.taskcenter.util

import base.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Date rules the schedule and the done list rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class TimeUtilsTest {

    @Test
    fun monthRangeReachesIntoTheNeighbouringMonths() {
        // Worked values: 1 March 2024 minus 6 days crosses the 29-day leap February to the 24th.
        // February's last day plus 6 gives 6 March. December's last day plus 6 rolls into the next
        // year.
        assertEquals("2024-02-24", TimeUtils.getFirstDayOfMonthWithDayOffset(2024, 3, -6))
        assertEquals("2024-03-06", TimeUtils.getLastDayOfMonthWithDayOffset(2024, 2, 6))
        assertEquals("2025-01-06", TimeUtils.getLastDayOfMonthWithDayOffset(2024, 12, 6))
    }

    @Test
    fun parsingAndDayComparison() {
        val pattern = "yyyy-MM-dd HH:mm"
        // Unparseable text yields -1 instead of an exception.
        assertEquals(-1L, TimeUtils.string2Millis("明天", pattern))
        assertTrue(TimeUtils.isSameDay("2024-03-04 08:00", "2024-03-04 23:59", pattern))
        assertFalse(TimeUtils.isSameDay("2024-03-04 23:59", "2024-03-05 00:00", pattern))
        // 4 March 2024 fell on a Monday.
        assertEquals("周一", TimeUtils.getChineseWeek(TimeUtils.string2Millis("2024-03-04 08:00", pattern)))
    }

    @Test
    fun elapsedTimeIsToldInTheLargestWholeUnit() {
        val res = RuntimeEnvironment.getApplication().resources
        // Seconds, not milliseconds: formatBetweenTime takes an epoch-second timestamp.
        val now = System.currentTimeMillis() / 1000
        assertEquals("刚刚", TimeUtils.formatBetweenTime(res, now - 30))
        assertEquals("5分钟前", TimeUtils.formatBetweenTime(res, now - 5 * 60))
        // 90 minutes reads as one hour, so a partial unit is dropped, not rounded up.
        assertEquals("1小时前", TimeUtils.formatBetweenTime(res, now - 90 * 60))
        assertEquals("3天前", TimeUtils.formatBetweenTime(res, now - 3 * 86400))
    }
}

/*
 * Converts milliseconds to nanoseconds with TimeUnit, which saturates at the Long bounds.
 */
package time

import java.util.concurrent.TimeUnit

object TimeUtils {
    fun toNanos(millSecond: Long): Long = TimeUnit.MILLISECONDS.toNanos(millSecond)
}

/*
 * Formats a byte count as B, KB, MB or GB text, dividing by 1024 at each step and cutting the
 * result to two decimals each time.
 */
package com.velberia.kim.kit.utils

import java.math.BigDecimal
import java.math.RoundingMode

object KConvertUtil {
    fun getFormatSize(tempSize: Long): String {
        var size = tempSize.toDouble()
        // The value stays a Double, so 512 gives "512.0B"; 1,500,000 becomes 1464.84 KB, then
        // 1.43, giving "1.43MB".
        if (size < 1024) {
            return size.toString() + "B"
        } else {
            size = BigDecimal(size / 1024).setScale(2, RoundingMode.DOWN).toDouble()
        }

        if (size < 1024) {
            return size.toString() + "KB"
        } else {
            size = BigDecimal(size / 1024).setScale(2, RoundingMode.DOWN).toDouble()
        }

        if (size < 1024) {
            return size.toString() + "MB"
        } else {
            size = BigDecimal(size / 1024).setScale(2, RoundingMode.DOWN).toDouble()
            return size.toString() + "GB"
        }
    }
}

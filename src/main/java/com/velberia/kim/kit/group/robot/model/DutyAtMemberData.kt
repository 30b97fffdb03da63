/*
 * Holds a duty placeholder spanning start to end and computes showStr once, at construction: -1
 * becomes the all-duty-members label, any other integer fills the indexed label, and other keys
 * stay raw.
 */
package com.velberia.kim.kit.group.robot.model

import com.velberia.kim.kit.group.R
import com.norvavio.woa.lib.utils.WResourcesUtil
import java.util.regex.Pattern

class DutyAtMemberData(val start: Int, val end: Int, val key: String) {
    val showStr = convertKeyToValue(key)

    private fun convertKeyToValue(key: String): String {
        var value = key
        // Strips every '${' and '}', so key '${2}' becomes '2' and '${-1}' becomes '-1'.
        val days = key.replace("\${", "").replace("}", "")

        if (isInteger(days)) {
            val day = days.toInt()
            value = "@${
                if (day == -1) {
                    WResourcesUtil.getString(R.string.chat_current_all_duty_member)
                } else {
                    WResourcesUtil.getString(R.string.chat_duty_member_with_index).format(day.toString())

                }
            }"
        }
        return value
    }

    /**
     * 判断字符串是否是整数
     */
    private fun isInteger(str: String): Boolean {
        val pattern: Pattern = Pattern.compile("^[-+]?[\\d]+$")
        return pattern.matcher(str).matches()
    }
}

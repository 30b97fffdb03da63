/*
 * Checks that a string is made only of the ASCII digits 0 to 9, so full-width or other Unicode
 * digits fail.
 */
package com.velberia.kim.kit.group.util

object KStringUtils {

    /**
     * 是否全部由数字组成，如 "20240101"；null 或空串不算
     */
    fun isNumeric(str: String?): Boolean {
        return !str.isNullOrEmpty() && str.all { it in '0'..'9' }
    }
}

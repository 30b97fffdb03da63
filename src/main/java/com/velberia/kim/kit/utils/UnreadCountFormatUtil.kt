package com.velberia.kim.kit.utils

/**
 * Unread counts as the badges show them: up to 99 as the number, above that "99+".
 */
object UnreadCountFormatUtil {

    private const val MAX_SHOWN = 99

    @JvmStatic
    fun formatMsgUnreadCountHint(count: Int): String {
        return if (count > MAX_SHOWN) "$MAX_SHOWN+" else count.toString()
    }
}

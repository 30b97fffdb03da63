/*
 * Decides whether a mentioned user has read a message, and supplies the matching mention icon.
 * atUserHasRead treats a status with recipients and no unread count as read. Otherwise it looks
 * the user id up in getShowReadUsers, which merges mention readers and plain readers only while
 * read status is enabled. getMentionReadDrawable loads the read or unread icon with its bounds
 * already set.
 */
package com.velberia.kim.sdk.richtext.util

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.velberia.kim.core.api.KIMCoreMessage.KIMCoreMessageReadStatus
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.richtext.R
import com.norvavio.woa.lib.utils.WAppRuntime

object MentionUtil {


    @JvmStatic
    fun atUserHasRead(atUserId: String, msgReadStatus: KIMCoreMessageReadStatus?): Boolean {
        // Only a message with recipients that everyone has read counts as read without a lookup
        if (msgReadStatus?.total == 0
            || msgReadStatus == null
            || msgReadStatus.unread != 0
        ) {
            // When read status is disabled, getShowReadUsers gives null and the result falls back
            // to false.
            return getShowReadUsers(msgReadStatus)?.contains(atUserId) ?: false
        }
        return true
    }

    @JvmStatic
    fun getShowReadUsers(msgReadStatus: KIMCoreMessageReadStatus?): List<String>? {
        // A null result, as opposed to an empty list, tells callers that read tracking is switched
        // off.
        if (!KIM.getControl().enableMessageReadStatus) {
            return null
        }
        val readList = ArrayList<String>()
        msgReadStatus?.mentionReadUsers?.let {
            readList.addAll(it)
        }
        msgReadStatus?.readUsers?.let {
            readList.addAll(it)
        }
        // Ids present in both lists appear once, in first-seen order: [a, b] and [b, c] give [a,
        // b, c].
        return readList.distinct()
    }

    @JvmStatic
    fun getMentionReadDrawable(hasRead: Boolean): Drawable? {
        val drawable = ContextCompat.getDrawable(
            WAppRuntime.getApplication(),
            if (hasRead) R.drawable.kim_ui_richtext_msg_at_read else R.drawable.kim_ui_richtext_msg_at_unread
        )
        // A drawable from getDrawable has no bounds yet, so they are set to its intrinsic size
        // before it is returned.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        return drawable
    }
}

/*
 * Gson-mapped wrapper for the chat_security_reminder JSON object; its type string is meant to be
 * compared with the companion constants. The reminder and its type are both nullable, so when a
 * key is absent the value is null.
 */
package com.velberia.kim.core.db.entity

import com.google.gson.annotations.SerializedName

data class SingleChatFraudModel(
    @SerializedName("chat_security_reminder")
    val chatSecurityReminder: SingleChatFraudTypeItem?
) {

    companion object {
        const val CHAT_SECURITY_REMINDER_IS_RICKY = "chat_content_is_ricky"

        const val CHAT_SECURITY_REMINDER_SELF_COMPANY = "remind_with_same_company"

        const val CHAT_SECURITY_REMINDER_DIFF_COMPANY = "remind_with_diff_company"
    }

    data class SingleChatFraudTypeItem(
        @SerializedName("type")
        val type : String?
    )

}

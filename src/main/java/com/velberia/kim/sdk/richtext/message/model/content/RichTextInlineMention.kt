/*
 * Gson-mapped inline mention. The AiteType constants classify the type field, and the predicate
 * methods read it. Summary uses that classification to swap in a localized all-users label, while
 * copy always prefixes the raw text with KMsgRTConstants.AT.
 */
package com.velberia.kim.sdk.richtext.message.model.content

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.richtext.KMsgRTConstants
import com.velberia.kim.sdk.richtext.R
import com.velberia.kim.sdk.richtext.message.model.RichTextElementContent
import com.norvavio.woa.lib.utils.WResourcesUtil

class RichTextInlineMention(
        @SerializedName("type")
        var type: Int?,
        @SerializedName("text")
        var text: String?,
        @SerializedName("id")
        var id: Long?,
        @SerializedName("corpid")
        var corpid: String?,
        @SerializedName("is_outside_at")
        var isOutsideAt: Boolean = false,
) : RichTextElementContent {
    /**
     * These are plain int constants grouped under an annotation class, and type is compared
     * against them directly.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class AiteType {
        companion object {
            const val ALL_USERS = 0
            const val SOME_ONE = 1
        }
    }

    fun isAiteAllUsers(): Boolean {
        // A null type never equals ALL_USERS, so it yields false.
        return type == RichTextInlineMention.AiteType.ALL_USERS
    }

    /**
     * 判断@的是机器人：type为SOME_ONE且id<0
     */
    fun isAiteRobot(): Boolean {
        // A null id counts as 0 and so does not mark a robot.
        return type == RichTextInlineMention.AiteType.SOME_ONE && (id ?: 0L) < 0

    }

    val copy: String get() {
        // Null text becomes a single space here, unlike summary, which uses an empty string.
        return KMsgRTConstants.AT + (text ?: " ")
    }

    val summary: String get() {
        // @所有人时显示本地化文本
        var summary: String = if (isAiteAllUsers()) {
            WResourcesUtil.getString(R.string.message_richtext_at_all)
        } else {
            text ?: ""

        }
        return KMsgRTConstants.AT + summary + " "
    }

}

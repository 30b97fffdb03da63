/*
 * Holds the opaque part of a comment message: the action, comment id and message type, read by
 * Gson.
 */
package com.velberia.kim.sdk.docs.kit.message

import com.google.gson.annotations.SerializedName

data class ExtraFlexCommentOpaqueBean(
    @SerializedName("action")
    val action: String?,
    @SerializedName("comment_id")
    val commentId: String?,
    @SerializedName("msg_type")
    val msgType: Int
)

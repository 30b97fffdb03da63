/*
 * Gson model of the notes on a ticket; every field has a default, so Kotlin gives a no-argument
 * constructor and absent keys keep those defaults.
 */
package com.velberia.kim.kit.provider.api.servicedesk.response

import com.google.gson.annotations.SerializedName

/**
 * 工单备注列表（getWorkNote），postWorkNote 返回新增的一条 Note。
 */
data class WorkNotes(
    @SerializedName("notes")
    val notes: List<Note>? = null
) {
    /**
     * A missing id or ctime reads as 0, not null.
     */
    data class Note(
        @SerializedName("id")
        val id: Long? = 0,
        @SerializedName("content")
        val content: String? = null,
        @SerializedName("ctime")
        val ctime: Long? = 0,
        @SerializedName("user")
        val user: User? = null
    )

    data class User(
        @SerializedName("user_name")
        val userName: String? = null,
        @SerializedName("custom_service_name")
        val customServiceName: String? = null,
        @SerializedName("avatar")
        val avatar: String? = null
    )
}

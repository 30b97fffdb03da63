/*
 * One page of groups with id, name and avatar, plus the sequence used to fetch the next page.
 */
package com.velberia.kim.kit.contacts.api.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.kit.contacts.model.ChatSearchResult

data class GroupsResp(
    @SerializedName("list")
    val list: List<Group>?,
    @SerializedName("next_seq")
    val nextSeq: Long = -1L,
) {
    /**
     * Any nextSeq other than -1 counts as another page, including 0.
     */
    fun hasNext() = nextSeq != -1L

    data class Group(
        @SerializedName("id")
        val id: Long?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("avatar")
        val avatar: ChatSearchResult.AvatarBean?,
    )
}

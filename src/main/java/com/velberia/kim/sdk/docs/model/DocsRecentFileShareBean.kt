/*
 * Holds the creator of a shared file, with id, name, avatar and corpid read by Gson, and is held
 * by DocsRecentFileItemBean through fileCreator.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

data class DocsRecentFileShareBean(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("corpid")
    val corpId: Long,
) {
    /**
     * Compares all four constructor fields, the same set hashCode mixes, so equal creators always
     * hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocsRecentFileShareBean) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (avatar != other.avatar) return false
        if (corpId != other.corpId) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order with a multiplier of 31, so with hashes a, b, c, d
        // the result is ((31a+b)*31+c)*31+d, and a swap of two field values usually changes it.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + avatar.hashCode()
        result = 31 * result + corpId.hashCode()
        return result
    }
}

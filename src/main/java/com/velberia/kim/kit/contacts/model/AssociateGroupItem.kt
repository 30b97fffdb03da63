/*
 * Holds one associated group entry from JSON: its string uid, numeric id and display name.
 */
package com.velberia.kim.kit.contacts.model

import com.google.gson.annotations.SerializedName

data class AssociateGroupItem(
    @SerializedName("comp_uid")
    var compUid: String,
    @SerializedName("comp_id")
    var compId: Long,
    @SerializedName("name")
    var name: String
)

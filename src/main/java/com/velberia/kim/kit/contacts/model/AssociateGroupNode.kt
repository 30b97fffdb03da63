/*
 * Holds one node of an associate-group listing as Gson maps it, with type constrained by the
 * NodeType annotation.
 */
package com.velberia.kim.kit.contacts.model

import com.google.gson.annotations.SerializedName

data class AssociateGroupNode(
    @SerializedName("id")
    var id: String,
    @SerializedName("type")
    @NodeType
    var type: Int,
    @SerializedName("avatar")
    var avatar: String,
    @SerializedName("name")
    var name: String
)

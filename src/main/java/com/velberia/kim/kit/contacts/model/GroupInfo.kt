/*
 * Gson-mapped group name and logo string, both declared non-null.
 */
package com.velberia.kim.kit.contacts.model

import com.google.gson.annotations.SerializedName

data class GroupInfo  (
    @SerializedName("name") var name: String,
    @SerializedName("logo") var logo: String
)

/*
 * Request body that carries a tag's new name under the "name" key.
 */
package com.velberia.kim.kit.api.model

import com.google.gson.annotations.SerializedName

data class RenameTagReq(
    @SerializedName("name")
    val name: String
)

/*
 * Response wrapping a nullable list of a document's permission roles.
 */
package com.velberia.kim.sdk.docs.kit.model

import com.google.gson.annotations.SerializedName

data class DocsAuthListResp(
    @SerializedName("roles")
    val roles: List<DocAuthRole>? = null,
)

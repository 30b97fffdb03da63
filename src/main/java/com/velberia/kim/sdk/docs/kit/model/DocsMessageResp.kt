/*
 * Response holding the document message beans found under the JSON key files.
 */
package com.velberia.kim.sdk.docs.kit.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.api.docs.model.KDocsMessageBean

data class DocsMessageResp(
    @SerializedName("files")
    val files: List<KDocsMessageBean>? = null,
)

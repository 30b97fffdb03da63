/*
 * Full workbench schema: id, name, update time, packages and content for each client. id and
 * updateTime default to 0 when their keys are missing, while packages and content stay null.
 */
package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WorkbenchSchemaResp : Serializable {
    @SerializedName("id")
    var id: Int? = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("update_time")
    var updateTime: Long? = 0

    @SerializedName("packages")
    var packages: MutableList<BundlePackage>? = null

    @SerializedName("content")
    var content: SchemaContent? = null
}

/*
 * Gson-mapped bridge payload where some names differ from the JSON keys: "action" fills jsAction
 * and "companyId" fills cropId.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

class DocsNativeH5BridgeBean(
    @SerializedName("eventType")
    val eventType: String,
    @SerializedName("action")
    val jsAction: String,
    @SerializedName("companyId")
    val cropId: Long,
    @SerializedName("groupId")
    val groupId: Long,
    @SerializedName("groupName")
    val groupName: String?,
    @SerializedName("driveid")
    val driveId: String?,
)

/*
 * Describes a docs file or link shared in a message, mapped by Gson from snake_case JSON keys to
 * Kotlin fields through @SerializedName.
 */
package com.velberia.kim.api.docs.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. Every field is
 * mutable and nullable, so readers must null-check each one. senderId and senderCanAuth default to
 * null, unlike the other fields, and the two permission fields read keys ending in _role.
 */
data class KDocsMessageBean(
    @SerializedName("msg_id")
    var msgId: Long? = 0,
    @SerializedName("company_id")
    var companyId: Long? = 0,
    @SerializedName("drive_id")
    var driveId: String? = "",
    @SerializedName("file_id")
    var fileId: String? = "",
    @SerializedName("file_name")
    var fileName: String? = "",
    @SerializedName("file_status")
    var fileStatus: Long? = 0,
    @SerializedName("file_source")
    var fileSource: Long? = 0,
    @SerializedName("file_deleted")
    var fileDeleted: Boolean? = false,
    @SerializedName("security_flag")
    var securityFlag: Boolean? = false,
    @SerializedName("encipherer")
    var encipherer: Long? = 0,
    @SerializedName("link_id")
    var linkId: String? = "",
    @SerializedName("link_url")
    var linkUrl: String? = "",
    @SerializedName("link_type")
    var linkType: String? = "",
    @SerializedName("link_permission_role")
    var linkPermission: LinkPermission? = null,
    @SerializedName("receiver_permission_role")
    var receiverPermission: ReceiverPermission? = null,
    @SerializedName("sender_id")
    var senderId: Long? = null,
    @SerializedName("sender_can_auth")
    var senderCanAuth: Boolean? = null
)

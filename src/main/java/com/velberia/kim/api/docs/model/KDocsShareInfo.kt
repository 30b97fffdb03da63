/*
 * Holds one shared kdocs file record, with Gson mapping JSON keys such as fileid and link_url onto
 * mutable properties. Each property has a default value: zero, false or null, and fileSource is a
 * nullable Long that starts at 0. The one method, isCropFile, looks only at corpid.
 */
package com.velberia.kim.api.docs.model

import com.google.gson.annotations.SerializedName

/**
 * kdocs 共享文件数据
 */
data class KDocsShareInfo(
    @SerializedName("fileid")
    var fileId: Long = 0,
    @SerializedName("file_name")
    var fileName: String? = null,
    @SerializedName("file_size")
    var fileSize: Long = 0,
    @SerializedName("fsha")
    var fileSha: String? = null,
    @SerializedName("linkid")
    var linkId: String? = null,
    @SerializedName("link_url")
    var linkUrl: String? = null,
    @SerializedName("link_creator")
    var linkCreator: Long = 0,
    @SerializedName("groupid")
    var groupId: Long = 0,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("range")
    var range: String? = null,
    @SerializedName("permission")
    var permission: String? = null,
    @SerializedName("corpid")
    var corpid: Long = 0,
    @SerializedName("user_permission")
    var userPermission: String? = null,
    @SerializedName("group_permission")
    var groupPermission: String? = null,

    @SerializedName("sender_permission")
    var senderPermission: String? = null,

    @SerializedName("receiver_permission")
    var receiverPermission: String? = null,

    @SerializedName("share_permission")
    var sharePermission: Long = 0,
    @SerializedName("deleted")
    var deleted: Long = 0,
    @SerializedName("securityFlag")
    var securityFlag: Boolean = false,
    @SerializedName("encipherer")
    var encipherer: Long = 0,
    @SerializedName("link_type")
    var linkType: String? = null,
    @SerializedName("file_status")
    var fileStatus: Long = 0,
    @SerializedName("ext_perm_list")
    var extPermissions: List<String>? = null,
    @SerializedName("file_source")
    var fileSource: Long? = 0
) {
    // Returns true for any nonzero corpid. A record whose corpid is 0, whether set that way or
    // left at the default, counts as false; corpid 1001 gives true.
    fun isCropFile(): Boolean {
        return corpid != 0L
    }
}

/*
 * Holds a file's id, name, size, link and permission fields as mapped by Gson, extending
 * AbsResponse. Its hashCode folds most of these fields into one value.
 */
package com.velberia.kim.sdk.collect.api.model.doc

import com.google.gson.annotations.SerializedName
import com.velberia.kim.kit.utils.AbsResponse
import java.util.Objects

class YunFileContent : AbsResponse() {

    /**
     * Non-null numbers default to 0, which is what remains when the JSON lacks the key.
     */
    @SerializedName("fileid")
    var fileid: Long = 0

    @SerializedName("file_name")
    var fileName: String? = null

    @SerializedName("file_size")
    var fileSize: Long = 0

    @SerializedName("linkid")
    var linkid: String? = null

    @SerializedName("groupid")
    var groupid: Long = 0

    @SerializedName("status")
    var status: String? = null

    @SerializedName("share_permission")
    var sharePermission: Long = 0

    @SerializedName("permission")
    var permission: String? = null

    @SerializedName("user_permission")
    var userPermission: String? = null

    @SerializedName("sender_permission")
    var senderPermission: String? = null

    @SerializedName("group_permission")
    var groupPermission: String? = null

    @SerializedName("range")
    var range: String? = null

    @SerializedName("securityFlag")
    var securityFlag: Boolean = false

    @SerializedName("encipherer")
    var encipherer: Long = 0

    @SerializedName("corpid")
    var corpid: Long = 0

    @SerializedName("deleted")
    var deleted: Long = 0

    @SerializedName("link_type")
    var linkType: String? = null

    @SerializedName("link_url")
    var linkUrl: String? = null

    @SerializedName("link_creator")
    var linkCreator: Long = 0

    @SerializedName("ext_perm_list")
    var extPermissions: List<String>? = null

    @SerializedName("file_status")
    var fileStatus: Long = 0

    @SerializedName("file_creator")
    var fileCreator: String? = null

    @SerializedName("templates")
    var templates: List<String>? = null


    /**
     * String values named for link types; none is read inside this class.
     */
    companion object {
        const val LS_LINK: String = "ls"
        const val CLOSE_LINK: String = "close"
    }

    /**
     * Hashes the listed fields in this order through Objects.hash, with lists hashed by their
     * contents. fileStatus, fileCreator and anything inherited from AbsResponse are left out, so
     * instances that differ only there hash alike. Every field is a var, so changing one after the
     * object is stored in a hash-based set or map changes its hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            fileid,
            fileName,
            fileSize,
            linkid,
            linkUrl,
            linkCreator,
            groupid,
            status,
            range,
            permission,
            corpid,
            userPermission,
            senderPermission,
            sharePermission,
            securityFlag,
            encipherer,
            deleted,
            groupPermission,
            extPermissions,
            linkType,
            templates
        )
    }
}

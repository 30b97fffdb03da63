/*
 * Gives Gson a typed shape for one JSON object and the objects nested in it, using @SerializedName
 * to map each snake_case or lowercase JSON key to a Kotlin property, so a property can be renamed
 * freely while its annotation keeps the key. Parsing builds KDLinksInfo at the top, which holds an
 * ApproverInfo, a Fileinfo, a UserAcl and two strings, and Fileinfo in turn holds a Creator and a
 * Modifier. Every property is nullable, so a key missing from the JSON yields null, and callers
 * must null-check each level before reading deeper.
 */
package cn.norvavio.sdklib.basicability.network.model

import com.google.gson.annotations.SerializedName

/**
 * The root type to name when deserializing, for example gson.fromJson(json,
 * KDLinksInfo::class.java); the nested types are only reached through it.
 */
data class KDLinksInfo(
    @SerializedName("approver_info")
    val approverInfo: ApproverInfo?,
    @SerializedName("fileinfo")
    val fileinfo: Fileinfo?,
    @SerializedName("result")
    val result: String?,
    @SerializedName("user_acl")
    val userAcl: UserAcl?,
    @SerializedName("user_permission")
    val userPermission: String?
) {
    /**
     * approverId is an Int, so a JSON id beyond the Int range fails to parse.
     */
    data class ApproverInfo(
        @SerializedName("approver_avatar")
        val approverAvatar: String?,
        @SerializedName("approver_id")
        val approverId: Int?,
        @SerializedName("approver_nickname")
        val approverNickname: String?
    )

    /**
     * fsize and id are Long while ctime and mtime are Int, so large sizes and ids fit but
     * timestamp values must stay within the Int range.
     */
    data class Fileinfo(
        @SerializedName("creator")
        val creator: Creator?,
        @SerializedName("ctime")
        val ctime: Int?,
        @SerializedName("deleted")
        val deleted: Boolean?,
        @SerializedName("fname")
        val fname: String?,
        @SerializedName("fsha")
        val fsha: String?,
        @SerializedName("fsize")
        val fsize: Long?,
        @SerializedName("ftype")
        val ftype: String?,
        @SerializedName("fver")
        val fver: Int?,
        @SerializedName("groupid")
        val groupid: String?,
        @SerializedName("id")
        val id: Long?,
        @SerializedName("modifier")
        val modifier: Modifier?,
        @SerializedName("mtime")
        val mtime: Int?,
        @SerializedName("parentid")
        val parentid: String?,
        @SerializedName("store")
        val store: Int?,
        @SerializedName("storeid")
        val storeid: String?
    )

    /**
     * Each entry is a raw Int taken straight from the JSON with no conversion, so callers decide
     * what each value means.
     */
    data class UserAcl(
        @SerializedName("copy")
        val copy: Int?,
        @SerializedName("delete")
        val delete: Int?,
        @SerializedName("download")
        val download: Int?,
        @SerializedName("history")
        val history: Int?,
        @SerializedName("move")
        val move: Int?,
        @SerializedName("new_empty")
        val newEmpty: Int?,
        @SerializedName("read")
        val read: Int?,
        @SerializedName("rename")
        val rename: Int?,
        @SerializedName("secret")
        val secret: Int?,
        @SerializedName("share")
        val share: Int?,
        @SerializedName("update")
        val update: Int?,
        @SerializedName("upload")
        val upload: Int?
    )

    /**
     * Has the same keys as Modifier but is a separate type, so one cannot be passed where the
     * other is expected.
     */
    data class Creator(
        @SerializedName("avatar")
        val avatar: String?,
        @SerializedName("corpid")
        val corpid: Int?,
        @SerializedName("id")
        val id: Int?,
        @SerializedName("name")
        val name: String?
    )

    /**
     * Filled from the modifier key of Fileinfo and laid out exactly like Creator.
     */
    data class Modifier(
        @SerializedName("avatar")
        val avatar: String?,
        @SerializedName("corpid")
        val corpid: Int?,
        @SerializedName("id")
        val id: Int?,
        @SerializedName("name")
        val name: String?
    )
}

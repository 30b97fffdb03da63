/*
 * Holds a parsed file metadata JSON response, with Gson mapping each JSON key to a property
 * through @SerializedName. The root object groups four nested objects: file access, storage zone,
 * file details and the user's permissions. It also carries a plain result string. Every property
 * is nullable, so a missing key or a JSON null leaves that property null, and callers must check
 * each level before reading deeper.
 */
package cn.norvavio.sdklib.basicability.network.model

import com.google.gson.annotations.SerializedName

/**
 * Root of the response. The nested types are reached only through these properties, so for example
 * reading bucket means going through fileZone first.
 */
data class KDFileMetadataModel(
    @SerializedName("file_acl")
    val fileAcl: FileAcl?,
    @SerializedName("file_zone")
    val fileZone: FileZone?,
    @SerializedName("fileinfo")
    val fileinfo: Fileinfo?,
    @SerializedName("result")
    val result: String?,
    @SerializedName("user_acl")
    val userAcl: UserAcl?
) {
    /**
     * modify is read as a String, unlike the Int permission fields in UserAcl.
     */
    data class FileAcl(
        @SerializedName("modify")
        val modify: String?
    )

    /**
     * Three text fields describing where the file is stored. Each one can be null on its own.
     */
    data class FileZone(
        @SerializedName("bucket")
        val bucket: String?,
        @SerializedName("region")
        val region: String?,
        @SerializedName("vendor")
        val vendor: String?
    )

    /**
     * Gson fails the whole parse if a number here falls outside its declared type. The Int fields
     * (ctime, mtime and the others) accept at most 2147483647. fileid and fsize are read as
     * Long.
     */
    data class Fileinfo(
        @SerializedName("ctime")
        val ctime: Int?,
        @SerializedName("fileid")
        val fileid: Long?,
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
        val groupid: Int?,
        @SerializedName("link_id")
        val linkId: String?,
        @SerializedName("link_url")
        val linkUrl: String?,
        @SerializedName("mtime")
        val mtime: Int?,
        @SerializedName("parentid")
        val parentid: Int?,
        @SerializedName("user_nickname")
        val userNickname: String?
    )

    /**
     * Each permission is an Int? and follows the same Int range rule as Fileinfo. A null here
     * means the key was absent or null.
     */
    data class UserAcl(
        @SerializedName("comment")
        val comment: Int?,
        @SerializedName("copy")
        val copy: Int?,
        @SerializedName("delete")
        val delete: Int?,
        @SerializedName("download")
        val download: Int?,
        @SerializedName("history")
        val history: Int?,
        @SerializedName("manage_perm")
        val managePerm: Int?,
        @SerializedName("move")
        val move: Int?,
        @SerializedName("new_empty")
        val newEmpty: Int?,
        @SerializedName("read")
        val read: Int?,
        @SerializedName("rename")
        val rename: Int?,
        @SerializedName("saveas")
        val saveas: Int?,
        @SerializedName("secret")
        val secret: Int?,
        @SerializedName("share")
        val share: Int?,
        @SerializedName("update")
        val update: Int?,
        @SerializedName("upload")
        val upload: Int?
    )
}

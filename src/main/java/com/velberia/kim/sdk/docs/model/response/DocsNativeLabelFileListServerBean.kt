/*
 * Holds one page of labelled files as Gson reads it from JSON, with each @SerializedName giving
 * the JSON key. The outer bean carries the page's items along with the next_offset and total
 * values. Each item pairs label placement data (tag id, rank, owner) with a nested FileInfo and
 * the tag's own details.
 */
package com.velberia.kim.sdk.docs.model.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor, and Gson keeps
 * these defaults for keys missing from the JSON; items stays null when "items" is absent.
 */
data class DocsNativeLabelFileListServerBean(
    // 标签文件列表返回体
    // 文件列表
    @SerializedName("items")
    var items: MutableList<DocsNativeLabelFileServerBean>? = null,
    // 下一页偏移
    @SerializedName("next_offset")
    var nextOffset: Int = 0,
    // 总数
    @SerializedName("total")
    var total: Long = 0
) {

    /**
     * fileInfo and tag have no defaults, so there is no no-argument constructor; Gson then creates
     * instances without calling a constructor, leaving absent keys at 0 or null.
     */
    data class DocsNativeLabelFileServerBean(
        // 创建时间
        @SerializedName("ctime")
        var cTime: Long = 0,
        // 文件基本信息
        @SerializedName("fileinfo")
        var fileInfo: FileInfo?,
        // 修改时间
        @SerializedName("mtime")
        var mTime: Long = 0,
        // 文件obi id
        @SerializedName("obj_id")
        var objId: Long = 0,
        // 文件OBJ类型
        @SerializedName("obj_type")
        var objType: Long = 0,
        @SerializedName("own_id")
        var ownId: Long = 0,
        //标签所属
        @SerializedName("own_type")
        var ownType: Long = 0,
        // 标签排序
        @SerializedName("rank")
        var rank: Long = 0,
        //标签ID
        @SerializedName("tag_id")
        var tagId: Long = 0,

        //标签具体信息
        @SerializedName("tag")
        val tag: DocsNativeCategoryGroupTeamServerBean.DocsNativeCategoryGroupTeamItemTagServerBean?
    )

    /**
     * The strings default to "" when a key is absent, but an explicit JSON null still yields null,
     * so callers must handle both.
     */
    data class FileInfo(
        // 创建人id
        @SerializedName("creator_id")
        var creatorId: Long = 0,
        // 创建人名称
        @SerializedName("creator_name")
        var creatorName: String? = "",
        // 创建时间
        @SerializedName("ctime")
        var cTime: Long = 0,
        // 文件id
        @SerializedName("file_id")
        var fileId: Long = 0,
        // 群id
        @SerializedName("group_id")
        var groupId: Long = 0,
        @SerializedName("hex_sha1")
        var hexSha1: String? = "",
        // 修改时间
        @SerializedName("mtime")
        var mTime: Long = 0,
        // 文件名
        @SerializedName("name")
        var name: String? = "",
        // 父级文件夹
        @SerializedName("parent_id")
        var parentId: Long = 0,
        // 文件路径
        @SerializedName("path")
        var path: String? = "",
        // 文件大小
        @SerializedName("size")
        var size: Long = 0,
        @SerializedName("store_type_int")
        var storeTypeInt: Long = 0,
        // 文件类型
        @SerializedName("type")
        var fileType: String? = "",
        // 用户id
        @SerializedName("user_id")
        var userId: Long = 0,
        @SerializedName("version")
        var version: Long = 0
    )
}

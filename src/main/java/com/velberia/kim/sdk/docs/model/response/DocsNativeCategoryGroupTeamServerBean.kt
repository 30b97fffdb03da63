/*
 * Models one page of a group's team file listing as parsed from JSON by Gson. The items array
 * becomes a list with one nested bean per entry, and the two next_* strings are kept exactly as
 * sent. Each entry carries its group, parent folder, size, times, creator and share-link fields,
 * plus an optional tag object.
 */
package com.velberia.kim.sdk.docs.model.response

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.docs.model.DocsNativeMoreCreatorBean
import java.io.Serializable

/**
 * nextOffset holds the next_page_token value as a plain String, not a numeric offset.
 */
data class DocsNativeCategoryGroupTeamServerBean(
    @SerializedName("items")
    val fileList: List<DocsNativeCategoryGroupTeamItemServerBean>,
    @SerializedName("next_page_token")
    val nextOffset: String,
    @SerializedName("next_filter")
    val nextFilter: String
) {
    /**
     * driveId, creator and tag are the only nullable fields here, so callers must check them
     * before use.
     */
    data class DocsNativeCategoryGroupTeamItemServerBean(
        @SerializedName("groupid")
        val groupId: Long,
        @SerializedName("drive_id")
        val driveId: String?,
        @SerializedName("parentid")
        val parentId: Long,    //文件夹id，0-团队根目录
        @SerializedName("fname")
        val fileName: String,           //文件名字
        @SerializedName("fsize")
        val fileSize: Long,             //文件大小字节
        @SerializedName("ftype")
        val fileType: String,           //kdocs文件为空
        @SerializedName("ctime")
        val cTime: Long,             //文件创建时间
        @SerializedName("mtime")
        val mTime: Long,             //文件更新时间
        @SerializedName("id")
        val fileId: Long,               //文件id
        @SerializedName("creator")
        val creator: DocsNativeMoreCreatorBean?,            //创建者
        @SerializedName("link_id")
        val linkId: String,             //外链id,不为空代表已创建外链
        @SerializedName("link_url")
        val linkUrl: String,             //外链链接，不为空代表已创建外链
        @SerializedName("tag")
        val tag: DocsNativeCategoryGroupTeamItemTagServerBean?,

        )

    /**
     * Unlike the page and item beans, this tag is Serializable, and star is a String rather than a
     * Boolean.
     */
    data class DocsNativeCategoryGroupTeamItemTagServerBean(
        @SerializedName("star")
        val star: String,            //是否星标
    ) : Serializable
}

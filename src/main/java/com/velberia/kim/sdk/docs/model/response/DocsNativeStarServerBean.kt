/*
 * Gson maps a paged server response of starred items into these beans, which are all Serializable.
 * The outer bean carries the token for the next page and an optional list of items. Each item may
 * embed file details, which may name a creator, and a category tag.
 */
package com.velberia.kim.sdk.docs.model.response

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.docs.model.DocsNativeMoreCreatorBean
import java.io.Serializable

/**
 * The value behind nextOffset comes from the "next_page_token" key, not an offset field. itemList
 * is nullable, so readers must handle a missing "items" array.
 */
class DocsNativeStarServerBean(
    @SerializedName("next_page_token")
    val nextOffset: String,
    @SerializedName("items")
    val itemList: List<DocsNativeStarServerItemBean>?
) : Serializable {

    /**
     * fileInfo and tag may be null, and the three link fields are var, so code can change them
     * after parsing.
     */
    data class DocsNativeStarServerItemBean(
        @SerializedName("id")
        val id: String,
        @SerializedName("ctime")
        val cTime: Long,
        @SerializedName("atime")
        val aTime: Long,
        @SerializedName("source")
        val source: String,
        @SerializedName("groupid")
        val groupId: Long,
        @SerializedName("group_type")
        val groupType: String,
        @SerializedName("corpid")
        val cropId: Long,
        @SerializedName("fileid")
        val fileId: Long,
        @SerializedName("desc")
        val desc: String,
        @SerializedName("file")
        val fileInfo: DocsNativeStarServerItemFileBean?,
        @SerializedName("group_source")
        val groupSource: String,
        @SerializedName("link_id")
        var linkId: String?,
        @SerializedName("link_url")
        var linkUrl: String?,
        @SerializedName("drive_id")
        var driveId: String?,
        @SerializedName("tag")
        val tag: DocsNativeCategoryGroupTeamServerBean.DocsNativeCategoryGroupTeamItemTagServerBean?
    ) : Serializable

    /**
     * These are the file details read from the item's "file" object.
     */
    data class DocsNativeStarServerItemFileBean(
        @SerializedName("id")
        val fileId: Long,
        @SerializedName("groupid")
        val groupId: Long,
        @SerializedName("parent")
        val parentId: Long,
        @SerializedName("fname")
        val fName: String,
        @SerializedName("fsize")
        val fSize: Long,
        @SerializedName("ftype")
        val fType: String,
        @SerializedName("mtime")
        val mTime: Long,
        @SerializedName("ctime")
        val cTime: Long,
        @SerializedName("path")
        val path: String,
        @SerializedName("creator")
        val creator: DocsNativeMoreCreatorBean?
    ) : Serializable

    companion object {
        /**
         * This fixed UID applies only to the outer class. The nested beans declare none of their
         * own.
         */
        private const val serialVersionUID = -1671056876634895717L
    }

}

/*
 * Row model for one entry in an expanded label folder, which may be a file, a bookmark or a
 * subfolder. Gson fills it, mapping server keys through SerializedName. itemType and operateType
 * hold constants from the annotations of the same names and pick the row style and the reported
 * action. iconRes is transient, so Gson skips it and it keeps its default of -1 unless set
 * locally. As a DiffUtilItem, this class supplies only the content check.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.docs.util.DiffUtilItem

/**
 * 原生标签---文件夹展开 增强版(书签文件列表)
 */
data class DocsNativeLabelFileItemBean(
    @DocsNativeLabelFileItemType
    var itemType: Int,
    @DocsNativeLabelFileItemOperateType
    var operateType:Int,

    //文件夹还是书签
    @SerializedName("isFolder")
    val isFolder:Boolean,
    @SerializedName("fileId")
    val fileId:Long,
    @SerializedName("groupId")
    val groupId:Long,
    @SerializedName("parentId")
    val parentId:Long,
    @SerializedName("cropId")
    var cropId:Long,
    @SerializedName("fileName")
    var fileName:String,
    @SerializedName("showFileName")
    var showFileName:String,
    @SerializedName("fType")
    var fType:String,
    @SerializedName("showTime")
    var showTime:String,
    @SerializedName("path")
    val path:String,
    @SerializedName("fileIcon")
    val fileIcon:String?,
    @SerializedName("creatorName")
    val creatorName:String,

    @SerializedName("linkId")
    var linkId:String?,
    @SerializedName("linkUrl")
    var linkUrl:String?,

    @SerializedName("starMark")
    var starMark:Boolean?,

    @Transient
    var iconRes:Int = -1,
): DiffUtilItem {
    /**
     * Content counts as unchanged only when the other object is this type and all twelve listed
     * fields are equal. Nullable fields such as fileIcon, linkId and starMark match when both are
     * null. Changes only to showFileName, creatorName, isFolder, itemType, operateType or iconRes
     * are not seen as content changes.
     */
    override fun areContentsTheSame(other: Any): Boolean {
        if (other is DocsNativeLabelFileItemBean){
            if (other.fileName == fileName && other.fileIcon == fileIcon && other.fileId == fileId && other.groupId == groupId
                && other.parentId == parentId && other.cropId == cropId && other.path == path && other.fType == fType
                && other.showTime == showTime && other.linkId == linkId && other.linkUrl == linkUrl && other.starMark == starMark) {
                return true;
            }
        }
        // A different type, or any mismatched field, ends here.
        return false
    }
}

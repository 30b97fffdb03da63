/*
 * Holds one recent-file entry parsed from JSON by Gson, plus display and permission fields
 * declared in the class body. It joins list diffing through DiffUtilItem, and its two checks use
 * different keys. areItemsTheSame matches rows on the display name, time and source strings.
 * areContentsTheSame defers to equals, which looks only at fileId.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.docs.util.DiffUtilItem

data class DocsRecentFileItemBean(
    @SerializedName("deleted")
    val deleted: Int,
    @SerializedName("name")
    var fileName: String?,
    @SerializedName("file_src_type")
    val fileSrcType: String,
    @SerializedName("file_src")
    val fileSrc: String,
    @SerializedName("mtime")
    var receiveTime: Long,
    @SerializedName("original_device_name")
    val deviceName: String,
    @SerializedName("original_device_type")
    val deviceType: String,
    @SerializedName("fileid")
    val fileId: Long, //唯一标示
    @SerializedName("groupid")
    val groupId: Long,
    @SerializedName("path")
    var path: String,
    @SerializedName("size")
    val size: Long,
    @SerializedName("app_type")
    val appType: String?,
    @SerializedName("ftype")
    val fType: String?,
    @SerializedName("link_id")
    val linkId: String?,
    @SerializedName("link_url")
    val linkUrl: String?,
    @SerializedName("file_creator")
    val fileCreator: DocsRecentFileShareBean?,
    @SerializedName("drive_id")
    val driveId: String?,
) : DiffUtilItem {
    /**
     * Two beans with the same showFileName, mTime and mFrom count as one row even if their fileId
     * differs; the values are compared as they stand, so two beans left at "" for all three match.
     */
    override fun areItemsTheSame(other: Any): Boolean {
        return other is DocsRecentFileItemBean
                && other.showFileName == showFileName
                && other.mTime == mTime
                && other.mFrom == mFrom
    }

    override fun areContentsTheSame(other: Any): Boolean {
        return equals(other)
    }

    /**
     * Replaces the generated data class equality, so beans with the same fileId are equal however
     * much their names, times or paths differ, and hashCode follows the same single key.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is DocsRecentFileItemBean) {
            other.fileId == fileId
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return fileId.hashCode()
    }

    /**
     * Properties declared in the body are outside the data class's copy, toString and component
     * functions, so copy() gives them back at these defaults; Gson still maps them by their
     * serialized names.
     */
    @SerializedName("cropId")
    var mCropId: Long = 0
    @SerializedName("predictData")
    var mPredictData: Int = 0
    @SerializedName("shareUrl")
    var mShareUrl: String = ""
    @SerializedName("fileIconUrl")
    var mFileIconUrl: String? = ""
    @SerializedName("from")
    var mFrom: String = ""
    @SerializedName("time")
    var mTime: String = ""
    @SerializedName("showFileName")
    var showFileName: String = ""
    @SerializedName("creatorName")
    var creatorName: String = ""
    @SerializedName("sid")
    var mSid = ""
    @SerializedName("predictPermission")
    var mPredictPermission: Boolean = true
    @SerializedName("avatar")
    var mAvatar = ""
}

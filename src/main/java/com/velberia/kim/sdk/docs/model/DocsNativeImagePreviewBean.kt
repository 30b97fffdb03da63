/*
 * Models one previewable image parsed by Gson from JSON, plus client-only state that Gson skips
 * because those fields are transient. As a DiffUtilItem it tells list diffing which beans are the
 * same item, using the URLs, uniqueId and contentPermission, and whether their contents match,
 * using full data-class equality.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.docs.model.error.ImagePreviewErrorMapper
import com.velberia.kim.sdk.docs.model.response.DocsNativeImagePreviewServerBean
import com.velberia.kim.sdk.docs.util.DiffUtilItem

data class DocsNativeImagePreviewBean(
    @SerializedName("driveId") val driveId: String?,
    @SerializedName("fileId") val fileId: Long,
    @SerializedName("groupId") val groupId: Long,
    @SerializedName("imageUrl") var imageUrl: String,
    @SerializedName("thumbnailUrl") val thumbnailUrl: String,
    @SerializedName("uniqueId") val uniqueId: String,
    @SerializedName("contentPermission") val contentPermission: Int,
    @SerializedName("userPermission") val userPermission: DocsNativeImagePreviewServerBean.DocsNativeImagePreviewDetailUserPermissionServerBean,
    @SerializedName("fileSize") val fileSize: Long,
    @SerializedName("linkUrl") val linkUrl: String,
    @SerializedName("fileName") val fileName: String,
    @SerializedName("originImageUrlDownload") var originImageUrlDownload: Boolean,
    @Transient var fromCache: Boolean,
    @Transient var needThumbnail: Boolean = true,
    @Transient var errorInfo: ImagePreviewErrorMapper.ImagePreviewErrorWrapException? = null,
    @Transient var useDownloadManager: Boolean = false
) : DiffUtilItem {

    /**
     * Identity ignores driveId, fileId, groupId and the remaining fields. Because imageUrl is a
     * var, reassigning it makes the bean count as a different item.
     */
    override fun areItemsTheSame(other: Any): Boolean {
        if (other is DocsNativeImagePreviewBean) {
            if (other.thumbnailUrl == thumbnailUrl
                && other.imageUrl == imageUrl
                && other.uniqueId == uniqueId
                && other.contentPermission == contentPermission
            ) {
                return true
            }
        }
        return false
    }

    override fun areContentsTheSame(other: Any): Boolean {
        // Data-class equality compares every constructor property, transient ones included, so
        // changing only fromCache, needThumbnail, errorInfo or useDownloadManager still counts as
        // changed contents.
        return this == other
    }

}

/*
 * Holds the Gson-mapped response models for native image preview. The detail response bundles
 * download info, file info and user permissions. The batch thumbnail response splits its entries
 * into failed and succeeded maps by string key. Two more models carry the replies to permission
 * requests. Gson fills fields from the JSON keys named in @SerializedName, so any rename must keep
 * those keys intact.
 */
package com.velberia.kim.sdk.docs.model.response

import com.google.gson.annotations.SerializedName

/**
 * Serves only as a namespace for the nested classes and declares no fields of its own.
 */
class DocsNativeImagePreviewServerBean {
    /**
     * 图片详情bean
     */
    data class DocsNativeImagePreviewDetailServerBean(
        @SerializedName("downloadinfo")
        val downloadInfo: DocsNativeImagePreviewDetailDownloadInfoServerBean,
        @SerializedName("fileinfo")
        val fileInfo: DocsNativeImagePreviewDetailFileInfoServerBean,
        @SerializedName("user_acl")
        val userPermission: DocsNativeImagePreviewDetailUserPermissionServerBean,
        @SerializedName("result")
        val result: String? = "",
        @SerializedName("msg")
        val msg: String? = ""
    )
    /**
     * File metadata from the fileinfo object; size and modification time are Long values, and
     * driveId is the only nullable field here.
     */
    data class DocsNativeImagePreviewDetailFileInfoServerBean(
        @SerializedName("drive_id")
        val driveId: String?, // 空间id
        @SerializedName("fileid")
        val fileId: String,
        @SerializedName("groupid")
        val groupId: String,
        @SerializedName("parent")
        val parentId: String,
        @SerializedName("fsize")
        val fileSize: Long,
        @SerializedName("mtime")
        val mTime: Long,
        @SerializedName("fver")
        val fileVersion: Int, // 文件版本号
        @SerializedName("fsha")
        val fileSha: String,
        @SerializedName("fname")
        val fileName: String
    )
    /**
     * Each permission arrives as an Int per action (download, comment, share, manage, read); the
     * meaning of specific values is not defined in this class.
     */
    data class DocsNativeImagePreviewDetailUserPermissionServerBean(
        @SerializedName("download")
        val download: Int,
        @SerializedName("comment")
        val comment: Int,
        @SerializedName("share")
        val share: Int,
        @SerializedName("manage_perm")
        val managerPermission: Int,
        @SerializedName("read")
        val read: Int
    )
    /**
     * Carries the original image's url together with sha1 and md5 digests that the server sends
     * alongside it.
     */
    data class DocsNativeImagePreviewDetailDownloadInfoServerBean(
        @SerializedName("url") // 原图url
        val imageUrl: String,
        @SerializedName("sha1")
        val sha1: String,
        @SerializedName("md5")
        val md5: String
    )

    /**
     * 缩略图批量请求bean
     */
    data class DocsNativeImagePreviewThumbnailServerBean(
        @SerializedName("failed")
        val failedMap: Map<String, DocsNativeImagePreviewThumbnailFailServerBean>,
        @SerializedName("files_thumbnail_url")
        val successMap: Map<String, String>?,
        @SerializedName("result")
        val result: String
    )
    /**
     * Value type of failedMap, giving the result code and message for each thumbnail key that
     * failed.
     */
    data class DocsNativeImagePreviewThumbnailFailServerBean(
        @SerializedName("result")
        val result: String,
        @SerializedName("msg")
        val msg: String
    )

    /**
     * 图片非群文件申请权限bean
     */
    data class DocsNativeImagePreviewNotInGroupApplyPermissionServerBean(
        @SerializedName("aid")
        val aid: String,
        @SerializedName("result")
        val result: String
    )

    /**
     * 图片群文件申请权限bean
     */
    data class DocsNativeImagePreviewInGroupApplyPermissionServerBean(
        @SerializedName("code")
        val code: String? = "",
        @SerializedName("result")
        val result: String? = "",
        @SerializedName("msg")
        val msg: String?,
    )
}

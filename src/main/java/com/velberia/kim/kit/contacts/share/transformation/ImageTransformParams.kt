/*
 * Image params add pixel dimensions and thumbnail data to the shared fields, which are passed
 * straight to TransformParams; thumbnailType defaults to the chat thumbnail.
 */
package com.velberia.kim.kit.contacts.share.transformation

class ImageTransformParams(
    name: String = "",
    localPath: String = "",
    originalFilePath: String = "",
    contentType: String = "",
    isUseOriginal: Boolean = false,
    size: Long = 0,
    transformToFileType: Boolean = false,

    var width: Int = 0,
    var height: Int = 0,
    var thumbnailFilePath: String = "",
    @IMMedia.ThumbnailType
    var thumbnailType: Int = IMMedia.ThumbnailType.THUMBNAIL_CHAT
) : TransformParams(
    name, localPath, originalFilePath, contentType, isUseOriginal, size, transformToFileType
)

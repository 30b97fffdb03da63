package com.velberia.kim.kit.contacts.share.transformation

/**
 * Adds cover and duration fields that VideoTransformer fills in; isUseOriginal is passed to the
 * parent as useOriginal.
 */
class VideoTransformParams(
    //名称
    name: String = "",
    //本地路径
    localPath: String = "",
    //original path
    originalFilePath: String = "",
    //mimeType
    contentType: String = "",
    //是否使用原图
    isUseOriginal: Boolean = false,
    //文件大小, byte
    size: Long = 0L,
    //是否转换为文件类型, 有些异常需要的话，可以将消息类型发送为文件
    transformToFileType: Boolean = false,
    //封面宽度
    var coverWidth: Int = 0,
    //封面高度
    var coverHeight: Int = 0,
    //封面本地路径
    var coverFilePath: String = "",
    //时长
    var duration: Long = 0
): TransformParams(name, localPath, originalFilePath, contentType, isUseOriginal, size, transformToFileType) {

}

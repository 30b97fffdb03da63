package com.velberia.kim.kit.contacts.share.transformation

/**
 * Mutable holder: a transformer writes its results back into these fields, such as localPath and
 * transformToFileType.
 */
open class TransformParams(
    //名称
    var name: String = "",
    //本地路径
    var localPath: String = "",
    //原始的本地路径，备用，因为如果转换，会影响原来的localPath
    var originalFilePath: String = "",
    //mimeType
    var contentType: String = "",
    //是否使用原图
    var useOriginal: Boolean = false,
    //文件大小, byte
    var size: Long = 0L,
    //是否转换为文件类型, 有些异常需要的话，可以将消息类型发送为文件
    var transformToFileType: Boolean = false
) {

}

package com.velberia.kim.sdk.docs.model

/**
 * 包装创建文档请求结果
 *
 * @property createFileWrapperBean 创建结果
 * @property docType 新建的文档类型
 */
class DocsNativeCreateFileWrapper(
    val position: Int,
    val itemName: String,
    val moreVisible: Boolean,
    val docType: String?,
    val createFileUrl: String?,
    val createFileWrapperBean: DocsNativeCreateFileWrapperBean?
)

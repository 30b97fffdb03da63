package com.velberia.kim.sdk.docs.model

/**
 * 获取文件夹数据
 *
 * @property fileId 文件id
 * @property groupId 分组id
 * @property driveId 空间ID
 */
class DocsNativeShareFolderBean(
    val fileId: Long,
    val groupId: Long,
    val driveId: String
)

package com.velberia.kim.kit.contacts.service.model.share

/**
 * 分享云文档
 *
 * @property fileId 文件id
 * @property fileName 文件名
 * @property link 文档链接
 * @property permission 分享给对方的权限，如 "write"
 */
class ShareCloudDocModel(
    var fileId: Long,
    var fileName: String?,
    var link: String?,
    var permission: String?
) : BaseShareModel

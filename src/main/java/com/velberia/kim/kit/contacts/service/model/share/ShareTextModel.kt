package com.velberia.kim.kit.contacts.service.model.share

/**
 * 分享文本
 *
 * @property text 文本内容
 */
class ShareTextModel(var text: String) : BaseShareModel

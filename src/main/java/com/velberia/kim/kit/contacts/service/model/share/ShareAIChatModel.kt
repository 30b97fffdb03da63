package com.velberia.kim.kit.contacts.service.model.share

/**
 * 分享 AI 助手（机器人）到会话
 *
 * @property name 助手名称
 * @property userId 助手的用户id
 */
class ShareAIChatModel(var name: String?, var userId: String?) : BaseShareModel

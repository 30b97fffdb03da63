package com.velberia.kim.kit.contacts.service.model.share

/**
 * 分享表情大图/动图
 *
 * @property id 表情包id：10002 大图，10004 动图
 * @property version 表情包版本
 * @property name 表情名
 */
class ShareStickerImageModel(var id: Long, var version: Int, var name: String?) : BaseShareModel

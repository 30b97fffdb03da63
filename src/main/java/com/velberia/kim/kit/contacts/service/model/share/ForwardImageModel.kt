package com.velberia.kim.kit.contacts.service.model.share

import com.velberia.kim.kit.contacts.service.model.share.bean.PreviewImageInfo

/**
 * 分享消息类实例--图片消息
 *
 * @property previewImageInfo 图片信息
 * @constructor
 *
 * @param assumerId 代转人id
 * @param chatId 转发到的会话ID
 * @param msgId ID
 */
class ForwardImageModel(assumerId: String?, chatId: Long?, mergeMsgId: Long, msgId: Long, val previewImageInfo: PreviewImageInfo<*>) :
    SingleForwardModel(assumerId, chatId, msgId, mergeMsgId) {
    /**
     * Image forwards are always local, since neither constructor passes forwardByServer on. This
     * shortcut sets mergeMsgId to -1.
     */
    constructor(assumerId: String?, chatId: Long, msgId: Long, previewImageInfo: PreviewImageInfo<*>)
    : this(assumerId, chatId, -1, msgId, previewImageInfo)
}

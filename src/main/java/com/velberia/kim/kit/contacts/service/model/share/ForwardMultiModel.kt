package com.velberia.kim.kit.contacts.service.model.share

/**
 * 分享多条消息
 *
 * @property msgIds 消息id集
 * @property isMerge 是否合并：true:合并 false：逐条转发
 * @property chatId 转发到的会话ID
 * @property assumerId 代转用户，为空传递默认值null
 */
class ForwardMultiModel(assumerId: String?, chatId: Long?, val msgIds: MutableList<Long>, val isMerge: Boolean, forwardServer: Boolean = false) :
    BaseForwardModel(forwardServer, chatId, assumerId)

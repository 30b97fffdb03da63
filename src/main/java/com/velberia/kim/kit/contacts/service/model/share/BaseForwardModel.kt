package com.velberia.kim.kit.contacts.service.model.share

/**
 * 转发信息
 * @property forwardByServer 是否使用服务端转发，true-服务端转发，false-本地转发，默认false
 * @property chatId 转发到的会话ID，默认null
 * @property assumerId 代转用户，为空传递默认值null
 */
open class BaseForwardModel(val forwardByServer: Boolean = false, val chatId: Long? = null, val assumerId: String? = null) : BaseShareModel

/*
 * Non-deprecated name for KIMCoreChatMeta; each constructor only forwards to its parent and adds
 * no state.
 */
package com.velberia.kim.core.api

import com.velberia.kim.core.db.entity.ChatMetaEntity
import com.velberia.kim.core.service.model.ChatMetaInfo

class KIMCoreChatInfo : KIMCoreChatMeta {
    constructor() : super()
    constructor(metaEntity: ChatMetaEntity) : super(metaEntity)
    constructor(metaInfo: ChatMetaInfo) : super(metaInfo)
}

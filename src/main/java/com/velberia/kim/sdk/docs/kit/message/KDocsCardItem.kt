package com.velberia.kim.sdk.docs.kit.message

import com.velberia.kim.kit.ui.message.list.adapter.KIMExpCustomMessageItem

/**
 * 云文档文件分享卡片类型
 */
class KDocsCardItem : KIMExpCustomMessageItem<KDocsCardMessage>(
    "6", KDocsCardMessage::class.java,
)

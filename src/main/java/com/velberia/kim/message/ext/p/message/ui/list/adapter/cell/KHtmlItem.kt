package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import com.velberia.kim.kit.ui.message.list.adapter.KIMExpCustomMessageItem

/**
 * List item for KHtmlMessage content, keyed by the "html" type KEHtmlMessageTypeImpl gives.
 */
class KHtmlItem : KIMExpCustomMessageItem<KHtmlMessage>(KEMessageHtmlItemView.HTML_TYPE, KHtmlMessage::class.java)

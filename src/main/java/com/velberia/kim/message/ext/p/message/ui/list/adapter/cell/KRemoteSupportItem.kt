package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import com.velberia.kim.kit.ui.message.list.adapter.KIMExpCustomMessageItem

/**
 * List item for KRemoteSupportMessage content, keyed by customize type "31".
 */
class KRemoteSupportItem : KIMExpCustomMessageItem<KRemoteSupportMessage>(
    KEMessageRemoteSupportItemView.TYPE_REMOTE_SUPPORT,
    KRemoteSupportMessage::class.java
)

package com.velberia.kim.sdk.cardmessage.message.cell

import com.velberia.kim.core.api.content.KIMCoreCardMessage
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import com.velberia.kim.kit.ui.message.list.adapter.MessageTypes

/**
 * A card message in the message list.
 */
class CardItem : KIMExpBaseMessageItem<KIMCoreCardMessage>(MessageTypes.getViewType("kim-card"))

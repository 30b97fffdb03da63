/*
 * Item type for the message list over core message content; it adds no members and passes -1 to
 * its base.
 */
package com.velberia.kim.sdk.collect.collection.view

import com.velberia.kim.core.api.content.KIMCoreMessageContent
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem

class CollectUnsupportedItem : KIMExpBaseMessageItem<KIMCoreMessageContent>(-1)

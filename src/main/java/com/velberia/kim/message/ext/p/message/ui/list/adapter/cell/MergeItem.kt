/*
 * List item holding a merge-forward message, with its view type looked up from MessageTypes by the
 * key "kim-mergeforward".
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import com.velberia.kim.core.api.content.KIMCoreMergeForwardMessage
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import com.velberia.kim.kit.ui.message.list.adapter.MessageTypes

class MergeItem : KIMExpBaseMessageItem<KIMCoreMergeForwardMessage>(
    MessageTypes.getViewType("kim-mergeforward")
)

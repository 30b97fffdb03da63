/*
 * Binds core image messages to the list view type registered under the "kim-img" key;
 * KEMessageImageCell is typed on this item.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import com.velberia.kim.core.api.content.KIMCoreImageMessage
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import com.velberia.kim.kit.ui.message.list.adapter.MessageTypes

class ImageItem : KIMExpBaseMessageItem<KIMCoreImageMessage>(
    MessageTypes.getViewType("kim-img")
)

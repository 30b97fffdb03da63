/*
 * Binds core file messages to the list view type registered under the "kim-file" key;
 * KEMessageFileCell is typed on this item.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import com.velberia.kim.kit.ui.message.list.adapter.MessageTypes

class FileItem : KIMExpBaseMessageItem<KIMCoreFileMessage>(MessageTypes.getViewType("kim-file"))

/*
 * List item for messages typed "rename" by KGroupMessageTypeImpl, with content parsed into
 * KSystemGroupNameChangedMessage.
 */
package com.velberia.kim.kit.group.msg

import com.velberia.kim.kit.group.msg.model.KSystemGroupNameChangedMessage
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpCustomParseMessageItem

class RenameItem :
    KIMExpCustomParseMessageItem<KSystemGroupNameChangedMessage>("rename", KSystemGroupNameChangedMessage::class.java){

}

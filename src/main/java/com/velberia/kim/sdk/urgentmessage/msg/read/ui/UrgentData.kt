/*
 * Binds the custom message type from KUrgentMsgSummaryFormatter to JSON parsing into UrgentReadMsg
 * for message-list items.
 */
package com.velberia.kim.sdk.urgentmessage.msg.read.ui

import com.velberia.kim.kit.ui.message.list.adapter.KIMExpCustomParseMessageItem
import com.velberia.kim.sdk.urgentmessage.msg.read.model.UrgentReadMsg

class UrgentData: KIMExpCustomParseMessageItem<UrgentReadMsg>(KUrgentMsgSummaryFormatter.URGENT_MSG_CUSTOMIZE_TYPE, UrgentReadMsg::class.java
) {
}

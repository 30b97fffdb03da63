/*
 * Event that carries a chat id, posted when that chat's message list is cleared.
 */
package kit.impl

import com.velberia.kim.kit.talk.KIMEvent

data class ClearMsgListViewEvent(val chatId: String) : KIMEvent()

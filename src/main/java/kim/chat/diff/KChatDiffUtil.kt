/*
 * Stores per-chat version state in the chat's extras map: a KChatListPayloadDiff for a list item,
 * and an integer counter that decides whether a chat needs version checks while it opens. Every
 * read and write in this class locks on the chat object itself. The extras map is created as a
 * HashMap the first time a value is written. List items that aren't BaseChatItem are skipped by
 * both diff methods.
 */
package kim.chat.diff

import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.kit.ui.chat.list.KChatListPayloadDiff
import com.velberia.kim.kit.ui.chat.list.adapter.BaseChatItem
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog

class KChatDiffUtil {

    companion object {
        /**
         * [chatListItem]对应的版本diff信息
         */
        private const val KEY_VERSION_DIFF = "versionDiff"

        /**
         * 会话内版本检查计数器
         */
        private const val KEY_VERSION_DIFF_COUNTER = "verDiffCounter"


        /**
         * 获取[chatListItem]的版本diff信息
         */
        @JvmStatic
        fun getVersionDiff(chatListItem: KChatListItem): KChatListPayloadDiff? {
            // Items of other types carry no chat here, so they never have a diff.
            if (chatListItem !is BaseChatItem) {
                return null
            }

            val chat = chatListItem.item.chat
            // Locks on the same chat object as setVersionDiff, so a read here and a write there
            // never interleave on extras.
            synchronized(chat) {
                //获取lastMsg diff
                val lastMsgPayloadDiff = chat.extras?.get(KEY_VERSION_DIFF)
                if (lastMsgPayloadDiff is KChatListPayloadDiff) {
                    return lastMsgPayloadDiff
                }
            }

            return null
        }

        /**
         * 更新[chatListItem]的版本diff信息
         */
        @JvmStatic
        fun setVersionDiff(chatListItem: KChatListItem, diff: KChatListPayloadDiff?) {
            if (chatListItem !is BaseChatItem) {
                return
            }

            val chat = chatListItem.item.chat
            synchronized(chat) {
                //保存/清除最新的[msg]版本diff信息
                val extras = chat.extras ?: HashMap<String, Any>(2).also {
                    chat.extras = it
                }
                // Passing null removes the stored diff, so a later getVersionDiff returns null.
                if (diff == null) {
                    extras.remove(KEY_VERSION_DIFF)
                } else {
                    extras[KEY_VERSION_DIFF] = diff
                }
            }

        }


        /**
         * 在[comingChat]打开过程中是否需要做版本检查
         * null视为计数减一
         */
        @JvmStatic
        fun updateVerDiffCounter(
            comingChat: KIMCoreChat,
            integer: Int?
        ) {
            synchronized(comingChat) {
                //更新会话内版本检查计数
                val extras = comingChat.extras ?: HashMap<String, Any>(2).also {
                    comingChat.extras = it
                }
                // A null argument means decrement: a stored 3 becomes 2, while a stored 0, a
                // missing value or a non-Int value removes the key instead of going negative.
                if (integer == null) {
                    val restCounter = extras[KEY_VERSION_DIFF_COUNTER] as? Int ?: 0
                    if (restCounter == 0) {
                        extras.remove(KEY_VERSION_DIFF_COUNTER)
                    } else {
                        extras[KEY_VERSION_DIFF_COUNTER] = restCounter - 1
                    }
                    if (WAppRuntime.isDebugable()) {
                        WLog.debugLog("KChatDiffUtil", "markChatVersionDiff@${comingChat.lastMsg.hashCode()},chat:${comingChat.chatId},restCounter:${if (restCounter != 0) restCounter - 1 else 0}")
                    }
                } else {
                    // A non-null value overwrites the counter outright, including 0 or negative
                    // values.
                    extras[KEY_VERSION_DIFF_COUNTER] = integer
                }
            }

        }

        /**
         * 检查[comingChat]打开过程中是否需要做版本检查
         */
        @JvmStatic
        fun isChatMarkedVersionDiff(comingChat: KIMCoreChat): Boolean {
            // Only the read happens under the chat's lock; the comparison below runs on the
            // captured value.
            val restCounter = synchronized(comingChat) {
                comingChat.extras?.get(KEY_VERSION_DIFF_COUNTER) as? Int
            }

            return restCounter?.run {
                if (WAppRuntime.isDebugable()) {
                    WLog.debugLog("KChatDiffUtil", "isChatMarkedVersionDiff@${comingChat.lastMsg.hashCode()},chat:${comingChat.chatId},restCounter:${restCounter}")
                }

                // The chat counts as marked only while the counter is above zero; a missing key
                // yields false.
                this > 0
            } ?: false
        }
    }
}

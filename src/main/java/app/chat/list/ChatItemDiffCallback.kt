/*
 * Tells DiffUtil whether two chat list items are the same entry, whether their contents changed
 * and what payload describes the change. Identity requires the same class and then a matching chat
 * id, box id or stable id. Content checks and payloads both come from each item's own diff, so a
 * rebind receives the same diff object that decided the change.
 */
package app.chat.list

import androidx.recyclerview.widget.DiffUtil
import com.velberia.kim.kit.ui.chat.list.adapter.BaseBoxItem
import com.velberia.kim.kit.ui.chat.list.adapter.BaseChatItem
import com.velberia.kim.kit.ui.chat.list.adapter.ChatStickyExpandItem
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem
import com.velberia.kim.kit.ui.chat.list.adapter.KExtChatItem
import com.velberia.kim.kit.ui.chat.list.adapter.cell.MentionDailyHeaderItem
import kim.chat.diff.KChatDiffUtil

/**
 * 默认的对比规则
 */
class ChatItemDiffCallback : DiffUtil.ItemCallback<KChatListItem>() {
    override fun areContentsTheSame(oldItem: KChatListItem, newItem: KChatListItem): Boolean {
        // The same instance still counts as changed when KChatDiffUtil reports a version diff for
        // it.
        if (oldItem === newItem && KChatDiffUtil.getVersionDiff(newItem) == null) {
            return true
        }
        return when (oldItem) {
            is BaseChatItem -> {
                if (KChatDiffUtil.getVersionDiff(newItem) != null) {
                    false
                } else {
                    // The cast relies on DiffUtil calling this only for pairs that areItemsTheSame
                    // accepted, which requires equal classes.
                    !oldItem.diffChatItem(newItem as BaseChatItem).hasDifference()
                }
            }

            is BaseBoxItem -> {
                !oldItem.diffBoxItem(newItem as BaseBoxItem).hasDifference()
            }

            is KExtChatItem -> oldItem.isContentSame(newItem as KExtChatItem)
            is MentionDailyHeaderItem -> true
            is ChatStickyExpandItem -> oldItem == newItem
            else -> false
        }
    }

    override fun areItemsTheSame(oldItem: KChatListItem, newItem: KChatListItem): Boolean {
        if (oldItem === newItem) return true
        if (oldItem::class != newItem::class) return false

        return when (oldItem) {
            is BaseChatItem -> {
                val oldChat = oldItem.item.chat
                val newChat = (newItem as? BaseChatItem)?.item?.chat

                oldChat.chatId == newChat?.chatId
            }
            is BaseBoxItem -> {
                oldItem.item.box.boxId == (newItem as? BaseBoxItem)?.item?.box?.boxId
            }
            is KExtChatItem -> {
                oldItem.stableId == (newItem as? KExtChatItem)?.stableId
            }
            is MentionDailyHeaderItem -> true
            is ChatStickyExpandItem -> true
            else -> false
        }
    }

    /**
     * For MentionDailyHeaderItem, ChatStickyExpandItem and unknown types this returns null, which
     * makes RecyclerView do a full rebind.
     */
    override fun getChangePayload(oldItem: KChatListItem, newItem: KChatListItem): Any? {
        return if (oldItem is BaseChatItem) {
            oldItem.diffChatItem(newItem as BaseChatItem)
        } else if (oldItem is BaseBoxItem) {
            oldItem.diffBoxItem(newItem as BaseBoxItem)
        } else if (oldItem is KExtChatItem) {
            oldItem.getChangePayload(
                newItem as KExtChatItem
            )
        } else null
    }
}

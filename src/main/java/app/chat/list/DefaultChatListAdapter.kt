/*
 * Concrete adapter that uses the default diff rules; its type argument resolves cellClass to
 * KIMExpChatBaseCell.
 */
package app.chat.list

import com.velberia.kim.kit.extension.chat.KIMExpChatBaseCell
import com.velberia.kim.kit.extension.chat.KIMExpChatListItemView
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem

open class DefaultChatListAdapter : BaseChatListAdapter<KIMExpChatBaseCell<KIMExpChatListItemView<KChatListItem>, KChatListItem>>(ChatItemDiffCallback())

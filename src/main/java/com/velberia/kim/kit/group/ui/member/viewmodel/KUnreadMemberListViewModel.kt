package com.velberia.kim.kit.group.ui.member.viewmodel

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.group.ui.member.KIMUnreadMemberListContainerFragment
import com.velberia.kim.kit.group.ui.member.list.models.KMemberListItem
import com.velberia.kim.kit.remote.delegate.KIMCoreMemberGetDelete

/**
 * 消息的未读（type 1）或已读（type 2）成员列表，分页拉取
 */
class KUnreadMemberListViewModel(
    val chatId: String,
    val messageId: String,
    val type: Int
) : KBaseMemberListViewModel<KMemberListItem>() {

    companion object {
        const val PAGE_SIZE = 50
    }

    /**
     * 多选时选中的成员 userId
     */
    val selectedList = mutableListOf<String>()

    private var multiMode = false
    private var selectedAll = false
    private var offset = 0
    private var endOfList = false

    @Volatile
    private var loading = false

    fun setMultiMode(multi: Boolean) {
        multiMode = multi
        if (!multi) {
            selectedAll = false
        }
    }

    /**
     * 全选时把已加载的成员都记入 selectedList，之后加载的页也一并选中
     */
    fun setSelectedAll(selected: Boolean) {
        selectedAll = selected
        if (selected) {
            state.value?.list?.forEach {
                if (it is KMemberListItem.UnreadMemberItem && !selectedList.contains(it.userId)) {
                    selectedList.add(it.userId)
                }
            }
        }
    }

    override fun load(event: Event) {
        if (event is Event.Reload) {
            offset = 0
            endOfList = false
        }
        if (loading || endOfList) return
        loading = true
        val isRead = type == KIMUnreadMemberListContainerFragment.TYPE_READ
        KIMCoreMemberGetDelete.getMessageReadMembers(chatId, messageId, isRead, offset, PAGE_SIZE,
            object : IResultCallback<KIMCoreMessage.KIMCoreMessageReadStatus> {
                override fun onSuccess(result: KIMCoreMessage.KIMCoreMessageReadStatus?) {
                    loading = false
                    if (result == null) {
                        setState { copy(isLoading = false) }
                        return
                    }
                    val uids = if (isRead) result.readUsers.ifEmpty { result.bizUids } else result.bizUids
                    if (uids.size < PAGE_SIZE) {
                        endOfList = true
                    }
                    offset += uids.size
                    val oldList = if (event is Event.Reload) emptyList() else state.value?.list ?: emptyList()
                    val newList = ArrayList<KMemberListItem>(oldList)
                    uids.forEach { uid ->
                        if (newList.none { it.userId == uid }) {
                            newList.add(KMemberListItem.UnreadMemberItem(chatId, uid).apply {
                                isMultiSelectMode = multiMode
                                isSelected = selectedAll
                            })
                            if (selectedAll && !selectedList.contains(uid)) selectedList.add(uid)
                        }
                    }
                    val num = if (isRead) result.total - result.unread else result.unread
                    setState { copy(isLoading = false, list = newList, num = num) }
                    setPaginationState { copy(loadingMore = false, endOfLists = endOfList) }
                }

                override fun onError(errorCode: ErrorCode) {
                    loading = false
                    setState { copy(isLoading = false) }
                }
            })
    }
}

/*
 * Pages recent contacts into a growing list of RecentChatItem rows. load sends the stored offset
 * and hasStickied, then stores both values returned in the result. New rows are appended to the
 * current state list. A null result or an error only clears isLoading.
 */
package com.velberia.kim.kit.group.ui.member.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreContacts
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.group.ui.member.list.models.KMemberListItem
import com.velberia.kim.kit.remote.delegate.KIMCoreMemberGetDelete

/**
 * 最近聊天列表页面
 */
internal class KRecentChatListViewModel : KBaseMemberListViewModel<KMemberListItem>() {

    // 分页拉取的偏移量，-1 表示没有更多数据
    private var offset = 0L

    /**
     * Sent with each request and replaced by the value each successful result returns.
     */
    private var hasStickied = true
    private val _forwardState = MediatorLiveData<ForwardState>()
    val forwardState: LiveData<ForwardState> = _forwardState

    /**
     * The event is not inspected, so every event sends the same request with the current offset.
     */
    override fun load(event: KBaseMemberListViewModel.Event) {
        KIMCoreMemberGetDelete.getRecentContacts(0, offset, hasStickied,object :
            IResultCallback<KIMCoreContacts> {
            override fun onSuccess(result: KIMCoreContacts?) {
                // Offset is left unchanged, so the next LoadMore repeats the same request.
                if (result == null) {
                    // 成功但是未获取到数据
                    setState {
                        copy(isLoading = false)
                    }
                } else {
                    // With offset -1, items already shown and -1 already sent, paging ends without
                    // touching the list or offset. Otherwise the last page is still applied below.
                    if (result.offset == -1L) {
                        // Example: the first call sends offset 0 and gets items with offset -1, so
                        // they are applied and offset becomes -1. The next call sends -1, gets -1
                        // back and returns here. An empty list still falls through.
                        if (state.value?.list.isNullOrEmpty().not() && offset == -1L) {
                            setState {
                                copy(isLoading = false)
                            }
                            return
                        }
                    }
                    offset = result.offset
                    hasStickied = result.hasStickied
                    val list = result.contacts.map { KMemberListItem.RecentChatItem(it) }
                    // Pages are appended, never merged, so overlapping pages would show duplicate
                    // rows.
                    val oldList = state.value?.list ?: emptyList()
                    val newList = ArrayList<KMemberListItem>()
                    newList.addAll(oldList)
                    newList.addAll(list)
                    setState {
                        copy(isLoading = false, list = newList)
                    }
                }
            }

            // List and offset stay as they were, so a later LoadMore retries the same page.
            override fun onError(errorCode: ErrorCode) {
                // 请求失败
                setState {
                    copy(isLoading = false)
                }
            }
        })
    }

    data class ForwardState(val isLoading: Boolean = false,val result:Boolean)
}

/*
 * Searches chat messages for files and turns each matching message into a result item. Paging uses
 * a chat id and message sequence pair carried in KChatFilePageInfo. SearchFileData supplies a
 * LiveData, which is observed once and then released. Its result is flattened into items, and the
 * next page cursor is worked out before the callback is invoked.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.tab

import androidx.lifecycle.Observer
import com.velberia.kim.api.search.ex.KIMSearchCallback
import com.velberia.kim.api.search.ex.KIMSearchFilterItem
import com.velberia.kim.api.search.ex.KIMSearchResult
import com.velberia.kim.api.search.ex.KIMSearcher
import com.velberia.kim.api.search.resp.SearchMsgFileResult
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KSearchChatFileResultItem
import com.velberia.kim.sdk.search.ui.model.data.SearchFileData
import com.norvavio.woa.lib.utils.LiveDataResult

/**
 * 文件
 */
class KChatFileSearcher : KIMSearcher<KSearchChatFileResultItem>() {
    /**
     * One instance is kept per searcher and reused for every page request.
     */
    private val searchFileData = SearchFileData()

    override fun searchKey(
        keyword: String,
        lastPageInfo: Any?,
        filteredItems: List<KIMSearchFilterItem>?,
        callback: KIMSearchCallback<KSearchChatFileResultItem>
    ) {
        // With no page info, the search starts at chat 0 and sequence -1.
        val nextChatId = if (lastPageInfo is KChatFilePageInfo) lastPageInfo.nextChatId else 0L
        val nextSeq = if (lastPageInfo is KChatFilePageInfo) lastPageInfo.nextSeq else -1L
        val mainPageSearchData = searchFileData
            .getMainPageSearchData(assumerId, keyword, nextChatId, nextSeq, false)
        // The observer removes itself on its first value, so each request calls the callback at
        // most once.
        mainPageSearchData.observeForever(object : Observer<LiveDataResult<SearchMsgFileResult>> {
            override fun onChanged(t: LiveDataResult<SearchMsgFileResult>) {
                mainPageSearchData.removeObserver(this)
                t.handle(object : LiveDataResult.ResultHandler<SearchMsgFileResult> {
                    override fun onSuccess(data: SearchMsgFileResult?) {
                        if (data == null) {
                            callback.onFailed("data_error")
                            return
                        }
                        val list = mutableListOf<KSearchChatFileResultItem>()
                        // Each message takes the chat type and chat name of its enclosing chat, so
                        // items from different chats stay distinguishable.
                        data.chats?.forEach { item ->
                            item.msgList?.forEach { f ->
                                f.chatType = item.chatType
                                f.chatName = item.name
                                list.add(KSearchChatFileResultItem(f))
                            }
                        }
                        // When no chats came back, any nextSeq in the response is ignored.
                        var lastNextSeq = if (data.chats.isNullOrEmpty()) 0L else data.nextSeq
                        // While the sequence cursor is still open, the search stays in the
                        // requested chat. Once it runs out, the response's next chat id is used
                        // instead.
                        val nextChatIDLast =
                            if (0L == lastNextSeq) data.nextChatID else nextChatId
                        // Example: nextSeq 0 with nextChatID 7 gives page info (7, -1), so the
                        // next request starts chat 7 afresh. If both are 0, the info is (0, 0) and
                        // hasMore is false.
                        if (nextChatIDLast != 0L && 0L == lastNextSeq) {
                            lastNextSeq = -1L
                        }
                        val lastPageInfo = KChatFilePageInfo(nextChatIDLast, lastNextSeq)
                        val hasMore = lastNextSeq > 0 || nextChatIDLast > 0
                        callback.onSuccess(KIMSearchResult(lastPageInfo, hasMore, list))
                    }

                    override fun onError(error: Throwable?) {
                        callback.onFailed("throwable", error?.message)
                    }
                })
            }
        })
    }
}

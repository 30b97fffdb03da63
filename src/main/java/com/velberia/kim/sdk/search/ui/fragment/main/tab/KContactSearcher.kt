/*
 * Runs a paged contact search for one keyword: it sends one chat search request, waits once for
 * its LiveData result, then merges the single-chat hits and the contact hits into one list without
 * repeated ids. It also records match flags for statistics and hands back a page token for the
 * next request. The set of delivered ids lives in the instance across calls and is cleared only
 * when a call arrives with no previous page info, so later pages skip entries already shown.
 * Callers pass the ContactPageInfoV3 from one result as lastPageInfo of the next call.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.tab

import androidx.lifecycle.Observer
import com.velberia.kim.api.search.ex.KIMSearchCallback
import com.velberia.kim.api.search.ex.KIMSearchFilterItem
import com.velberia.kim.api.search.ex.KIMSearchResult
import com.velberia.kim.api.search.ex.KIMSearcher
import com.velberia.kim.api.search.resp.SearchChatResult
import com.velberia.kim.api.search.resp.data.SearchParams
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KSearchContactResultItem
import com.velberia.kim.sdk.search.ui.model.data.SearchChatData
import com.velberia.kim.sdk.search.ui.model.stat.SearchStatUtil
import com.norvavio.woa.lib.utils.LiveDataResult

class KContactSearcher : KIMSearcher<KSearchContactResultItem>() {

    private val searchChatData: SearchChatData = SearchChatData()

    /**
     * Ids of every item delivered since the last first-page call; both loops below consult it to
     * drop duplicates within a page and across pages.
     */
    private val existIds = mutableSetOf<Long>()

    override fun searchKey(
        keyword: String,
        lastPageInfo: Any?,
        filteredItems: List<KIMSearchFilterItem>?,
        callback: KIMSearchCallback<KSearchContactResultItem>
    ) {
        var newOffset = if (lastPageInfo is ContactPageInfo) {
            lastPageInfo.offset
        } else {
            0L
        }
        // The token is taken only from a ContactPageInfoV3; null or any other page-info type sends
        // an empty token instead.
        var newNextPageToken: String? = if (lastPageInfo is ContactPageInfoV3) {
            lastPageInfo.pageToken
        } else {
            ""
        }
        // A call without page info starts a new search, so ids from the previous keyword are
        // dropped; otherwise contacts shown for an earlier keyword would be hidden now.
        if (lastPageInfo == null) {
            existIds.clear()
        }
        val searchChatResultLiveData = searchChatData.searchChatV3(
            SearchParams(
                keyword,
                assumerId,
                104,
                newNextPageToken,
                100,
                searchFields = listOf("1", "2", "3", "4", "10"),
                searchScope = listOf("1", "2", "3"),
                relatedCompId = null, status = null
            )
        )
        // observeForever needs no lifecycle owner, so the observer removes itself on the first
        // value; this handles exactly one result per call and stops later emissions from calling
        // the callback again.
        searchChatResultLiveData.observeForever(object : Observer<LiveDataResult<SearchChatResult>> {
            override fun onChanged(t: LiveDataResult<SearchChatResult>) {
                searchChatResultLiveData.removeObserver(this)
                t.handle(object : LiveDataResult.ResultHandler<SearchChatResult> {
                    override fun onSuccess(data: SearchChatResult?) {
                        // A successful response without a body is reported as a failure with the
                        // code "data_error".
                        data ?: kotlin.run {
                            callback.onFailed("data_error")
                            return
                        }
                        val results = ArrayList<KSearchContactResultItem>()
                        // Each flag turns true once any item matches; isShowEmailPinYin and
                        // multipleHit only turn true for a match at index 0 to 3, the first four
                        // items of a section. These flags feed statistics only.
                        var isShowEmail = false
                        var remarkName = false
                        var multipleHit = false
                        var isShowEmailPinYin = false
                        //单聊
                        val searchChatRspEntity = data.p2p
                        val searchChatRspEntityItems = searchChatRspEntity?.list
                        if (searchChatRspEntityItems != null && searchChatRspEntityItems.isNotEmpty()) {
                            for ((index, searchChatInfo) in searchChatRspEntityItems.withIndex()) {
                                // Here duplicates are skipped before the flags are checked, so an
                                // already delivered chat does not affect statistics; the contacts
                                // loop checks the flags first, so a repeated contact still counts.
                                if (existIds.contains(searchChatInfo.id)) {
                                    continue
                                }
                                if (searchChatInfo.isChatNameWithEmail()) {
                                    if (index <= 3) {
                                        isShowEmailPinYin = true
                                    }
                                    isShowEmail = true
                                }
                                if (searchChatInfo.isChatNameWithRemarkName()) {
                                    if (index <= 3) {
                                        multipleHit = true
                                    }
                                    remarkName = true
                                }
                                existIds.add(searchChatInfo.id)
                                results.add(KSearchContactResultItem(searchChatInfo))
                            }
                        }
                        var hasMore: Boolean = searchChatRspEntity?.hasNext ?: true
                        //联系人
                        val contactsRspEntity = data.contacts
                        val contactChatRspEntityItems = contactsRspEntity?.list
                        if (contactChatRspEntityItems != null && contactChatRspEntityItems.isNotEmpty()) {
                            for ((index, searchChatInfo) in contactChatRspEntityItems.withIndex()) {
                                if (searchChatInfo.isChatNameWithEmail()) {
                                    if (index <= 3) {
                                        isShowEmailPinYin = true
                                    }
                                    isShowEmail = true
                                }
                                if (searchChatInfo.isChatNameWithRemarkName()) {
                                    if (index <= 3) {
                                        multipleHit = true
                                    }
                                    remarkName = true
                                }
                                if (existIds.contains(searchChatInfo.id)) {
                                    continue
                                }
                                existIds.add(searchChatInfo.id)
                                results.add(KSearchContactResultItem(searchChatInfo))
                            }
                        }
                        hasMore = hasMore or (contactsRspEntity?.hasNext ?: true)
                        if (hasMore) {
                            newOffset += 100
                        } else {
                            newOffset = -1
                        }
                        // The next token is the first non-null one of p2p, contacts and group; for
                        // example, p2p null and contacts "abc" gives "abc". An empty but non-null
                        // p2p token stops the fallback.
                        newNextPageToken = data.p2p?.nextPageToken
                        if (newNextPageToken == null) {
                            newNextPageToken = data.contacts?.nextPageToken
                            if (newNextPageToken == null) {
                                newNextPageToken = data.group?.nextPageToken
                            }
                        }
                        val contactPageInfo = ContactPageInfo(newOffset)
                        val contactPageInfoV3 = ContactPageInfoV3(newNextPageToken)
                        // Paging continues only for a non-empty token; null or "" ends it,
                        // whatever the hasNext flags said.
                        val hasMoreV3 = (newNextPageToken?.length ?: 0) > 0
                        // results.size counts only items that survived deduplication.
                        SearchStatUtil.saveMainTabData(
                            remarkName,
                            isShowEmail,
                            multipleHit,
                            isShowEmailPinYin,
                            results.size,
                            "kim-contact"
                        )
                        callback.onSuccess(
                            KIMSearchResult(
                                contactPageInfoV3, hasMoreV3, results
                            )
                        )
                    }

                    override fun onError(error: Throwable?) {
                        // Errors are forwarded with the code "throwable" and the exception
                        // message, which may be null.
                        callback.onFailed("throwable", error?.message)
                    }
                })
            }
        })
    }
}

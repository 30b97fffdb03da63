/*
 * Runs contact and chat searches on the network IO executor and delivers each outcome through
 * LiveData, then builds the combined section for contacts and group chats. Each search method
 * returns a fresh MutableLiveData at once and later posts a single value. That value is SUCCESS
 * with the result, or an error carrying null when the API returned nothing, or the thrown
 * exception. onHandleMainAllSearchData takes up to three contacts, deduplicated by id from p2p
 * then contacts, and up to three groups. It adds titles, an optional divider and "more" entries,
 * then puts this block ahead of whatever itemsSafe already holds.
 */
package com.velberia.kim.sdk.search.ui.model.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.api.search.resp.SearchChatResult
import com.velberia.kim.api.search.resp.data.SearchParams
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.api.SearchApiUtil
import com.velberia.kim.sdk.search.ui.fragment.adapter.binder.SearchDivViewBinder
import com.velberia.kim.sdk.search.ui.fragment.adapter.binder.SearchMoreViewBinder
import com.velberia.kim.sdk.search.ui.fragment.adapter.binder.SearchTitleViewBinder
import com.norvavio.woa.lib.utils.LiveDataResult
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.widget.multitype.Items
import com.norvavio.woa.lib.wui.widget.multitype.ItemsSafe

class SearchChatData : BaseSearchData<SearchChatResult>() {

    companion object {

        /**
         * Sent as the fields argument of the v1 and v2 searches; searchChatV3 takes all settings
         * from SearchParams instead.
         */
        private val SEARCH_FIELDS = "1,2,3"
        /**
         * Joins the types 104 and 2 described below: contacts without bots plus group chats.
         */
        val CHAT_TYPE_ALL = "104,2"

        val CHAT_TYPE_GROUP = "2"

        /**
         * 聊天类型：多个类型之间用逗号分割，类型的含义如下(注意：type为3时会同时返回联系人与群聊)
         * 2：群聊
         * 3：企业联系人+群聊
         * 104：联系人不包含机器人
         */
        /**
         * 不包含Bots
         */
        val CHAT_TYPE_NO_BOTS = "104"
    }

    /**
     * 搜索会话、联系人
     */
    @Deprecated("请用searchChatV3替代")
    fun searchChat(
        key: String,
        chatType: String?,
        offset: Long,
        count: Int
    ): LiveData<LiveDataResult<SearchChatResult>> {
        // Returned empty; observers get a value only after the background task posts one.
        val data: MutableLiveData<LiveDataResult<SearchChatResult>> = MutableLiveData()
        ThreadManager.getInstance().networkIO()
            .execute {
                try {
                    val searchChatResult = SearchApiUtil.searchV2ContactChatsInThread(
                        chatType,
                        key,
                        SEARCH_FIELDS,
                        offset,
                        count
                    )
                    // A null API result is posted as an error whose exception is null, so
                    // observers must allow a missing cause.
                    if (searchChatResult == null) {
                        data.postValue(
                            LiveDataResult.error(
                                null
                            )
                        )
                    } else {
                        data.postValue(
                            LiveDataResult(LiveDataResult.SUCCESS, searchChatResult, null)
                        )
                    }
                } catch (e: Exception) {
                    // Any exception is caught and posted, so the worker task never throws;
                    // postValue is used because this runs off the main thread.
                    data.postValue(
                        LiveDataResult.error(
                            e
                        )
                    )
                }
            }
        return data
    }

    /**
     * 搜索会话、联系人(目前在用-替代原searchChat)
     */
    fun searchChatV3(
        param: SearchParams
    ): LiveData<LiveDataResult<SearchChatResult>> {
        val data: MutableLiveData<LiveDataResult<SearchChatResult>> = MutableLiveData()
        ThreadManager.getInstance().networkIO()
            .execute {
                try {
                    // Unlike searchChat and searchChatV1, key, type, fields and paging all come
                    // from param.
                    val searchChatResult = SearchApiUtil.searchV3ContactChatsInThread(
                        param
                    )
                    if (searchChatResult == null) {
                        data.postValue(
                            LiveDataResult.error(
                                null
                            )
                        )
                    } else {
                        data.postValue(
                            LiveDataResult(LiveDataResult.SUCCESS, searchChatResult, null)
                        )
                    }
                } catch (e: Exception) {
                    data.postValue(
                        LiveDataResult.error(
                            e
                        )
                    )
                }
            }
        return data
    }

    /**
     *  搜索会话列表、联系人（v1）
     */
    fun searchChatV1(
        key: String,
        chatType: String?,
        offset: Long,
        count: Int
    ): LiveData<LiveDataResult<SearchChatResult>> {
        val data: MutableLiveData<LiveDataResult<SearchChatResult>> = MutableLiveData()
        ThreadManager.getInstance().networkIO()
            .execute {
                try {
                    // Calls the v1 endpoint with the same argument order searchChat uses for v2.
                    val searchChatResult = SearchApiUtil.searchV1ContactChatsInThread(
                        chatType,
                        key,
                        SEARCH_FIELDS,
                        offset,
                        count
                    )
                    if (searchChatResult == null) {
                        data.postValue(
                            LiveDataResult.error(
                                null
                            )
                        )
                    } else {
                        data.postValue(
                            LiveDataResult(LiveDataResult.SUCCESS, searchChatResult, null)
                        )
                    }
                } catch (e: Exception) {
                    data.postValue(
                        LiveDataResult.error(
                            e
                        )
                    )
                }
            }
        return data
    }

    override fun onHandleMainAllSearchData(
        data: SearchChatResult,
        itemsSafe: ItemsSafe
    ) {
        val items = Items()
        // Each "more" flag is decided by server totals, not by how many rows end up shown.
        var showMoreP2pChat = false
        var showMoreGroupChat = false
        // cache holds the contact rows to show, in order; hasCache keeps their ids so an entry
        // found in both p2p and contacts appears once.
        val cache: MutableList<Any> = ArrayList()
        val hasCache = HashSet<Any>()
        // Entries past the limit are ignored entirely, including their hit flags; only entries
        // seen while cache is below three can set them.
        data.p2p?.list?.forEach { searchChatInfo ->
            if (cache.size < SEARCH_ALL_NUM_LIMIT) {
                if (searchChatInfo.isHitEmail()) {
                    // hitEmail is a field that this method never resets, so once true it stays
                    // true across later calls on the same instance.
                    hitEmail = true
                }
                if (searchChatInfo.isHitRemarkName()) {
                    hitRemarkName = true
                }
                if (!hasCache.contains(searchChatInfo.id)) {
                    hasCache.add(searchChatInfo.id)
                    cache.add(searchChatInfo)
                }
            }
        }
        // Example: a p2p total of 2 plus a contacts total of 2 gives 4, which is above 3, so "more
        // contacts" shows even if deduplication left fewer rows.
        var contactCount = if (data.p2p?.list != null) data.p2p!!.total else 0
        data.contacts?.list?.forEach { searchChatInfo ->
            if (cache.size < SEARCH_ALL_NUM_LIMIT) {
                if (searchChatInfo.isHitEmail()) {
                    hitEmail = true
                }
                if (searchChatInfo.isHitRemarkName()) {
                    hitRemarkName = true
                }
                if (!hasCache.contains(searchChatInfo.id)) {
                    hasCache.add(searchChatInfo.id)
                    cache.add(searchChatInfo)
                }
            }
        }
        if (data.contacts?.list != null) {
            contactCount += data.contacts!!.total
        }
        if (contactCount > SEARCH_ALL_NUM_LIMIT) {
            showMoreP2pChat = true
        }
        // The contact block is added only when at least one contact survived. Its "more" entry
        // carries type 0.
        if(cache.isNotEmpty()) {
            items.add(SearchTitleViewBinder.Obj(WResourcesUtil.getString(R.string.search_contacts)))
            items.addAll(cache)
            if (showMoreP2pChat) {
                items.add(
                    SearchMoreViewBinder.Obj(
                        0,
                        WResourcesUtil.getString(R.string.search_more_contacts)
                    )
                )
            }
        }
        val groupList = data.group?.list
        // With no groups, the contact block alone is prepended. Old itemsSafe contents are
        // appended to items, then itemsSafe is refilled from items.
        if (groupList.isNullOrEmpty()) {
            // 本次结果放在已有结果之前
            items.addAll(itemsSafe)
            itemsSafe.clear()
            itemsSafe.addAll(items)
            return
        }
        // The !! holds because groupList is non-empty here, so group is non-null. The group total,
        // not the list size, decides the "more" entry.
        if (data.group!!.total > SEARCH_ALL_NUM_LIMIT) {
            showMoreGroupChat = true
        }
        // The divider appears only when a contact block precedes the groups.
        if (cache.isNotEmpty()) {
            items.add(SearchDivViewBinder.Obj())
        }
        items.add(SearchTitleViewBinder.Obj(WResourcesUtil.getString(R.string.search_group_chat)))
        // Caps shown groups at three: a list of 5 adds indices 0, 1 and 2.
        for (i in groupList.indices) {
            if (i >= SEARCH_ALL_NUM_LIMIT) {
                break
            }
            items.add(groupList[i])
        }
        if (showMoreGroupChat) {
            items.add(
                SearchMoreViewBinder.Obj(
                    2,
                    WResourcesUtil.getString(R.string.search_more_group_chat)
                )
            )
        }
        // This is the same prepend as the early return: the new section goes first and earlier
        // entries follow it.
        items.addAll(itemsSafe)
        itemsSafe.clear()
        itemsSafe.addAll(items)
    }
}

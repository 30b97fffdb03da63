/*
 * Implements the search SDK service by delegating to three places. Tab order reads and writes go
 * to the KSearchRepository singleton. Navigation methods build an argument Bundle and open a
 * search fragment through KIM.getService().goPage. Query methods forward to data holders on the
 * SearchDataHelper singleton and return either their LiveData or a direct result. Overloads
 * without an assumerId pass an empty string to the full versions, and no page opens for a
 * finishing activity.
 */
package com.velberia.kim.sdk.search.impl

import android.app.Activity
import android.os.Bundle

import androidx.lifecycle.LiveData

import com.velberia.kim.api.search.KIMISdkSearchService
import com.velberia.kim.api.search.ex.KIMSearchTab
import com.velberia.kim.api.search.resp.SearchChatResult
import com.velberia.kim.api.search.resp.SearchCloudFileResult
import com.velberia.kim.api.search.resp.SearchMsgFileResult
import com.velberia.kim.api.search.resp.SearchSeatsResp
import com.velberia.kim.api.search.resp.data.SearchParams
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.sdk.search.repositity.KSearchRepository
import com.velberia.kim.sdk.search.ui.fragment.chat.KIMSearchInChatFragment
import com.velberia.kim.sdk.search.ui.fragment.main.KIMSearchFragment
import com.velberia.kim.sdk.search.ui.fragment.type.KIMSearchSingleTypeFragment
import com.velberia.kim.sdk.search.ui.model.data.SearchDataHelper
import com.norvavio.woa.lib.utils.LiveDataResult
import com.norvavio.woa.lib.utils.WConvertUtil

class KSearchISdkServiceImpl : KIMISdkSearchService {

    override fun getSearchTabOrderList(): List<KIMSearchTab> {
        // Each repository tab entry becomes a public KIMSearchTab that carries only its type and
        // title; map keeps the repository's order.
        return KSearchRepository.instance.getSearchTabOrderList().map {
            KIMSearchTab(it.type, it.title)
        }
    }

    override fun updateSearchTabOrder(tabOrderList: List<KIMSearchTab>, inMergeOrderList: List<KIMSearchTab>?) {
        KSearchRepository.instance.updateSearchTabOrder(tabOrderList, inMergeOrderList)
    }

    override fun toSearchCollection(activity: Activity, chatId: String) {
        toSearchCollection(activity, "", chatId)
    }

    override fun toSearchCollection(activity: Activity, assumerId: String, chatId: String) {
        if (activity.isFinishing()) {
            return
        }
        // A chatId that does not parse becomes -1. The collection variant passes the fixed values
        // 1, an empty name and true. toSearchInChat uses the same builder but passes the caller's
        // chatType, the chatName and false.
        val args: Bundle = KIMSearchInChatFragment.defaultArguments(
            assumerId,
            WConvertUtil.parseLong(chatId, -1L),
            1,
            "",
            true
        )
        KIM.getService().goPage(KIMSearchInChatFragment::class.java.getPageName(), activity, args)
    }

    override fun toSearchInChat(
        activity: Activity,
        chatId: String,
        chatName: String,
        chatType: Int
    ) {
        toSearchInChat(activity, "", chatId, chatName, chatType)
    }

    override fun toSearchInChat(
        activity: Activity,
        assumerId: String,
        chatId: String,
        chatName: String,
        chatType: Int
    ) {
        // Same finishing guard and argument builder as toSearchCollection, but with the caller's
        // chat type and name.
        if (activity != null && !activity.isFinishing()) {
            //聊天窗口内查询
            val args: Bundle = KIMSearchInChatFragment.defaultArguments(
                assumerId,
                WConvertUtil.parseLong(chatId, -1L),
                chatType,
                chatName,
                false
            )
            KIM.getService().goPage(
                KIMSearchInChatFragment::class.java.getPageName(),
                activity,
                args
            )
        }
    }


    override fun toSearchInMain(activity: Activity) {
        toSearchInMain(activity, null)
    }

    /**
     * 主界面查询，包含多个二级查询
     */
    override fun toSearchInMain(activity: Activity, args: Bundle?) {
        if (activity != null && !activity.isFinishing()) {
            // A null args becomes a fresh empty Bundle, so goPage always receives a bundle.
            KIM.getService().goPage(
                KIMSearchFragment::class.java.getPageName(),
                activity,
                args ?: Bundle()
            )
        }
    }

    override fun toSearchApps(activity: Activity) {
        toSearchApps(activity, null)
    }

    override fun toSearchApps(activity: Activity, args: Bundle?) {
        if (activity != null && !activity.isFinishing()) {
            // The defaults are built from the fixed "kim-robot" key and the caller's "assumerId"
            // string. When args is null or has no such key, the empty string is used.
            val realArgs: Bundle = KIMSearchSingleTypeFragment.defaultArguments(
                "kim-robot",
                args?.getString("assumerId") ?: ""
            )
            // Caller keys are copied after the defaults, so any key the caller sets replaces the
            // default of the same name.
            args?.let { realArgs.putAll(it) }
            KIM.getService().goPage(
                KIMSearchSingleTypeFragment::class.java.getPageName(),
                activity,
                realArgs
            )
        }
    }

    override fun searchFileInChat(
        assumerId: String,
        chatID: String,
        senderID: String?,
        searchKey: String,
        count: Int,
        offset: Long,
        timeFrom: Long,
        timeTo: Long
    ): LiveData<LiveDataResult<SearchMsgFileResult>> {
        // The chat and sender ids fall back to 0 when they do not parse, and a null sender is
        // first turned into an empty string. The Long offset is narrowed with toInt(). The type
        // list string and the trailing false are fixed for every call.
        return SearchDataHelper.getInstance().searchFileData.searchFileInChat(
            assumerId,
            "0,6,7,10,18",
            WConvertUtil.parseLong(chatID, 0L),
            searchKey,
            offset.toInt(),
            timeFrom,
            timeTo,
            WConvertUtil.parseLong(senderID ?: "", 0L),
            false
        )
    }

    override fun searchCloudFile(
        keyWord: String,
        offset: Long,
        limit: Int
    ): LiveData<LiveDataResult<SearchCloudFileResult>> {
        return SearchDataHelper.getInstance().searchCloudFileData.searchCloudFile(keyWord, offset, limit)
    }

    override fun searchContacts(
        chatType: Int,
        keyWord: String,
        count: Int,
        offset: Long
    ): LiveData<LiveDataResult<SearchChatResult>> {
        // chatType is sent as its decimal string, for example 2 becomes "2". Note that offset
        // comes before count here, the reverse of this method's own parameter order.
        return SearchDataHelper.getInstance().searchChatData.searchChat(keyWord, chatType.toString(), offset, count)
    }

    override fun searchChatMediaMsg(
        chatID: String,
        sendID: String?,
        count: Int,
        offset: Long?,
        timeFrom: Long,
        timeTo: Long,
        isAsc: Boolean?): SearchMsgFileResult? {
       // Unlike the other queries, this one is synchronous and returns the helper's result
       // directly. A null offset becomes 0, and a chat id that does not parse becomes 0.
       return SearchDataHelper.getInstance().searchMessageData.searchFileMessage(
            WConvertUtil.parseLong(chatID, 0),
            offset?.toInt() ?: 0,
            count,
            timeFrom,
            timeTo,
            WConvertUtil.parseLong(sendID, 0)
        )
    }

    override fun searchSeats(
        assumerId: String,
        keyWord: String,
        count: Int,
        offset: Int
    ): LiveData<LiveDataResult<SearchSeatsResp>> {
        return SearchDataHelper.getInstance().searchSeatsData.fetchSearchSeats(assumerId, keyWord, count,
            offset
        )
    }

    override fun searchContactsV1(
        chatType: Int,
        keyWord: String,
        count: Int,
        offset: Long
    ): LiveData<LiveDataResult<SearchChatResult>> {
        // Same argument mapping as searchContacts, routed to the V1 query.
        return SearchDataHelper.getInstance().searchChatData.searchChatV1(
            keyWord,
            chatType.toString(),
            offset.toLong(),
            count
        )
    }

    override fun searchContactsV3(param: SearchParams): LiveData<LiveDataResult<SearchChatResult>> {
        return SearchDataHelper.getInstance().searchChatData.searchChatV3(param)
    }

}

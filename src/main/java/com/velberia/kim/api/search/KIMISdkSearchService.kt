/*
 * Declares the search service: navigation calls that open search pages from an Activity, and query
 * calls. Most queries return LiveData of LiveDataResult, so callers observe for the outcome.
 * searchChatMediaMsg instead returns a nullable result directly, and its offset and sort flag are
 * nullable. Seats page with an Int offset; the other queries use Long. updateSearchTabOrder's
 * merge list defaults to null.
 */
package com.velberia.kim.api.search

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.LiveData
import com.velberia.kim.api.search.ex.KIMSearchTab
import com.velberia.kim.api.search.resp.SearchChatResult
import com.velberia.kim.api.search.resp.SearchCloudFileResult
import com.velberia.kim.api.search.resp.SearchMsgFileResult
import com.velberia.kim.api.search.resp.SearchSeatsResp
import com.velberia.kim.api.search.resp.data.SearchParams
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService
import com.norvavio.woa.lib.utils.LiveDataResult

interface KIMISdkSearchService : KIMISdkLinkupService {

    /**
     * 跳转搜索主页
     */

    fun toSearchInMain(activity: Activity)

    /**
     * Overload with an extra Bundle; it is nullable, so null may be passed.
     */
    fun toSearchInMain(activity: Activity, args: Bundle?)

    /**
     * 跳转搜索应用
     */

    fun toSearchApps(activity: Activity)

    /**
     * Same overload shape as toSearchInMain, with a nullable Bundle.
     */
    fun toSearchApps(activity: Activity, args: Bundle?)

    /**
     * 跳转会话内搜索
     */

    fun toSearchInChat(activity: Activity, chatId: String, chatName: String, chatType: Int)

    /**
     * Adds assumerId ahead of chatId. Both are Strings, so swapped arguments still compile; named
     * arguments avoid that.
     */
    fun toSearchInChat(
        activity: Activity,
        assumerId: String,
        chatId: String,
        chatName: String,
        chatType: Int
    )

    /**
     * 跳转搜索收藏
     */

    fun toSearchCollection(activity: Activity, chatId: String)

    /**
     * assumerId comes before chatId, and both are Strings, so the compiler cannot catch a swap.
     */
    fun toSearchCollection(activity: Activity, assumerId: String, chatId: String)

    /**
     * Returns KIMSearchTab items, the same element type updateSearchTabOrder accepts, so a list
     * from here can be reordered and passed back.
     */
    fun getSearchTabOrderList(): List<KIMSearchTab>

    /**
     * 会话内查询文件类消息
     */
    fun searchFileInChat(
        assumerId: String,
        chatID: String,
        senderID: String?,
        searchKey: String,
        count: Int,
        offset: Long,
        timeFrom: Long,
        timeTo: Long
    ): LiveData<LiveDataResult<SearchMsgFileResult>>


    /**
     * 会话内查询文件/媒体消息
     */

    fun searchChatMediaMsg(
        chatID: String,
        sendID: String?,
        count: Int,
        offset: Long?,
        timeFrom: Long,
        timeTo: Long,
        isAsc: Boolean?
    ): SearchMsgFileResult?

    /**
     * 搜索我的云文档
     */

    fun searchCloudFile(
        keyWord: String,
        offset: Long,
        limit: Int
    ): LiveData<LiveDataResult<SearchCloudFileResult>>

    /**
     * Deprecated at the default warning level, so calls still compile. searchContactsV3 takes a
     * single SearchParams in place of these four positional arguments.
     */
    @Deprecated("请使用searchContactsV3替代")
    fun searchContactsV1(
        chatType: Int,
        keyWord: String,
        count: Int,
        offset: Long
    ): LiveData<LiveDataResult<SearchChatResult>>

    /**
     * 搜索我的聊天
     */
    @Deprecated("请使用searchContactsV3替代")
    fun searchContacts(
        chatType: Int,
        keyWord: String,
        count: Int,
        offset: Long
    ): LiveData<LiveDataResult<SearchChatResult>>


    /**
     * 搜索我的聊天
     */
    fun searchContactsV3(
        params: SearchParams
    ): LiveData<LiveDataResult<SearchChatResult>>


    /**
     * 搜索席位
     */
    fun searchSeats(
        assumerId: String,
        keyWord: String,
        count: Int,
        offset: Int
    ): LiveData<LiveDataResult<SearchSeatsResp>>


    /**
     * 更新TAB规则
     * @param tabOrderList 规则
     * @param inMergeOrderList 聚合tab规则
     * */
    fun updateSearchTabOrder(
        tabOrderList: List<KIMSearchTab>,
        inMergeOrderList: List<KIMSearchTab>? = null
    )


}

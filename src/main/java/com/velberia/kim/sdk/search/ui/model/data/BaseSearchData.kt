/*
 * Base for search data sources whose result type is T. Subclasses fetch results and merge them in
 * place into a shared ItemsSafe list through onHandleMainAllSearchData. While doing so, they may
 * raise the hitEmail and hitRemarkName flags.
 */
package com.velberia.kim.sdk.search.ui.model.data

import com.velberia.kim.api.search.resp.data.SearchMessage
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.sdk.search.ex.customServiceNameOrNull
import com.velberia.kim.sdk.search.ui.fragment.adapter.binder.SearchDivViewBinder
import com.norvavio.woa.lib.wui.widget.multitype.ItemsSafe

abstract class BaseSearchData<T> {

    companion object {
        /**
         * 在总搜索中，所有bind 最多显示的数值
         */
        const val SEARCH_ALL_NUM_LIMIT = 3

        /**
         * 总搜索中，聊天列表每页默认请求的数量
         */
        const val SEARCH_PAGE_NUM_LIMIT = 20

        /**
         * 总搜索中，聊天记录总数上限
         */
        const val SEARCH_IN_MAIN_COUNT = 100

        const val SEARCH_IN_CHAT_COUNT = 50
    }

    /**
     * 是否命中邮箱
     */
    protected var hitEmail = false
    /**
     * 是否命中备注
     */
    protected var hitRemarkName = false

    /**
     * For each non-null message, sets senderName from the blocking user lookup, and replaces it
     * with the custom service name when that is non-null. It then looks up the sender again, and
     * also the favorite's source sender when present, discarding both results. A null list or null
     * entries are skipped without error.
     */
    protected fun initUserInfo(msgList: List<SearchMessage?>?) {
        msgList?.filterNotNull()?.forEach { searchMessage ->
            val senderId = searchMessage.sender.toString()
            var senderName = KIMUserInfoManager.getInstance().blockingGetUserInfo(senderId, null).name
            val customServiceName = searchMessage.customServiceNameOrNull()
            if (customServiceName != null) {
                senderName = customServiceName
            }
            searchMessage.senderName = senderName
            KIMUserInfoManager.getInstance().blockingGetUserInfo(searchMessage.sender.toString())
            searchMessage.favorite?.src?.let {
                val userId = it.sender.toString()
                KIMUserInfoManager.getInstance().blockingGetUserInfo(userId)
            }

        }
    }

    /**
     * Implementations receive the list shown to the user and must edit it in place, because
     * nothing is returned.
     */
    protected abstract fun onHandleMainAllSearchData(result: T, itemsSafe: ItemsSafe)

    /**
     * 移除头部分割线 Binder
     */
    private fun removeDivBinder(dataCollect: ItemsSafe) {
        // Returns early on an empty list, since reading index 0 would fail.
        if (dataCollect.isEmpty()) {
            return
        }
        // Only a divider at the very first position is removed; dividers further down stay.
        if (dataCollect[0] is SearchDivViewBinder.Obj) {
            dataCollect.removeAt(0)
        }
    }
}

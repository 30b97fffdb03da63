/*
 * Provides an AI search tab that sends a keyword to AIService in pages of 100. It turns the box,
 * P2P and chat robot groups of the response into KSearchAIItem entries. search derives the offset
 * from params.lastPageInfo, clears existIds on the first page, and passes the response to aiChats.
 * aiChats maps each group and drops ids already delivered. existIds is the only state kept between
 * calls, so deduplication spans a whole search only when pages are requested in order from offset
 * 0.
 */
package com.velberia.kim.sdk.webapp.extension.search.ai

import com.velberia.kim.api.search.ex.KIMExpSearchTab
import com.velberia.kim.api.search.ex.KIMSearchCallback
import com.velberia.kim.api.search.ex.KIMSearchPageConfig
import com.velberia.kim.api.search.ex.KIMSearchParams
import com.velberia.kim.api.search.ex.KIMSearchResult
import com.velberia.kim.sdk.webapp.api.AIService
import com.velberia.kim.sdk.webapp.extension.search.ai.model.AISearchRsp
import com.velberia.kim.sdk.webapp.extension.search.ai.model.SearchAIChat
import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

class KMainSearchAITab : KIMExpSearchTab<KSearchAIItem>() {

    // ids already delivered in earlier pages of the current search
    private val existIds = LinkedHashSet<Long>()

    override fun type(): String = "kim-ai"

    override fun titleRes(): Int = R.string.ai_hub_title

    override fun enable(): Boolean = KAIAbilityManager.getInstance().isAIEntryEnable()

    override fun showInMerge(): Boolean {
        return true
    }

    override fun pageConfig() = KIMSearchPageConfig(
        R.layout.search_item_layout_email_empty
    )

    override fun moreTextInMerge(): String {
        return WResourcesUtil.getString(R.string.search_list_more_digital_employees)
    }

    override fun search(
        keyword: String,
        params: KIMSearchParams?,
        callback: KIMSearchCallback<KSearchAIItem>
    ) {
        // lastPageInfo carries the nextOffset reported by the previous page; a missing value or
        // one that is not a Long restarts at 0.
        val offset = params?.lastPageInfo as? Long ?: 0L
        // Resetting on the first page keeps ids delivered for an earlier keyword from hiding
        // results of the new search.
        if (offset == 0L) {
            existIds.clear()
        }
        AIService.INSTANCE.searchAIChatRobot(keyword, offset, 100)
            .subscribe(object : WResult.Callback<AISearchRsp> {
                override fun onSuccess(result: AISearchRsp) {

                    val mine = result.boxRsp?.total ?: 0
                    val user = result.p2PRsp?.total ?: 0
                    val ai = result.chatRobotRsp?.total ?: 0

                    // More pages are reported while the current offset is below any group's total;
                    // for example, offset 100 with totals 80, 250 and 0 gives true because 100 <
                    // 250.
                    val hasMore = offset < user || offset < ai || offset < mine
                    // The step equals the page size of 100 passed to searchAIChatRobot above.
                    val nextOffset = offset + 100

                    val aiChats = this@KMainSearchAITab.aiChats(result)

                    WLog.log(TAG, "KIMSearchResult nextOffset:$nextOffset hasMore:$hasMore size:${aiChats.size}")
                    callback.onSuccess(
                        KIMSearchResult(
                            nextOffset,
                            hasMore,
                            aiChats
                        )
                    )
                }

                override fun onFailure(e: WCommonError) {
                    // A null error result is forwarded as an empty string.
                    callback.onFailed(e.result ?: "", e.msg)
                }
            })
    }

    /**
     * Groups are appended in the fixed order box, P2P, chat robot. An id already in existIds, from
     * an earlier page or an earlier group, is skipped. The set is only updated after a group's
     * filter has run, so repeated ids within one group's list all pass.
     */
    internal fun aiChats(result: AISearchRsp): MutableList<KSearchAIItem> {
        val aiChats = mutableListOf<KSearchAIItem>()
        // A null or empty list skips the whole chain for that group, adding nothing.
        result.boxRsp?.list?.takeIf { it.isNotEmpty() }
            ?.map {
                SearchAIChat().apply {
                    id = it.id
                    boxId = it.boxId
                    boxType = it.boxType
                    name = it.name ?: ""
                    avatar = it.avatar ?: ""
                    // A missing highlight becomes an empty list rather than null.
                    highlight = it.highlight?.chatName ?: emptyList()
                }.let { KSearchAIItem(it) }
            }?.filter { !existIds.contains(it.robot.id) }?.also { list ->
                existIds.addAll(list.map { it.robot.id })
            }?.also {
                aiChats.addAll(it)
            }

        result.p2PRsp?.list?.takeIf { it.isNotEmpty() }
            ?.map {
                SearchAIChat().apply {
                    id = it.id
                    // P2P entries fill chatId, while box entries fill boxId and boxType.
                    chatId = it.chatId
                    name = it.name ?: ""
                    avatar = it.avatar ?: ""
                    highlight = it.highlight?.chatName ?: emptyList()
                }.let { KSearchAIItem(it) }
            }?.filter { !existIds.contains(it.robot.id) }?.also { list ->
                existIds.addAll(list.map { it.robot.id })
            }?.also {
                aiChats.addAll(it)
            }

        result.chatRobotRsp?.list?.takeIf { it.isNotEmpty() }
            ?.map {
                SearchAIChat().apply {
                    id = it.id
                    avatar = it.avatar ?: ""
                    name = it.name ?: ""
                    // Chat robot highlights come from the name field, not chatName as in the other
                    // two groups.
                    highlight = it.highlight?.name ?: emptyList()
                }.let { KSearchAIItem(it) }
            }?.filter { !existIds.contains(it.robot.id) }?.also { list ->
                existIds.addAll(list.map { it.robot.id })
            }?.also {
                aiChats.addAll(it)
            }
        return aiChats
    }

    override fun order(): Int {
        return 33
    }

    override fun orderInMerge(): Int = 25

    companion object {
        private const val TAG = "KMainSearchAITab"
    }

}

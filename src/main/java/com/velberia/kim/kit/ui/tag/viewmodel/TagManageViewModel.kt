/*
 * Keeps the full tag list for the tag management screen, fetching it from the tag service and
 * falling back to the local tag table when that fails. A successful fetch sets the snapshot used
 * by hasTagChanges, publishes the list, and replaces the local table in server order. sortTags2
 * sends a drag-and-drop order to the server and, on success, rewrites the local table in that
 * order. Results reach observers through tags and sortResult via postValue.
 */
package com.velberia.kim.kit.ui.tag.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.chat.tag.ChatTagSortItem
import com.velberia.kim.kit.R
import com.velberia.kim.kit.api.ChatTagService
import com.velberia.kim.kit.api.model.ChatTagList
import com.velberia.kim.kit.api.model.TagSort
import com.velberia.kim.kit.api.model.TagSortListReq
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.db.entity.ChatTagEntity
import com.velberia.kim.kit.utils.AbsResponse
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

/**
 * 标签管理 ViewModel
 *
 * 提供标签拉取、排序等网络请求。
 */
class TagManageViewModel : ViewModel() {

    private val mutableTags = MediatorLiveData<List<ChatTagSortItem>>()

    /** 当前标签列表 */
    val tags: MediatorLiveData<List<ChatTagSortItem>> = mutableTags
    /** 标签排序结果 */
    private val mutableSortResult = MediatorLiveData<Boolean>()
    val sortResult: MediatorLiveData<Boolean> = mutableSortResult

    /** 用于检测变更的快照 */
    private var savedTags: List<ChatTagSortItem>? = null

    /**
     * 从本地数据库加载标签列表
     */
    private fun loadLocalTagsAsync() {
        ThreadManager.getInstance().diskIO().execute {
            // A null result from the DAO is treated as no tags; this path leaves savedTags as it
            // was.
            val tags = getDatabase().chatTagDao().getTagsSync()?.map {
                ChatTagSortItem(tagId = it.id, name = it.name)
            }

            mutableTags.postValue(tags ?: emptyList())
        }
    }

    /**
     * 拉取所有标签列表
     */
    fun fetchAllTags() {
        WWebServiceManager.getService(ChatTagService::class.java)
            .getAllTags()
            .subscribe(object : WResult.Callback<ChatTagList> {
                override fun onSuccess(result: ChatTagList) {
                    // An empty list is posted as empty, but it neither sets the snapshot nor
                    // clears the local table.
                    if (result.list.isNullOrEmpty()) {
                        mutableTags.postValue(emptyList())
                        return
                    }

                    val chatTags = result.list.map {
                        ChatTagSortItem(tagId = it.id, name = it.name)
                    }

                    savedTags = chatTags.map { it.copy() }

                    mutableTags.postValue(chatTags)

                    // Positions follow the server's list order, starting at index 0.
                    val entities = result.list.mapIndexed { index, it ->
                        ChatTagEntity(id = it.id, name = it.name, position = index)
                    }

                    saveTagsAsync(entities)
                }

                override fun onFailure(error: WCommonError) {
                    WToastUtil.show(R.string.kim_ui_chat_tag_get_tag_list_failed)
                    // After the toast, the screen shows whatever tags the local table holds.
                    loadLocalTagsAsync()
                }
            })
    }

    /**
     * 检测标签顺序是否有变更
     *
     * @param chatTagList 当前标签列表
     * @return 是否有变更
     */
    fun hasTagChanges(chatTagList: List<ChatTagSortItem>): Boolean {
        // Only the order of ids is compared, not names. For example, saved [1, 2, 3] against
        // current [2, 1, 3] returns true at index 0.
        val saved = savedTags ?: return false
        if (chatTagList.size != saved.size) return true
        for (i in chatTagList.indices) {
            if (chatTagList[i].tagId != saved[i].tagId) return true
        }
        return false
    }

    /**
     * 拖拽排序
     *
     * 通过 prevId 和 nextId 来确定标签位置，即移动 currentId 的位置。
     *
     * | prevId | nextId | 说明                     |
     * |--------|--------|--------------------------|
     * | 0      | 有值   | 过滤最前面（置顶）         |
     * | 有值   | 0      | 过滤最后面                |
     * | 有值   | 有值   | 过滤中间位置               |
     *
     * @param list 排序后的标签列表
     */
    fun sortTags2(list: List<ChatTagSortItem>) {
        val sortList = mutableListOf<TagSort>()

        // Each tag is sent with its neighbours, with 0 meaning no neighbour. Ids [5, 7, 9] give
        // (5, 0, 7), (7, 5, 9), (9, 7, 0), and a single tag gives (id, 0, 0).
        list.forEachIndexed { index, it ->
            sortList.add(
                TagSort(
                    currentId = it.tagId,
                    prevId = if (index > 0) { list[index - 1].tagId } else { 0 },
                    nextId = if (index + 1 < list.size) { list[index + 1].tagId } else { 0 }
                )
            )
        }

        val tagListReq = TagSortListReq(list = sortList)

        WWebServiceManager.getService(ChatTagService::class.java)
            .sortTags(tagListReq)
            .subscribe(object : WResult.Callback<AbsResponse> {
                override fun onFailure(error: WCommonError) {
                    mutableSortResult.postValue(false)
                }

                override fun onSuccess(result: AbsResponse) {
                    // The local table is rebuilt with positions from the sorted list's indices
                    // before the result is posted.
                    val entities = list.mapIndexed { index, it ->
                        ChatTagEntity(id = it.tagId, name = it.name, position = index)
                    }

                    saveTagsAsync(entities)

                    mutableSortResult.postValue(true)
                }
            })
    }

    /**
     * 异步将标签列表持久化到本地数据库
     */
    private fun saveTagsAsync(tags: List<ChatTagEntity>) {
        ThreadManager.getInstance().diskIO().execute {
            val database = getDatabase()
            database.runInTransaction {
                // Delete and insert share one transaction, so the table is replaced as a whole and
                // any tag missing from the list is dropped.
                database.chatTagDao().deleteAll()
                database.chatTagDao().saveTags(tags)
            }
        }
    }

    private fun getDatabase(): KitDatabase {
        val context = WAppRuntime.getApplication()
        return KitDatabase.getInstance(context)
    }
}

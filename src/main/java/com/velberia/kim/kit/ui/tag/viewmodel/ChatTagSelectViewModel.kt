/*
 * Loads a chat's tags with their selected flags, lets the UI check for unsaved edits, and saves
 * the edited selection back. loadChatTags stores a copy of the loaded list as the snapshot that
 * hasTagChanges compares against. saveChatTags sends marked and unmarked ids in one request and,
 * only on success, mirrors that split into the local chat-tag relation table. Results reach
 * observers through tags and markResult via postValue, since they come from callbacks and executor
 * threads.
 */
package com.velberia.kim.kit.ui.tag.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.chat.tag.ChatTagItem
import app.chat.tag.MarkTagItem
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.R
import com.velberia.kim.kit.api.ChatTagService
import com.velberia.kim.kit.api.model.ChatTagList
import com.velberia.kim.kit.api.model.MarkTagList
import com.velberia.kim.kit.common.extensions.internal.isNotNull
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.db.entity.ChatTagRelationEntity
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.kit.utils.stat.KStatUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

/**
 * 标签选择 ViewModel
 *
 * 提供标签加载、变更检测、保存（标记/取消标记）等能力。
 */
class ChatTagSelectViewModel : ViewModel() {

    private val mutableTags = MediatorLiveData<List<MarkTagItem>>()

    /** 标签列表 LiveData（包含选中状态） */
    val tags: LiveData<List<MarkTagItem>> = mutableTags

    /** 标签保存结果 */
    private val mutableMarkResult = MediatorLiveData<Boolean>()
    /**
     * Gets true after the server accepts a save and false when the request fails; gets nothing
     * when the chat id is not numeric.
     */
    val markResult: LiveData<Boolean> = mutableMarkResult

    /** 用于检测标签变更的快照 */
    private var savedTags: List<MarkTagItem>? = null

    // ==================== 内部工具 ====================

    private fun getDatabase(): KitDatabase {
        val context = WAppRuntime.getApplication()
        return KitDatabase.getInstance(context)
    }

    /**
     * 异步将标签关联持久化到本地数据库
     */
    private fun persistTagsAsync(chatId: String, tags: List<MarkTagItem>) {
        ThreadManager.getInstance().diskIO().execute {
            // Splits the same list two ways: deselected tags become ids whose links are deleted,
            // and selected tags become relation rows for this chat. For example, [A on, B off]
            // deletes B's link and saves A's.
            val unMarkedTags = tags.filter { !it.selected }.map<MarkTagItem, Long> { it.tag.tagId }
            val markedTags = tags.filter { it.selected } .map<MarkTagItem, ChatTagRelationEntity> {
                ChatTagRelationEntity(
                    tagId = it.tag.tagId,
                    chatId = chatId
                )
            }

            val database = getDatabase()
            // Removal and insert share one transaction, so no reader sees the old links gone but
            // the new ones not yet written.
            database.runInTransaction {
                database.chatTagRelationDao().removeTag(chatId, unMarkedTags)
                database.chatTagRelationDao().saveTagRelation(markedTags)
            }
        }
    }

    /**
     * 保存标签副本作为变更检测快照，并发布标签列表
     */
    private fun applyTags(tags: List<MarkTagItem>) {
        // Copies each item so the snapshot is made of objects separate from those handed to
        // observers.
        savedTags = tags.map { it.copy() }
        mutableTags.postValue(tags)
    }

    // ==================== 加载 ====================

    /**
     * 加载会话的标签列表
     *
     * @param chatId 会话 ID
     */
    fun loadChatTags(chatId: String) {
        // A non-numeric chat id cannot be sent to the service, so observers get an empty list and
        // no request is made.
        val cid = chatId.toLongOrNull()
        if (cid == null) {
            mutableTags.postValue(emptyList())
            return
        }

        WWebServiceManager.getService(ChatTagService::class.java)
            .getTagsOfChat(cid)
            .subscribe(object : WResult.Callback<ChatTagList> {
                override fun onSuccess(result: ChatTagList) {
                    // An empty or null list is posted without calling applyTags, so the snapshot
                    // is not changed.
                    if (result.list.isNullOrEmpty()) {
                        mutableTags.postValue(emptyList())
                        return
                    }

                    val tags = result.list.map {
                        MarkTagItem(
                            tag = ChatTagItem(it.id, it.name),
                            selected = it.isSelected
                        )
                    }
                    applyTags(tags)
                }

                override fun onFailure(error: WCommonError) {
                    WToastUtil.show(R.string.kim_ui_chat_tag_get_tag_list_failed)
                }
            })
    }

    // ==================== 变更检测 ====================

    /**
     * 检测标签是否有变更
     *
     * @param tags 当前标签列表
     * @return 是否有变更
     */
    fun hasTagChanges(tags: List<MarkTagItem>?): Boolean {
        // Both missing means nothing to compare. Any size difference, including one side being
        // null, counts as a change. Equal lists are then compared by position on id and selected
        // flag, so reordering also counts. For example, saved [(1,on),(2,off)] against current
        // [(1,on),(2,on)] returns true at index 1.
        if (tags == null && savedTags == null) return false
        if (tags?.size != savedTags?.size) return true
        for (i in tags!!.indices) {
            val current = tags[i]
            val saved = savedTags!![i]
            if (current.tag.tagId != saved.tag.tagId || current.selected != saved.selected) {
                return true
            }
        }
        return false
    }

    // ==================== 保存（标记/取消标记） ====================

    /**
     * 标记/取消标记会话标签
     *
     * @param chatId 会话 ID
     * @param list   当前选中状态的标签列表
     */
    fun saveChatTags(chatId: String, list: List<MarkTagItem>) {
        // A non-numeric id ends the call silently, with no request and no markResult value.
        val cid = chatId.toLongOrNull() ?: return

        val markedTagIds = mutableListOf<Long>()
        val unmarkedTagIds = mutableListOf<Long>()

        // Each item lands in exactly one list, so the request carries the full desired state. For
        // example, [3 on, 5 off, 8 on] sends marked [3, 8] and unmarked [5].
        for (tagItem in list) {
            if (tagItem.selected) {
                markedTagIds.add(tagItem.tag.tagId)
            } else {
                unmarkedTagIds.add(tagItem.tag.tagId)
            }
        }

        WWebServiceManager.getService(ChatTagService::class.java)
            .markTag(cid, MarkTagList(tagIds = markedTagIds, unmarkTagIds = unmarkedTagIds))
            .subscribe(object : WResult.Callback<AbsResponse> {
                override fun onSuccess(result: AbsResponse) {
                    // The local table is updated only after the server accepts the change, from
                    // the same list the request was built from.
                    persistTagsAsync(chatId, list)
                    mutableMarkResult.postValue(true)
                }

                override fun onFailure(error: WCommonError) {
                    mutableMarkResult.postValue(false)
                    CategoryViewModel.handleError(error)
                }
            })
    }

    // ==================== 统计 ====================

    /**
     * 异步上报"确认标签"操作日志。
     *
     * @param chatId 会话 ID
     */
    fun traceConfirmTagAsync(chatId: String?) {
        // Null or empty ids are ignored; the lookup and reporting run on the small executor.
        if (chatId.isNullOrEmpty()) return
        ThreadManager.getInstance().smallEx().execute {
            KIMCore.instance().getChat("", chatId, object : IResultCallback<KIMCoreChat> {
                override fun onSuccess(chat: KIMCoreChat?) {
                    if (chat.isNotNull() && chat?.chatType != null) {
                        // Only chat types 1 to 3 are reported; other types, a null chat, or an
                        // error from getChat produce no event.
                        when (chat.chatType) {
                            // 仅上报类型 1..3 的会话
                            in 1..3 -> {
                                // Reads chat info synchronously to get the help-desk flag for the
                                // event.
                                val chatInfo = KIMChatInfoManager.getInstance().blockingGetChatInfo("", chatId)
                                KStatUtil.traceOpConfirmTagFromChatSettingPage(
                                    chatId = chatId,
                                    chatType = chat.chatType,
                                    isHelpDeskChat = chatInfo.isHelpDeskChat
                                )
                            }
                        }
                    }
                }

                override fun onError(errorCode: ErrorCode) {
                }
            })
        }
    }
}

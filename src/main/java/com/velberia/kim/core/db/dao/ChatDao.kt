/*
 * Reads and updates chat rows, chat metadata, unread counts and per-chat flags, mostly scoped by
 * an assumerId. Each public query wrapper calls a protected abstract query, then runs every
 * returned model through removeOtherAssumerData, which removes hits, drafts and message statuses
 * that belong to a different assumerId. deleteChat evicts the chat from the repository cache
 * before it calls the protected removal. Apart from those wrappers, deleteChat and the two private
 * helpers, all methods are abstract and are implemented by a subclass.
 */
package com.velberia.kim.core.db.dao

import androidx.lifecycle.LiveData
import com.velberia.kim.core.Constant
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.db.entity.ChatEntity
import com.velberia.kim.core.db.entity.ChatMetaEntity
import com.velberia.kim.core.db.entity.ChatModel
import com.velberia.kim.core.db.entity.DraftsEntity
import com.velberia.kim.core.db.entity.MsgStatusEntity
import com.velberia.kim.core.db.entity.StrongHitModel

abstract class ChatDao {

    /**
     * Passes its arguments unchanged to queryChatModelsAfterInternal, filters each model in place
     * and returns the same list object. The other public query wrappers below follow this pattern.
     */
    fun queryChatModelsAfter(
        assumerId: String,
        seq: Long,
        count: Int
    ): List<ChatModel> {
        val list = queryChatModelsAfterInternal(assumerId, seq, count)
        removeOtherAssumerDataList(assumerId, list)
        return list
    }

    fun queryChatModelsByAssumer(assumerId: String): List<ChatModel> {
        val list = queryChatModelsByAssumerInternal(assumerId)
        removeOtherAssumerDataList(assumerId, list)
        return list
    }

    fun queryChatModelsByBox(
        assumerId: String,
        boxType: Int
    ): List<ChatModel> {
        val list = queryChatModelsByBoxInternal(assumerId, boxType)
        removeOtherAssumerDataList(assumerId, list)
        return list
    }

    fun queryChatModelsByChatIds(
        assumerId: String,
        chatIds: List<String>
    ): List<ChatModel> {
        val list = queryChatModelsByChatIdsInternal(assumerId, chatIds)
        removeOtherAssumerDataList(assumerId, list)
        return list
    }

    fun queryChatModelPage(
        assumerId: String,
        page: Int,
        pageSize: Int
    ): List<ChatModel> {
        val list = queryChatModelPageInternal(assumerId, page, pageSize)
        removeOtherAssumerDataList(assumerId, list)
        return list
    }

    fun queryChatModel(
        assumerId: String,
        chatId: String
    ): ChatModel? {
        // If the chat is not found, null is returned at once and no filtering happens.
        val model = queryChatModelInternal(assumerId, chatId) ?: return null
        removeOtherAssumerData(assumerId, model)
        return model
    }

    /**
     * A null or empty list is left as it is. Otherwise each model is changed in place, so the list
     * keeps its size and order.
     */
    private fun removeOtherAssumerDataList(assumerId: String, list: List<ChatModel>?) {
        if (!list.isNullOrEmpty()) {
            for (chatModel in list) {
                removeOtherAssumerData(assumerId, chatModel)
            }
        }
    }

    /**
     * Filters one model's child collections by owner. A hit is kept only when hit.chat.assumerId
     * matches, a draft when draft.assumerId matches, and a message status when status.userId
     * matches. Each collection is copied with toMutableList, filtered, and assigned back, so the
     * model's field is replaced rather than the list it held being changed. Example: with
     * assumerId "a" and drafts owned by "a" and "b", the model ends with only the "a" draft.
     */
    private fun removeOtherAssumerData(assumerId: String, chatModel: ChatModel) {
        // takeIf skips a null or empty hit list, and the model's hits field is then not
        // reassigned.
        chatModel.hits?.toMutableList()?.takeIf { it.isNotEmpty() }?.let {
            val removeList = mutableListOf<StrongHitModel>()
            for (hitModel in it) {
                if (hitModel.chat.assumerId != assumerId) {
                    removeList.add(hitModel)
                }
            }
            // If every hit belongs to another assumer, hits becomes an empty list, not null.
            it.removeAll(removeList)
            chatModel.hits = it
        }
        chatModel.drafts?.toMutableList()?.takeIf { it.isNotEmpty() }?.let {
            val removeList = mutableListOf<DraftsEntity>()
            for (draft in it) {
                if (draft.assumerId != assumerId) {
                    removeList.add(draft)
                }
            }
            it.removeAll(removeList)
            chatModel.drafts = it
        }

        // A null message gives a null statusList, so this block is skipped. Statuses are matched
        // on userId, not on an assumerId field.
        val statusList = chatModel.message?.statusList?.toMutableList()
        if (!statusList.isNullOrEmpty()) {
            val removeList = mutableListOf<MsgStatusEntity>()
            for (msgStatus in statusList) {
                if (msgStatus.userId != assumerId) {
                    removeList.add(msgStatus)
                }
            }
            statusList.removeAll(removeList)
            chatModel.message?.statusList = statusList
        }
    }

    /**
     * The cache eviction uses chatId alone. The database removal is scoped to assumerId and passes
     * chatId as removeChatFromAssumer's remoteUserId argument.
     */
    fun deleteChat(assumerId: String, userId: String, chatId: String) {
        // 清除缓存
        KIMDependencies.getChatRepository().getCache().removeChat(chatId)
        // 然后执行数据库删除
        removeChatFromAssumer(assumerId, chatId)
    }

    /**
     * Counts by boxType alone, with no assumerId filter.
     */
    abstract fun getTotalChatCount(boxType: Int): Int


    abstract fun updateLastMsgSeq(assumerId: String, userId: String, chatId: String, seq: Long): Int


    /**
     * Returns LiveData instead of a plain count, so callers observe the value rather than query it
     * once.
     */
    abstract fun observeUnreadCount(
        types: List<Int>,
        openBields: List<String>,
        hiddenFilters: List<Int>
    ): LiveData<Int>

    abstract fun getChatMeta(assumerId: String): ChatMetaEntity?

    abstract fun updateChatCursor(assumerId: String, chatId: String, seq: Long): Int

    /**
     * Takes a chat type together with a source box type and a target box type. The three Int
     * parameters carry Constant annotations.
     */
    abstract fun updateChatType(assumerId: String, @Constant.CHAT_TYPE chatType: Int, @Constant.BOX_TYPE boxType: Int, @Constant.BOX_TYPE toBoxType: Int)

    abstract fun getChatSeq(assumerId: String, boxType: Int): Long

    /**
     * Unlike observeUnreadCount, the value emitted here is nullable.
     */
    abstract fun observeUnreadByType(boxType: Int): LiveData<Int?>

    abstract fun getChat(assumerId: String, chatId: String): ChatEntity?

    protected abstract fun queryChatModelPageInternal(assumerId: String, page: Int, pageSize: Int): List<ChatModel>

    /**
     * Protected raw query whose model can still hold other assumers' hits, drafts and statuses.
     * Callers go through queryChatModel, which filters it.
     */
    protected abstract fun queryChatModelInternal(assumerId: String, chatId: String): ChatModel?

    protected abstract fun queryChatModelsByBoxInternal(id: String, boxType: Int): List<ChatModel>

    /**
     * Reached only through queryChatModelsByChatIds, which filters every returned model.
     */
    protected abstract fun queryChatModelsByChatIdsInternal(assumerId: String, chatIds: List<String>): List<ChatModel>

    abstract fun clearChatUnread(assumerId: String, chatId: String)

    abstract fun updateChatSilent(assumerId: String, remoteUserId: String, enabled: Boolean)

    abstract fun updateChatAlias(assumerId: String, remoteUserId: String, alias: String)

    abstract fun clearChatDraft(assumerId: String, remoteUserId: String)

    abstract fun getChatsByBoxType(assumerId: String, boxType: Int): List<ChatEntity>

    abstract fun updateChatLocked(assumerId: String, locked: Boolean)

    // 隐藏相关操作
    abstract fun updateChatHidden(assumerId: String, hidden: Boolean)

    abstract fun updateChatDraftState(assumerId: String, remoteUserId: String, haveDraft: Boolean)

    abstract fun updateChatStatus(assumerId: String, remoteUserId: String, disabled: Int)

    abstract fun updateChatUnreadCount(assumerId: String, remoteUserId: String, unreadCount: Int)

    abstract fun updateChatRemark(assumerId: String, remoteUserId: String, remark: String)

    abstract fun updateChatTime(assumerId: String, remoteUserId: String, time: Long)

    abstract fun updateChatEnabled(assumerId: String, enabled: Boolean)

    abstract fun updateChatState(assumerId: String, state: Boolean)

    /**
     * Raw counterpart of queryChatModelsByAssumer. Its parameter is named id but receives the
     * assumerId.
     */
    protected abstract fun queryChatModelsByAssumerInternal(id: String): List<ChatModel>

    /**
     * Unlike the wrapped queries, this one and queryChatModelsByTypeList are public and return
     * models without the per-assumer filtering.
     */
    abstract fun queryChatModelsByTypes(id: String, boxTypes: List<Int>): List<ChatModel>

    abstract fun queryChatModelsByTypeList(assumerId: String, types: List<Int>): List<ChatModel>

    /**
     * Raw counterpart of queryChatModelsAfter, which passes seq and count through unchanged.
     */
    protected  abstract fun queryChatModelsAfterInternal(id: String, seq: Long, count: Int): List<ChatModel>

    abstract fun saveChats(chats: List<ChatEntity>)

    abstract fun insertChats(chats: List<ChatEntity>)

    abstract fun updateChatBoxType(assumerId: String,   @Constant.BOX_TYPE  boxType: Int, @Constant.BOX_TYPE toBoxType: Int)

    /**
     * Protected, so callers delete through deleteChat, which clears the cache entry first.
     */
    protected abstract fun removeChatFromAssumer(assumerId: String, remoteUserId: String)

    abstract fun insertChatMeta(info: ChatMetaEntity)

    abstract fun deleteChatMeta(assumerId: String, chatId: String)


    abstract fun updateChatFlag(assumerId: String, chatId: String, enabled: Boolean)

    abstract fun getChatsByIds(assumerId: String, chatIds: List<String>): List<ChatEntity>

    abstract fun updateChatDeleted(assumerId: String, chatId: String, disabled: Boolean)

    abstract fun updateChatMute(assumerId: String, chatId: String, mute: Boolean)

    abstract fun updateChatBlocked(assumerId: String, chatId: String, blocked: Boolean)

    /**
     * Returns ChatModel objects directly, without the filtering that the wrapped queries apply.
     */
    abstract fun loadChats(assumerId: String, limit: Int, offset: Int): List<ChatModel>

    abstract fun getChatModel(assumerId: String, chatId: String): ChatModel?

    abstract fun findChat(assumerId: String, chatId: String): ChatEntity?

    abstract fun findCommonChat(assumerId: String, chatId: String): ChatEntity?

    abstract fun setUnread(assumerId: String, chatId: String, unread: Boolean)

    abstract fun clearUnread(assumerId: String, chatId: String)

    abstract fun updateHasUnread(assumerId: String, chatId: String, hasUnread: Boolean)

    abstract fun updateUnreadCount(assumerId: String, chatId: String, count: Int)

    abstract fun updateCategory(assumerId: String, chatId: String, category: Int)

    abstract fun updateLastMsg(assumerId: String, chatId: String, msgId: String?, seq: Long)

    abstract fun updateLastMessage(assumerId: String, chatId: String, msgId: String?, seq: Long)

    abstract fun updateLastMsgInfo(assumerId: String, chatId: String, msgId: String?, seq: Long)

    abstract fun updateSortTime(assumerId: String, chatId: String, time: Long)

    abstract fun updateLastSeq(assumerId: String, chatId: String, seq: Long)

    abstract fun updateReadSeq(assumerId: String, chatId: String, seq: Long)

    abstract fun updateChatName(assumerId: String, chatId: String, name: String)

    abstract fun updateChatCustomData(assumerId: String, chatId: String, customData: String)

    /**
     * This and the three following meta updates take only chatId, so they are not scoped to an
     * assumer.
     */
    abstract fun updateMetaDisableAll(chatId: String, enable: Boolean)

    abstract fun updateMetaAdminAddOnly(chatId: String, enable: Boolean)

    abstract fun updateMetaJoinApprove(chatId: String, enable: Boolean)

    abstract fun updateMetaChangeInfo(chatId: String, enable: Boolean)
}

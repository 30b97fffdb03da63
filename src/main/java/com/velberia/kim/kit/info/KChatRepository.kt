/*
 * Repository that reads and writes chat rows through KitDatabase's chat DAO and turns stored
 * ChatEntity rows into KIMChatInfo. The fetch methods ask the control's info provider for fresh
 * chat info, stamp uTime and persist it through updateChat. updateChat keeps a chat's unprocessed
 * count by reading it from the database before inserting the rebuilt entity. Callers reach the
 * single shared instance through instance, since the constructor is private.
 */
package com.velberia.kim.kit.info

import android.text.TextUtils

import androidx.lifecycle.LiveData

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMChatInfo
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.db.entity.ChatEntity
import com.norvavio.woa.lib.utils.WAppRuntime

class KChatRepository {

    companion object {
        /**
         * lazy uses synchronized initialization by default, so concurrent first calls still create
         * only one repository.
         */
        val instance: KChatRepository by lazy { KChatRepository() }
    }

    /**
     * 在数据库中查找群聊信息
     */
    fun findChat(chatId: String): KIMChatInfo? {
        // Returns null when no row exists for chatId.
        return getDatabase().chatDao().findChat(chatId)?.toChatInfo()
    }

    /**
     * 在数据库中查找群聊信息
     */
    fun findChat(chatIds: List<String>): List<KIMChatInfo> {
        // Ids with no stored row simply yield no element, so the result can be shorter than
        // chatIds.
        return getDatabase().chatDao().findChat(chatIds).map { it.toChatInfo() }
    }

    /**
     * 通过信息提供者拉取群聊信息
     */
    fun fetchChat(assumerId: String, chatId: String): KIMChatInfo? {
        // Null when there is no info provider, no chat fetcher or no result; nothing is written to
        // the database in that case.
        val info = KIM.getControl().infoProvider?.chatFetcher()?.fetchChatInfo(assumerId, chatId)
        info?.let {
            // The fetch time is set on the returned object before it is persisted, so callers see
            // it too.
            it.uTime = System.currentTimeMillis()
            updateChat(it)
        }
        return info
    }

    /**
     * 通过信息提供者拉取多个群聊信息
     */
    fun fetchChat(assumerId: String, chatIds: List<String>): List<KIMChatInfo>? {
        val infoList = KIM.getControl().infoProvider?.chatFetcher()?.fetchChatInfo(assumerId, chatIds)
        // A null or empty result skips the database write and is returned unchanged.
        if (!infoList.isNullOrEmpty()) {
            // One timestamp is shared by the whole batch, so every fetched chat gets the same
            // uTime.
            val time = System.currentTimeMillis()
            infoList.forEach { it.uTime = time }
            updateChat(infoList)
        }
        return infoList
    }

    /**
     * 更新会话信息
     */
    fun updateChat(chatInfo: KIMChatInfo) {
        // The entity's update time is the current time, not chatInfo.uTime, and a null relation is
        // stored as an empty string. unprocessedCount is read from the stored row first, so
        // rewriting chat info carries the existing count over.
        val chatEntity = ChatEntity(
            chatInfo.id,
            chatInfo.avatarType,
            chatInfo.avatar,
            chatInfo.targetName,
            chatInfo.extra,
            System.currentTimeMillis(),
            chatInfo.isExternal,
            chatInfo.helpDeskId,
            chatInfo.isHelpDeskChat,
            chatInfo.targetUid,
            chatInfo.relation ?: ""
        ).apply { unprocessedCount = getDatabase().chatDao().findUnprocessedCount(chatInfo.id) }
        getDatabase().chatDao().insertChat(chatEntity)
    }

    /**
     * 更新会话信息
     */
    fun updateChat(chatInfos: List<KIMChatInfo>) {
        // Each chat costs one unprocessed-count query before the batch insert, and these reads run
        // outside any transaction. Unlike the single-chat version, relation is passed through
        // without a null-to-empty mapping.
        val chatEntityList = chatInfos.map {
            ChatEntity(
                it.id,
                it.avatarType,
                it.avatar,
                it.targetName,
                it.extra,
                System.currentTimeMillis(),
                it.isExternal,
                it.helpDeskId,
                it.isHelpDeskChat,
                it.targetUid,
                it.relation
            ).apply { unprocessedCount = getDatabase().chatDao().findUnprocessedCount(it.id) }
        }
        getDatabase().chatDao().insertChat(chatEntityList)
    }

    /**
     * 更新群聊头像
     */
    fun updateAvatar(chatId: String, avatar: String) {
        getDatabase().chatDao().updateAvatar(chatId, avatar)
    }

    /**
     * 更新群聊名称
     */
    fun updateName(chatId: String, name: String) {
        getDatabase().chatDao().updateName(chatId, name)
    }

    /**
     * 在同一个事务中更新群聊名称和群聊头像
     */
    fun updateNameAndAvatar(chatId: String, name: String, avatar: String) {
        // Both updates commit together, and an empty name or avatar is skipped, so it leaves the
        // stored value as it was.
        getDatabase().runInTransaction {
            if (!TextUtils.isEmpty(name)) {
                getDatabase().chatDao().updateName(chatId, name)
            }
            if (!TextUtils.isEmpty(avatar)) {
                getDatabase().chatDao().updateAvatar(chatId, avatar)
            }
        }
    }

    /**
     * 修改外部标签
     */
    fun updateExternalLabel(chatId: String, isAdd: Boolean) {
        getDatabase().chatDao().updateExternalLabel(chatId, isAdd)
    }

    /**
     * 修改人际关系
     */
    fun updateRelation(chatId: String, relation: String?) {
        getDatabase().chatDao().updateRelation(chatId, relation)
    }

    /**
     * 拉取最近更新的会话
     */
    fun loadLatestChat(count: Int): List<KIMChatInfo> {
        // count limits how many of the most recently updated chats the DAO returns.
        return getDatabase().chatDao().findLatestUpdate(count).map { it.toChatInfo() }
    }

    /**
     * 获取数据库工具类
     */
    private fun getDatabase(): KitDatabase = KitDatabase.getInstance(WAppRuntime.getApplication())

    /**
     * 禁止外部初始化
     */
    private constructor()

    /**
     * 会话信息DB转对象
     */
    private fun ChatEntity.toChatInfo(): KIMChatInfo {
        // A null avatarType or avatar becomes an empty string, and the other columns are copied as
        // they are.
        return KIMChatInfo(
            chatId,
            avatarType ?: "",
            avatar ?: "",
            name,
            extra,
            uTime,
            isExternal,
            helpDeskId,
            isHelpDeskChat,
            targetUid,
            relation
        )
    }

    /**
     * 更新未处理的消息数
     */
    fun updateUnprocessedCount(chatId: String, count: Int) {
        // Overwrites the stored count directly; later updateChat calls carry this value forward.
        getDatabase().chatDao().updateUnprocessedCount(chatId, count)
    }

    /**
     * 获取未处理消息数的LiveData
     */
    fun findUnprocessedCountLiveData(chatId: String): LiveData<Int> {
        // The LiveData comes from the DAO and is observed for changes to this chat's count.
        return getDatabase().chatDao().findUnprocessedCountLiveData(chatId)
    }

    /**
     * 获取未处理的消息数
     */
    fun findUnprocessedCount(chatId: String): Int {
        // This is the same DAO read that updateChat uses to carry the count over.
        return getDatabase().chatDao().findUnprocessedCount(chatId)
    }
}

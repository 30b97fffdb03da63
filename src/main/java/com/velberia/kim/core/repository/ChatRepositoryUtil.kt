/*
 * Converts service-layer models (box lists, recent-chat lists, chat members and chat meta info)
 * into database entity objects, with one static function per model that Java can also call. The
 * list converters accept null and return a new empty mutable list for a null or empty input.
 * Otherwise they pass each element to the matching single-item converter and keep the input order.
 * A recent-chat list feeds three converters: chat rows, strong-hit rows built from each chat's
 * notices, and the ids of chats that have no notices. Nothing is shared between calls, and each
 * result is newly allocated.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.db.entity.BoxEntity
import com.velberia.kim.core.db.entity.ChatEntity
import com.velberia.kim.core.db.entity.ChatMemberEntity
import com.velberia.kim.core.db.entity.ChatMetaEntity
import com.velberia.kim.core.db.entity.StrongHitEntity
import com.velberia.kim.core.service.model.Box
import com.velberia.kim.core.service.model.ChatMetaInfo
import com.velberia.kim.core.service.model.Members
import com.velberia.kim.core.service.model.RecentChat
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil

/**
 * 数据仓库的工具类
 */
object ChatRepositoryUtil {

    /**
     * Common boxes to box entities
     *
     * @param boxes common boxes.
     * @return box entities.
     */
    @JvmStatic
    fun toBoxEntities(boxes: Box.Boxes?): MutableList<BoxEntity> {
        // A null box response and an empty boxInfoList both produce a new empty list, so callers
        // never receive null.
        if (boxes == null) {
            return mutableListOf()
        }
        val list = boxes.boxInfoList
        if (list.isEmpty()) {
            return mutableListOf()
        }
        // The list is presized to the input, and entities come out in the same order as
        // boxInfoList.
        val results = ArrayList<BoxEntity>(list.size)
        for (box in list) {
            val entity = toBoxEntity(box)
            results.add(entity)
        }
        return results
    }

    /**
     * message 提醒实体
     *
     * @param chats 会话消息实体
     * @return 提醒消息实体
     */
    @JvmStatic
    fun toStrongHitEntities(assumerId: String, chats: RecentChat.Chats?): MutableList<StrongHitEntity> {
        // Only chats whose notices list is non-null and non-empty contribute, each adding one
        // entity per notice. Two chats with 3 and 0 notices give 3 entities, so the capacity below
        // is only a starting size, not a bound.
        return if (chats?.chats.isNullOrEmpty()) {
            mutableListOf()
        } else {
            // The non-null assertions rely on the isNullOrEmpty check above having ruled out both
            // a null wrapper and a null list.
            val chats2 = chats!!.chats!!
            val results = java.util.ArrayList<StrongHitEntity>(chats2.size)
            for (chat in chats2) {
                if (chat.notices?.isNotEmpty() == true) {
                    results.addAll(toStrongHitEntitiesFromChat(assumerId, chat))
                }
            }
            results
        }
    }

    /**
     * ui chats info to chat entity 会话实体
     *
     * @param chats 会话集合实体
     * @return 会话实体
     */
    @JvmStatic
    fun toChatEntities(assumerId: String, chats: RecentChat.Chats?): MutableList<ChatEntity> {
        // Produces one ChatEntity per chat in input order, each stamped with assumerId through
        // toChatEntity.
        return if (chats?.chats.isNullOrEmpty()) mutableListOf()
        else chats!!.chats!!.map {
            toChatEntity(assumerId, it)
        }.toMutableList()
    }

    /**
     * 会话实体转消息提醒实体
     *
     * @param chat 会话实体
     * @return 会话实体转消息提醒实体
     */
    @JvmStatic
    fun toStrongHitEntitiesFromChat(assumerId: String, chat: RecentChat): MutableList<StrongHitEntity> {
        // Every entity built here carries the same chat id and type and differs only in the notice
        // fields; assumerId goes into matchText.
        return if (chat.notices.isNullOrEmpty()) mutableListOf()
        else {
            val notices = chat.notices!!
            val results = java.util.ArrayList<StrongHitEntity>(notices.size)
            notices.forEach {
                val strongHitEntity = StrongHitEntity()
                // The chat id is stored as a string in keyword and the chat type as a Long in
                // offset; a null notice type or message id becomes an empty string.
                strongHitEntity.keyword = chat.chatId.toString()
                strongHitEntity.offset = chat.chatType.toLong()
                strongHitEntity.hitSource = it.type ?: ""
                strongHitEntity.hitType = it.noticeTarget
                strongHitEntity.hitContext = it.msgId ?: ""
                strongHitEntity.updateTime = it.msgSeq
                strongHitEntity.matchText = assumerId
                results.add(strongHitEntity)
            }
            results
        }
    }

    /**
     * 得到无消息提醒实体的会话id集合
     *
     * @param chats 消息提醒实体
     * @return 无消息提醒实体的会话id集合
     */
    @JvmStatic
    fun getChatIdsWithoutNotices(chats: RecentChat.Chats?): MutableList<String> {
        // Keeps exactly the chats that toStrongHitEntities skips (null or empty notices), so the
        // two results split the input between them; ids are converted with toString.
        return if (chats?.chats.isNullOrEmpty()) mutableListOf()
        else chats!!.chats!!
            .filter { it.notices.isNullOrEmpty() }
            .mapTo(ArrayList(chats.chats!!.size)) { it.chatId.toString() }
    }

    /**
     * import box to box entity
     *
     * @param boxInfo common box info.
     * @return box entity.
     */
    @JvmStatic
    fun toBoxEntity(boxInfo: Box.BoxInfo): BoxEntity {
        // Builds the entity by direct assignment; only avatar is transformed, passing through
        // WpsUrlUtil.replacePlaceholder before it is stored.
        return BoxEntity().apply {
            boxId = boxInfo.boxId
            boxName = WpsUrlUtil.replacePlaceholder(boxInfo.avatar)
            boxDescription = boxInfo.name
            boxType = boxInfo.type
            boxInfo.boxSetting.let {
                muted = it.stickied
                pinned = it.deleted
                hidden = it.robotDisable
                count = it.openType
            }
            updateTime = boxInfo.lastReadSeq
            createTime = boxInfo.lastSeq
            avatarUrl = boxInfo.bizInfo
            title = boxInfo.lastMsgAbstract
            remark = boxInfo.homePage
        }
    }

    /**
     * import chat to chat entity 消息实体
     *
     * @param chat 会话消息实体
     * @return 会话实体
     */
    @JvmStatic
    fun toChatEntity(assumerId: String, chat: RecentChat): ChatEntity {
        return ChatEntity().apply {
            chatId = chat.chatId.toString()
            chatType = chat.chatType
            // Without a latest message, lastMsgId and lastMsgSeq keep ChatEntity's defaults.
            chat.latestMsg?.let {
                lastMsgId = it.msgId
                lastMsgSeq = it.seq
            }
            chatName = chat.chatName ?: ""
            lastReadSeq = chat.latestReadSeq
            // The value is scaled by 1_000_000_000, with the last factor a Long, so a createTime
            // of 5 is stored as 5_000_000_000.
            createTime = chat.createTime * 1_000 * 1_000_000L
            isDismissed = false
            // This starts from the server count; the settings block and the dismissed check below
            // may overwrite it, in that order.
            unreadCount = chat.unreadCount
            isDeleted = chat.delete
            // When settings are absent, the notice, sticky, unread-enabled and boxType fields keep
            // their defaults.
            chat.settings?.let {
                // Only a notice type of exactly 1 turns a notice flag on; any other value,
                // including 0, turns it off.
                isAtAllNotice = it.atAllNoticeType == 1
                isMsgNotice = it.msgNoticeType == 1
                isStickied = it.stickied
                isUnreadEnabled = it.unreadType == 0
                boxType = it.boxType
                // Any non-zero unreadType disables the unread count and replaces it with 1, so 7
                // unread with unreadType 2 is stored as 1.
                if (it.unreadType != 0) {
                    unreadCount = 1
                }
            }
            // This runs after the settings block, so a dismissed chat always ends with unreadCount
            // 0, even when unreadType had set it to 1.
            if ("dismissed" == chat.chatState) {
                isDismissed = true
                unreadCount = 0
            }
            latestSeq = chat.latestSeq
            targetBizUid = chat.targetBizUid
            customData = chat.chatCustomData
            bizData = chat.chatBizData
            extra = assumerId
        }
    }

    /**
     * members to chatMember entity
     *
     * @param members chat members
     * @param chatId  chat ID
     * @return chatMember
     */
    @JvmStatic
    fun toChatMemberEntities(members: Members?, chatId: String?): MutableList<ChatMemberEntity> {
        // A null members object or an empty member list yields a new empty list; otherwise each
        // member is converted in order with the same chatId.
        if (members == null || members.members.isEmpty()) {
            return mutableListOf()
        }
        val result = ArrayList<ChatMemberEntity>(members.members.size)
        for (i in members.members.indices) {
            result.add(toChatMemberEntity(members.members[i], chatId))
        }
        return result
    }

    /**
     * member to member entity
     *
     * @param member common member
     * @return memberEntity
     */
    @JvmStatic
    fun toChatMemberEntity(member: Members.Member, chatId: String?): ChatMemberEntity {
        val entity = ChatMemberEntity()
        // chatId comes from the caller, not from the member, and may be null.
        entity.chatId = chatId
        entity.createTime = member.ctime
        entity.role = member.role
        entity.bizUid = member.bizUid
        entity.state = member.state
        entity.customData = member.customData
        return entity
    }

    /**
     * Copies the meta info field by field; id maps to chatId and ctime maps to createTime, and
     * every other field keeps its name.
     */
    @JvmStatic
    fun toChatMetaEntity(chatMetaInfo: ChatMetaInfo): ChatMetaEntity {
        val entity = ChatMetaEntity()
        entity.isChangeChatInfo = chatMetaInfo.isChangeChatInfo
        entity.isAdminAddOnly = chatMetaInfo.isAdminAddOnly
        entity.customData = chatMetaInfo.customData
        entity.forbidEndTime = chatMetaInfo.forbidEndTime
        entity.isJoinApprove = chatMetaInfo.isJoinApprove
        entity.isForbid = chatMetaInfo.isForbid
        entity.chatId = chatMetaInfo.id
        entity.name = chatMetaInfo.name
        entity.type = chatMetaInfo.type
        entity.createTime = chatMetaInfo.ctime
        entity.isDisableAll = chatMetaInfo.isDisableAll
        entity.memberCount = chatMetaInfo.memberCount
        entity.targetBizUid = chatMetaInfo.targetBizUid
        entity.admins = chatMetaInfo.admins
        entity.owner = chatMetaInfo.owner
        return entity
    }

}

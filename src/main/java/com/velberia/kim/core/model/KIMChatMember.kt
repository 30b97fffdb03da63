/*
 * Converts chat member database entities into member models, copying the entity fields in the
 * constructor. A null entity leaves the defaults: memberId and nickname "0", role, joinTime and
 * status 0, and an empty avatar.
 */
package com.velberia.kim.core.model

import com.velberia.kim.core.db.entity.ChatMemberEntity

/**
 * 描述：会话成员类
 */
class KIMChatMember(entity: ChatMemberEntity?) {

    companion object {
        @JvmStatic
        fun fromEntities(entities: List<ChatMemberEntity?>?): List<KIMChatMember> {
            val retList = ArrayList<KIMChatMember>()
            // Null or empty input returns an empty list, and null entries are skipped because
            // fromEntity returns null for them.
            if (entities.isNullOrEmpty()) {
                return retList
            }

            for (entity in entities!!) {
                fromEntity(entity)?.let { retList.add(it) }
            }

            return retList
        }

        @JvmStatic
        fun fromEntity(entity: ChatMemberEntity?): KIMChatMember? {
            if (entity == null) {
                return null
            }

            return KIMChatMember(entity)
        }
    }

    private var avatar: String? = ""
    @JvmField
    var memberId = "0"
    @JvmField
    var nickname = "0"
    @JvmField
    var role = 0
    @JvmField
    var joinTime: Long = 0
    @JvmField
    var status = 0

    /**
     * 构造函数
     * @param entity 成员信息
     */
    init {

        if (entity != null) {
            // the chat and the member's user id (the entity keeps the user id as bizUid)
            memberId = entity.chatId ?: "0"
            nickname = entity.bizUid ?: "0"
            role = entity.role.toInt()
            joinTime = entity.joinTime
            status = entity.status
            // A null avatar becomes an empty string, so entity-built members never return null
            // from getAvatar.
            avatar = entity.avatar ?: ""
        }
    }

    /**
     * 获取成员头像
     * @return String
     */
    fun getAvatar(): String? {
        return avatar
    }
}

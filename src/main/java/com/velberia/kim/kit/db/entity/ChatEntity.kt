package com.velberia.kim.kit.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 会话信息表
 * @param chatId 会话id
 * @param avatarType 头像类型
 * @param avatar 头像地址
 * @param name 会话名称
 * @param extra 扩展字段
 * @param uTime 本地更新时间
 * @param isExternal 是否是外部联系人, true:是，false:否
 * @param helpDeskId 客服id
 * @param isHelpDeskChat 是否是客服会话
 * @param targetUid 目标用户id
 * @param unprocessedCount 未处理消息条数
 * @param relation 关系(联系人还是普通单聊)
 */
@Entity(indices = [Index(value = ["id"], unique = false)])
data class ChatEntity(@PrimaryKey(true) val id: Long = 0, @ColumnInfo(index = true) val chatId: String,val avatarType: String?, val avatar: String?, val name: String,val extra:String?,val uTime:Long = 0,
                      @Deprecated("请用relation替代") val isExternal:Boolean = false,val helpDeskId:Long = 0,val isHelpDeskChat:Boolean = false,val targetUid:String?, @ColumnInfo(index = true)var unprocessedCount:Int = 0,val relation: String?) {
    /**
     * Passes id 0 so Room assigns the key, and starts unprocessedCount at 0. The chatId index is
     * not unique, so one chatId may map to several rows.
     */
    constructor(chatId:String,avatarType:String?,avatar: String?,name: String,extra:String?,uTime:Long,isExternal: Boolean,helpDeskId: Long,isHelpDeskChat:Boolean,targetUid:String?,relation:String?):this(0,chatId,avatarType,avatar,name,extra,uTime,isExternal,helpDeskId,isHelpDeskChat,targetUid,0,relation)
}

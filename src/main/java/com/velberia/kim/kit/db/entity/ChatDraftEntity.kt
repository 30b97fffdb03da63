/*
 * Room entity for per-chat draft text, where the unique chatId index permits one draft row per
 * chat.
 */
package com.velberia.kim.kit.db.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 聊天草稿信息表
 * @param chatId 会话id
 * @param content 草稿内容
 * @param refId 引用消息id
 * @param mentionData @接口数据
 * @param time 时间戳（毫秒）
 */
@Entity(indices = [Index(value = ["id"], unique = false),Index(value = ["chatId"], unique = true)])
data class ChatDraftEntity(@PrimaryKey(true) val id: Long = 0,val chatId:String,val content: String,val refId:String?=null,val mentionData:String?=null,val type:String?=null,val extra:String?=null,val time: Long) {
    constructor(chatId:String,content: String):this(0,chatId,content, time = System.currentTimeMillis())
    constructor(chatId:String,content: String,refId:String?):this(0,chatId,content,refId, time = System.currentTimeMillis())
    constructor(chatId:String,content: String,refId:String?,mentionData:String):this(0,chatId,content,refId,mentionData, time = System.currentTimeMillis())
}

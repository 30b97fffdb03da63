package com.velberia.kim.kit.api

import com.velberia.kim.kit.api.model.ChatList
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService

import retrofit2.http.GET
import retrofit2.http.Query

@WWebService(config = CommonWebServiceConfig::class, name = "woa")
interface ChatListService {

    companion object {
        /**
         * Passing this as type to getChatsV2 returns only chats where the user was @-mentioned.
         */
        const val CHAT_LIST_TYPE_AT_ME = 2

        const val CHAT_DELETE = "deleted"
    }

    /**
     * 获取会话列表
     * @param count Int 返回会话列表的最多条数
     * @param maxSeq Long 从哪里开始向之前探索拉取
     * @param hasStickied Boolean 需不需要存在置顶会话。
     * @param include String 传递多个字段以,分割
     * @param type Int 传 2 则获取被@会话列表
     */
    @GET("api/v2/recent/chats")
    fun getChatsV2(
        @Query("count") count: Int, @Query("max_seq") maxSeq: Long,
        @Query("has_stickied") hasStickied: Boolean, @Query("include") include: String,
        @Query("type") type: Int
    ): WResult<ChatList>


    /**
     * This pages with next_seq, while getChatsV2 pages backward from max_seq.
     */
    @GET("api/v1/recent/at/read/chats")
    fun getReadDailyChats(
        @Query("count") count: Int, @Query("next_seq") nextSeq: Long
    ): WResult<ChatList>
}

/*
 * Declares the Retrofit calls on the "woa" web service for tagging recent chats. They list,
 * create, sort, rename and delete tags, attach chats to a tag, set the tags of one chat, and read
 * either every tag with its chats or the tags of a single chat. Tag and chat ids go into the URL
 * path, while names, orders and chat lists travel in request bodies. Write calls return only the
 * common AbsResponse status, and read calls return tag list models.
 */
package com.velberia.kim.kit.api

import com.velberia.kim.kit.api.model.ChatTagList
import com.velberia.kim.kit.api.model.ChatTagWithChatList
import com.velberia.kim.kit.api.model.MarkTagList
import com.velberia.kim.kit.api.model.NewTag
import com.velberia.kim.kit.api.model.NewTagInfo
import com.velberia.kim.kit.api.model.RenameTagReq
import com.velberia.kim.kit.api.model.TagAddChats
import com.velberia.kim.kit.api.model.TagSortListReq
import com.velberia.kim.kit.utils.AbsResponse
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

@WWebService(config = CommonWebServiceConfig::class, name = "woa")
interface ChatTagService {

    /**
     * 获取用户的标签列表
     */
    @GET("api/v1/recent/chats/tags")
    fun getAllTags(): WResult<ChatTagList>

    /**
     * 创建标签
     * @param newTag NewTag
     */
    @POST("api/v1/recent/chats/tag")
    fun createTag(@Body newTag: NewTag): WResult<NewTagInfo>

    /**
     * 排序标签
     * @param sortList TagSortListReq
     */
    @PUT("api/v1/recent/chats/tags")
    fun sortTags(@Body sortList: TagSortListReq): WResult<AbsResponse>

    /**
     * 重命名标签
     * @param tagId Long
     * @param tagName RenameTagReq
     */
    @PUT("api/v1/recent/chats/tag/{tagId}/name")
    fun renameTag(@Path("tagId") tagId: Long?, @Body tagName: RenameTagReq): WResult<AbsResponse>

    /**
     * 删除标签
     * @param tagId Long
     */
    @DELETE("api/v1/recent/chats/tag/{tagId}")
    fun deleteTag(@Path("tagId") tagId: Long): WResult<AbsResponse>

    /**
     * 标签关联会话
     * @param tagId Long
     * @param tagAddChats TagAddChats
     */
    @POST("api/v1/recent/chats/tag/{tagId}/chats")
    fun addChatsToTag(@Path("tagId") tagId: Long, @Body tagAddChats: TagAddChats): WResult<AbsResponse>

    /**
     * 为单个会话标记标签
     * @param chatId Long
     */
    @POST("api/v1/recent/chats/{chatId}/tag")
    fun markTag(@Path("chatId") chatId: Long, @Body markTagList: MarkTagList): WResult<AbsResponse>

    /**
     * 获取所有标签及标签关联的会话列表
     */
    @GET("api/v1/recent/chats/taggroup")
    fun getAllChatTagsWithChat(): WResult<ChatTagWithChatList>

    /**
     * 获取会话关联的标签列表
     * @param chat_id Long
     */
    @GET("api/v1/recent/chats/{chat_id}/tags")
    fun getTagsOfChat(@Path("chat_id") chat_id: Long): WResult<ChatTagList>

}

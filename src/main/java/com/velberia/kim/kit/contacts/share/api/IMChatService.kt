/*
 * Declares the HTTP endpoints used when sharing: looking up one-to-one chats by user ids, sending
 * a message batch to users, chats and groups, and creating a chat. Every call carries the acting
 * identity in the Virtual-Identity-Token header and returns a WResult wrapping the parsed reply.
 * Callers reach the service through the companion's INSTANCE, which WWebServiceManager supplies
 * from this interface.
 */
package com.velberia.kim.kit.contacts.share.api

import androidx.annotation.Keep
import com.velberia.kim.kit.contacts.share.api.model.ChatCreateResponse
import com.velberia.kim.kit.contacts.share.api.model.ChatList
import com.velberia.kim.kit.contacts.share.api.model.CreateChatInfo
import com.velberia.kim.kit.contacts.share.api.model.MessageRsp
import com.velberia.kim.kit.contacts.share.api.model.SendMsgModel2
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

@Keep
@WWebService(config = CommonWebServiceConfig::class, name = "woa")
interface IMChatService {

    @Keep
    @GET("api/v1/user/p2p/chats")
    fun getUserChat(@Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String, @Query("user_ids") userId: String): WResult<ChatList>


    /**
     * Same endpoint as batchNew2; this variant takes a fixed MsgBatchNewReq body and allows
     * groupids to be null, which Retrofit drops from the query.
     */
    @Keep
    @POST("api/v1/messages/batch")
    fun batchNew(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String,
        @Query("userids") userids: String,
        @Query("chatids") chatids: String,
        @Query("groupids") groupids: String?,
        @Query("msg_type") msgType: Int,
        @Body req: MessageRsp.MsgBatchNewReq
    ): WResult<MessageRsp.Forward>


    /**
     * Takes the generic SendMsgModel2 request so meeting and calendar messages built by its
     * factories can be posted.
     */
    @Keep
    @POST("api/v1/messages/batch")
    fun batchNew2(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String,
        @Query("userids") userids: String,
        @Query("chatids") chatids: String,
        @Query("groupids") groupids: String,
        @Query("msg_type") msgType: Int,
        @Body reqModel: SendMsgModel2.Req<Any, Any>
    ): WResult<MessageRsp.Forward>


    @POST("api/v1/chats")
    fun createChat(@Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String?, @Body info: CreateChatInfo?): WResult<ChatCreateResponse>

    companion object {
        // Obtained once, when the companion object is first initialized, and shared by all
        // callers.
        val INSTANCE = WWebServiceManager.getService(IMChatService::class.java)
        const val VIRTUAL_IDENTITY_TOKEN = "Virtual-Identity-Token"
    }
}

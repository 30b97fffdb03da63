/*
 * Declares the Retrofit endpoints for group chat votes on the service named woa-app. Every call
 * takes the acting identity as the Virtual-Identity-Token header and the chat id as the chat_id
 * query. Vote2Repository builds the request bodies and reaches these methods through INSTANCE.
 * Create, detail and choose bind VoteErrorCodeMap, so their error codes resolve to string
 * resources; resend has no such binding.
 */
package com.velberia.kim.sdk.vote2.model.repository.service

import com.velberia.kim.sdk.vote2.model.bean.KVote2Message
import com.velberia.kim.sdk.vote2.model.bean.SendVoteMsgReq
import com.velberia.kim.sdk.vote2.model.bean.VoteMsgResp
import com.velberia.kim.sdk.vote2.model.bean.VoteSelectValueBean
import com.velberia.kim.sdk.vote2.model.repository.error.VoteErrorCodeMap
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WErrorBinding
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

@WWebService(name = "woa-app", config = CommonWebServiceConfig::class) interface Vote2WebService {

    companion object {
        const val VIRTUAL_IDENTITY_TOKEN = "Virtual-Identity-Token"
        /**
         * Obtained once from WWebServiceManager when the companion is first used, then shared by
         * every caller.
         */
        val INSTANCE: Vote2WebService = WWebServiceManager.getService(Vote2WebService::class.java)
    }

    /**
     * 创建群聊投票
     */
    @WErrorBinding(
        mapper = VoteErrorCodeMap::class
    )
    /**
     * The chat id travels in the query, while the vote content and local id travel in the request
     * body.
     */
    @POST(value = "api/v1/chatvote/create")
    fun createGroupVote(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String,
        @Query(value = "chat_id") chatId: String,
        @Body req: SendVoteMsgReq,
    ): WResult<VoteMsgResp>


    /**
     * 重发群聊投票
     */
    @POST(value = "api/v1/chatvote/{id}/resend")
    fun resendGroupVote(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String,
        @Path(value = "id") voteId: Long,
        @Query(value = "chat_id") chatId: String,
        @Body req: SendVoteMsgReq
    ): WResult<VoteMsgResp>

    /**
     * 群聊投票获取详情
     *
     * @param voteId 投票id
     */
    @WErrorBinding(
        mapper = VoteErrorCodeMap::class
    )
    /**
     * voteId fills the {id} path segment; for example, vote 42 in chat abc requests
     * api/v1/chatvote/42?chat_id=abc.
     */
    @GET("api/v1/chatvote/{id}")
    fun getGroupVoteDetail(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String,
        @Path("id") voteId: Long,
        @Query(value = "chat_id") chatId: String
    ): WResult<KVote2Message>

    /**
     * 群聊投票
     *
     * @param chatId 群聊id
     * @param voteId 投票id
     */
    @WErrorBinding(
        mapper = VoteErrorCodeMap::class
    )
    /**
     * Submits the chosen item ids for one vote with a PUT to that vote's choose path.
     */
    @PUT("api/v1/chatvote/{id}/choose")
    fun doGroupVote(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String,
        @Path("id") voteId: Long,
        @Query(value = "chat_id") chatId: String,
        @Body selections: VoteSelectValueBean,
    ): WResult<VoteMsgResp>
}

/*
 * Declares the Retrofit endpoints for group chat votes: choosing options, fetching a vote's
 * detail, resending a vote and creating one. Each method fills the chatid and, where present, the
 * id path segments from its arguments. Request objects are sent as the call body, and each method
 * returns its payload wrapped in WResult. The WErrorBinding annotation names VoteErrorCodeMap as
 * the error mapper for every call except resendGroupVote, which carries no binding.
 */
package com.velberia.kim.sdk.vote.model.repository.service

import com.velberia.kim.api.vote.model.bean.GroupVoteMsg
import com.velberia.kim.sdk.vote.model.bean.SendVoteMsgReq
import com.velberia.kim.sdk.vote.model.bean.VoteMsgResp
import com.velberia.kim.sdk.vote.model.bean.VoteSelectValueBean
import com.velberia.kim.sdk.vote.model.repository.error.VoteErrorCodeMap
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WErrorBinding
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 *  涉及到WOA投票的接口
 */
@WWebService(name = "woa", config = CommonWebServiceConfig::class)
interface WoaVoteWebService {

    /**
     * 群聊投票选择
     */
    @PUT("api/v1/chats/{chatid}/votes/{id}/choose")
    @WErrorBinding(mapper = VoteErrorCodeMap::class)
    fun doGroupVote(
        @Path("chatid") chatId: String,
        @Path("id") voteId: Long,
        @Body optionIds: VoteSelectValueBean,
    ): WResult<VoteMsgResp>

    /**
     * Fetches one vote by chat and vote id, on the same path as doGroupVote without the trailing
     * choose segment, with the same error mapper.
     */
    @GET("api/v1/chats/{chatid}/votes/{id}")
    @WErrorBinding(mapper = VoteErrorCodeMap::class)
    fun getGroupVoteDetail(
        @Path("chatid") chatId: String,
        @Path("id") voteId: Long,
    ): WResult<GroupVoteMsg>

    /**
     * 重新发送群聊投票
     */
    @POST("api/v1/chats/{chatid}/votes/{id}/resend")
    fun resendGroupVote(
        @Path("chatid") chatId: String,
        @Path("id") voteId: Long,
        @Body voteMsg: SendVoteMsgReq,
    ): WResult<VoteMsgResp>


    /**
     * 创建群聊投票
     */
    @POST("api/v1/chats/{chatid}/votes")
    @WErrorBinding(mapper = VoteErrorCodeMap::class)
    fun createGroupVote(
        @Path("chatid") chatId: String,
        @Body voteMsg: SendVoteMsgReq,
    ): WResult<VoteMsgResp>
}

/*
 * Wraps the vote web service in one object whose service instance is created once, when the object
 * is first used. The create, resend and vote methods each build a request body, stamp it with a
 * fresh local id, and return the service's WResult directly. Only the detail lookup suspends,
 * awaiting its call.
 */
package com.velberia.kim.sdk.vote.model.repository

import com.velberia.kim.api.vote.model.bean.GroupVoteMsg
import com.velberia.kim.api.vote.model.bean.Selection
import com.velberia.kim.sdk.vote.model.bean.CreateVoteBean
import com.velberia.kim.sdk.vote.model.bean.SendVoteMsgReq
import com.velberia.kim.sdk.vote.model.bean.VoteMsgResp
import com.velberia.kim.sdk.vote.model.bean.VoteSelectValueBean
import com.velberia.kim.sdk.vote.model.repository.service.WoaVoteWebService
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager
import com.norvavio.woa.sdk.net.await

import java.util.UUID

/**
 * 投票网络仓库层
 */
object WoaVoteRepository {

    //投票网络service
    private val service = WWebServiceManager.getService(WoaVoteWebService::class.java)


    /**
     * 获取一个投票详情
     */
    suspend fun getGroupVoteDetail(
        chatId: String,
        voteId: Long,
    ): GroupVoteMsg {
        return service.getGroupVoteDetail(chatId, voteId).await()
    }

    /**
     * 创建一个群投票
     */
    fun createGroupVote(
        chatId: String,
        createVoteParam: CreateVoteBean
    ): WResult<VoteMsgResp> {
        val createVoteReq = SendVoteMsgReq()
        createVoteReq.content = createVoteParam
        createVoteReq.msgType = 22
        // The id is new on every call, so two creates with the same content still carry different
        // cid values.
        createVoteReq.localId = getLocalId()
        return service.createGroupVote(chatId, createVoteReq)
    }

    /**
     * 重发投票
     */
    fun resendVote(
        chatId: String,
        voteId: Long
    ): WResult<VoteMsgResp> {
        val resendVoteReq = SendVoteMsgReq()
        // Only the local id is set. Content stays null and msgType stays 0, so the vote is
        // identified by voteId in the call.
        resendVoteReq.localId = getLocalId()
        return service.resendGroupVote(chatId, voteId, resendVoteReq)
    }

    /**
     * 参与投票
     * @param voteItemIds 选择投票项的id列表(value值)
     */
    fun doGroupVote(
        chatId: String,
        voteId: Long,
        voteItemIds: Array<String>
    ): WResult<VoteMsgResp> {
        val selectValueBean = VoteSelectValueBean()
        // For example, ["a","b"] becomes two Selections with item_id a and b, and an empty array
        // sends an empty list.
        val selections = voteItemIds.map {
            Selection().apply {
                item_id = it
            }
        }
        selectValueBean.selectValue.addAll(selections)
        selectValueBean.cid = getLocalId()
        return service.doGroupVote(chatId, voteId, selectValueBean)
    }

    private fun getLocalId(): String {
        val uuid = UUID.randomUUID().toString()
        // Removing the four dashes turns the 36-character UUID into a 32-character hex string.
        val localId = uuid.replace("-", "")
        return localId
    }
}

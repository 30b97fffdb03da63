/*
 * Builds request bodies for group chat votes and forwards them to Vote2WebService.INSTANCE. Each
 * create, resend and choose request gets a fresh random id from getLocalId. Only the detail fetch
 * is suspending and awaits its WResult. The other three return the WResult unawaited, so the
 * caller decides how and where to run it.
 */
package com.velberia.kim.sdk.vote2.model.repository

import com.velberia.kim.sdk.vote2.model.bean.CreateVoteBean
import com.velberia.kim.sdk.vote2.model.bean.KVote2Message
import com.velberia.kim.sdk.vote2.model.bean.Selection
import com.velberia.kim.sdk.vote2.model.bean.SendVoteMsgReq
import com.velberia.kim.sdk.vote2.model.bean.VoteMsgResp
import com.velberia.kim.sdk.vote2.model.bean.VoteSelectValueBean
import com.velberia.kim.sdk.vote2.model.repository.service.Vote2WebService
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.await
import java.util.UUID

object Vote2Repository {

    /**
     * 群聊投票获取详情
     */
    suspend fun getGroupVote2Detail(assumerId: String, chatId: String, voteId: Long): KVote2Message = Vote2WebService.INSTANCE.getGroupVoteDetail(assumerId, voteId, chatId).await()

    /**
     * 创建群聊投票
     */
    fun createGroupVote2(assumerId: String, chatId: String, createVoteParam: CreateVoteBean): WResult<VoteMsgResp> {
        // A new local id is generated on every call, so calling this again for the same vote
        // content sends a different id.
        val req = SendVoteMsgReq().apply {
            content = createVoteParam
            localId = getLocalId()
        }
        return Vote2WebService.INSTANCE.createGroupVote(assumerId, chatId, req)
    }

    /**
     * 重新发送群聊投票
     */
    fun resendVote2(assumerId: String, chatId: String, voteId: Long): WResult<VoteMsgResp> {
        val req = SendVoteMsgReq().apply {
            localId = getLocalId()
        }
        return Vote2WebService.INSTANCE.resendGroupVote(assumerId, voteId, chatId, req)
    }

    /**
     * 执行投票
     */
    fun doGroupVote2(assumerId: String, chatId: String, voteId: Long, voteItemIds: Array<String>): WResult<VoteMsgResp> {
        val bean = VoteSelectValueBean().apply {
            // Each item id becomes one Selection, in input order; an empty array adds none and the
            // request is still sent.
            selectValue.addAll(voteItemIds.map {
                Selection().apply {
                    item_id = it
                }
            })
            // For a choose request the random id goes into cid, not into localId as in the create
            // and resend requests.
            cid = getLocalId()
        }
        return Vote2WebService.INSTANCE.doGroupVote(assumerId, voteId, chatId, bean)
    }

    /**
     * Returns a random UUID as 32 hex characters, with its four hyphens removed.
     */
    private fun getLocalId(): String {
        return UUID.randomUUID().toString().replace("-", "")
    }
}

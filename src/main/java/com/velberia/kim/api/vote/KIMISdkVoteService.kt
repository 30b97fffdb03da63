/*
 * Declares the voting calls a linked-up service offers: start a vote in a chat, open vote details
 * from a Uri, and re-edit an existing GroupVoteMsg.
 */
package com.velberia.kim.api.vote

import android.app.Activity
import android.content.Context
import android.net.Uri

import com.velberia.kim.api.vote.model.bean.GroupVoteMsg
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

interface KIMISdkVoteService : KIMISdkLinkupService {

    fun createVote(
        activity: Activity,
        chatId: String,
        memberCount: Int
    )

    fun gotoVoteDetailByUri(context: Context, uri: Uri): Boolean

    fun reEditVote(
        context: Context,
        chatId: String,
        existedGroupVoteMsg: GroupVoteMsg
    )
}

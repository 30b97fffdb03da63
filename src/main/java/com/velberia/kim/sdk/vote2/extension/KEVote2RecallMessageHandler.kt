/*
 * Handles recalled vote messages. It decides which text a recalled vote keeps, and it reopens the
 * create-vote screen when the user chooses to edit a recalled vote again.
 */
package com.velberia.kim.sdk.vote2.extension

import android.content.Context
import com.velberia.kim.core.api.content.KIMCoreAppCustomizeMessage
import com.velberia.kim.kit.db.entity.RecallMsgEntity
import com.velberia.kim.kit.extension.msg.KIMExpRecallMessageHandler
import com.velberia.kim.sdk.vote2.message.Vote2MessageType
import com.velberia.kim.sdk.vote2.model.bean.KVote2Message
import com.velberia.kim.sdk.vote2.view.CreateGroupVoteFragment
import com.velberia.kim.sdk.vote2.view.FragmentContainerActivity

class KEVote2RecallMessageHandler: KIMExpRecallMessageHandler() {

    /**
     * Returns the message content only for vote messages for which isBeUserVoted reports false;
     * every other message gets null.
     */
    override fun transform(source: KIMCoreAppCustomizeMessage): String? {
        if (source is KVote2Message && !source.isBeUserVoted()) {
            return (source as KVote2Message).content
        }
        return null
    }

    /**
     * Returns true and handles the click when customizeType is a vote type, passing the recalled
     * content to CreateGroupVoteFragment inside a container activity; otherwise it returns false.
     */
    override fun onReEditClick(context: Context, assumerId: String, recallMsg: RecallMsgEntity): Boolean {
        if (Vote2MessageType.isVoteMessage(recallMsg.customizeType)) {
            val data = CreateGroupVoteFragment.createBundle(assumerId, recallMsg.chatId, recallMsg.content)
            FragmentContainerActivity.startActivity(context, data, CreateGroupVoteFragment::class.java)
            return true
        }
        return false
    }

    /**
     * Delegates to the three-argument version with an empty assumerId.
     */
    override fun onReEditClick(context: Context, recallMsg: RecallMsgEntity): Boolean {
        return onReEditClick(context, "", recallMsg)
    }
}

/*
 * Adjusts recall handling for vote messages. transform gives a vote's raw content unless the vote
 * has already been voted on by users, and hands other content to the base class. onReEditClick
 * opens the vote-creation screen for a recalled vote and passes every other type on.
 */
package com.velberia.kim.sdk.vote.message

import android.content.Context
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.db.entity.RecallMsgEntity
import com.velberia.kim.kit.transformer.KRecallMessageTransformer
import com.velberia.kim.sdk.vote.view.CreateGroupVoteFragment
import com.velberia.kim.sdk.vote.view.FragmentContainerActivity

class KVoteRecallMessageTransformer : KRecallMessageTransformer() {
    override fun transform(source: KIMCoreCustomizeMessage): String? {
        return if (source is KVoteMessage) {
            // Returning null for a vote that has been voted on keeps its content out of the recall
            // record.
            if (source.entity.isBeUserVoted()) null else source.content
        } else super.transform(source)
    }

    override fun onReEditClick(context: Context, recallMsg: RecallMsgEntity): Boolean {
        return if (KEMessageTypeImpl.isVoteMessage(recallMsg.customizeType)) {
            // The recalled chat id and content go into the creation screen's bundle. Returning
            // true marks the click as handled.
            FragmentContainerActivity.startActivity(context, CreateGroupVoteFragment.createBundle(recallMsg.chatId, recallMsg.content), CreateGroupVoteFragment::class.java)
            true
        } else super.onReEditClick(context, recallMsg)
    }
}

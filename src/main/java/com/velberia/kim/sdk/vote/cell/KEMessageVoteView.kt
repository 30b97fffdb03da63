/*
 * Renders a group-vote card in the chat message list and keeps the counts shown on every card for
 * the same vote in step with local votes and with vote-action messages received from others. While
 * the cell is on screen it listens for incoming messages. Vote actions are parsed, then on the
 * main thread the matching cards in the adapter's current list are changed in place and redrawn. A
 * local vote updates the cards before the network request and reverts them if it fails. Choices
 * not yet submitted are kept per vote id and restored whenever the card is redrawn.
 */
package com.velberia.kim.sdk.vote.cell

import android.view.View
import androidx.recyclerview.widget.ListAdapter
import com.velberia.kim.api.vote.model.bean.GroupVoteMsg
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.OnReceiveMessageListener
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDefaultItemView
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgReceiveDelegate
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.sdk.vote.databinding.VoteChatItemLayoutBinding
import com.velberia.kim.sdk.vote.message.KEMessageTypeImpl
import com.velberia.kim.sdk.vote.message.KVoteMessage
import com.velberia.kim.sdk.vote.model.bean.VoteMsgResp
import com.velberia.kim.sdk.vote.model.repository.WoaVoteRepository
import com.velberia.kim.sdk.vote.util.VoteStatGroupUtil
import com.velberia.kim.sdk.vote.view.GroupVotePageFragment
import com.velberia.kim.sdk.vote.view.widget.MessageGroupVoteView
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.uimode.appliers.abs.IOnUiModeChangeListener
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.util.TreeMap
import java.util.TreeSet

class KEMessageVoteView(val binding: VoteChatItemLayoutBinding) :
    KIMExpMessageDefaultItemView<KVoteMessage, VoteItem>(binding.root) {
    companion object {
        const val MSG_TYPE = "kim-vote-card"
    }

    /**
     * Choices ticked but not yet submitted, keyed by vote id; the entry for a vote is dropped
     * after a successful submit.
     */
    private val selectVoteItem = TreeMap<Long, MutableSet<String>>()

    /**
     * Kept in a field so that the same instance can be removed again in onAppear and onDisappear.
     */
    private val receiveMessageListener = object : OnReceiveMessageListener {
        override fun onReceived(message: KIMCoreMessage) {
            message?.let { updateVoteOnNewMessage(it) }
        }
    }

    override fun onAppear() {
        super.onAppear()
        // Removing before adding leaves a single registration even if onAppear runs twice without
        // onDisappear in between.
        KIMCoreMsgReceiveDelegate.removeOnReceiveMessageListener(receiveMessageListener)
        KIMCoreMsgReceiveDelegate.addOnReceiveMessageListener(this, receiveMessageListener)
    }

    override fun onDisappear() {
        super.onDisappear()
        KIMCoreMsgReceiveDelegate.removeOnReceiveMessageListener(receiveMessageListener)
    }

    override fun bindContentData(data: VoteItem, diff: KMessageListItemPayloadDiff) {
        (data.item.message.content as? KVoteMessage)?.let {
            val v = binding.voteMsgView
            // The card is filled inside the ui-mode callback, so each redraw restores this vote's
            // pending choices, or none when the vote has no entry.
            UiModeHelper.registerUiModeChangeListener(
                v,
                true,
                object : IOnUiModeChangeListener {
                    override fun onUiModeChange(view: View) {
                        val selection =
                            selectVoteItem[it.entity.voteId]?.toTypedArray() ?: emptyArray()
                        v.setGroupVoteChatMessage(it.entity, selection)
                        setListeners(v, data.item)
                    }
                })

        }


    }

    private fun setListeners(
        v: MessageGroupVoteView,
        data: MessageItem
    ) {
        val chatId: String = data.message.chatId
        // The detail page opens only for an expired vote or one the current user has already voted
        // in; otherwise a tap does nothing.
        v.gotoViewVoteListener = { msg ->
            if (msg.isVoteExpired() || msg.isUserVoted(LoginDataProvider.getUserId())) {
                VoteStatGroupUtil.statGotoVoteDetail("msglistvotingcard")
                GroupVotePageFragment.gotoGroupVoteDetail(v.context, chatId, msg.voteId)
                VoteStatGroupUtil.statVoteCardClick(msg, chatId)
            }
        }
        // The counts on the card change before the request is sent. On failure the same item ids
        // are passed back with isVoteAdd false to undo that change.
        v.onVoteBtnListener = { msg, voteIds ->
            VoteStatGroupUtil.statVoteCardClick(msg, chatId)
            updateVoteCards(msg.voteId, voteIds, true)
            WoaVoteRepository.doGroupVote(chatId, msg.voteId, voteIds).subscribe(this,
                object : WResult.Callback<VoteMsgResp> {
                    override fun onSuccess(result: VoteMsgResp) {
                        selectVoteItem.remove(msg.voteId)
                    }

                    override fun onFailure(error: WCommonError) {
                        WToastUtil.show(error.localString)
                        updateVoteCards(msg.voteId, voteIds, false)
                    }
                })
        }
        v.onVoteItemListener = { voteParam, voteItemParam, checked ->
            val voteId = voteParam.voteId
            val set = selectVoteItem.getOrPut(voteId) { TreeSet<String>() }
            if (checked) {
                // For a single-choice vote, ticking an item replaces any earlier choice, so the
                // set holds at most one id. For example, {"a"} followed by ticking "b" becomes
                // {"b"}.
                if (!voteParam.isMultiChose) {
                    set.clear()
                }
                set.add(voteItemParam.voteItemId)
            } else {
                set.remove(voteItemParam.voteItemId)
            }
        }
        // Long presses go to the list-level listener, tagged with this cell's press type.
        v.onItemLongClickListener = { view, message ->
            listeners?.messageLongClickListener?.onMessageLongClick(
                data.message,
                view,
                pressType()
            )
        }
    }




    override fun pressType(): String {
        return "vote"
    }

    /**
     * Applies a received vote action to the matching vote cards in the list.
     */
    private fun updateVoteOnNewMessage(msg: KIMCoreMessage) {
        (msg.content as? KIMCoreCustomizeMessage)?.run {
            // Only custom vote messages that are vote actions and carry event items reach the card
            // update.
            if (KEMessageTypeImpl.isVoteMessage(this)) {
                val vote =
                    KVoteMessage(this.content, this.customizeType).entity
                if (vote.isVoteAction()) {
                    vote.event?.items?.let {
                        // do refresh
                        val curSelectItemIds = it.map { it.itemId }
                        // Posted to the view so that the list data is changed and the adapter
                        // notified on the main thread.
                        itemView.post {
                            updateVoteOnNewMessage(vote, curSelectItemIds)
                        }
                    }
                }
            }
        }
    }


    /**
     * Changes only cards for the same vote that are not action messages themselves, and only when
     * voteCnt, state or totalUser differ. An action whose totals match the card changes nothing.
     * The operator falls back to 0 when the event is missing.
     */
    private fun updateVoteOnNewMessage(curVote: GroupVoteMsg, curSelectItemIds: List<String>) {
        val updateIndexs = mutableListOf<Int>()
        (bindingAdapter as? ListAdapter<*, *>)?.currentList?.forEachIndexed { i, vi ->
            val voteItem = vi as? VoteItem ?: return@forEachIndexed
            val msgVote = (voteItem.item.message.content as? KVoteMessage)?.entity
                ?: return@forEachIndexed
            val operator: Long = curVote.event?.operator ?: 0
            if (curVote.voteId == msgVote.voteId && !msgVote.isVoteAction()) {
                if (curVote.voteCnt != msgVote.voteCnt
                    || curVote.state != msgVote.state
                    || curVote.totalUser != msgVote.totalUser
                ) {
                    msgVote.state = curVote.state
                    msgVote.totalUser = curVote.totalUser
                    msgVote.voteCnt = curVote.voteCnt
                    // Each item named in the action gains one count and the operator as a chooser,
                    // unless the operator is already listed. For example, count 3 with choosers
                    // {7} and operator 9 becomes count 4 with {7, 9}; applying it again changes
                    // nothing.
                    msgVote.selections?.forEach {
                        if (it.item_id in curSelectItemIds) {
                            if (!it.choosers.contains(operator)) {
                                it.count = it.count + 1
                                it.choosers.add(operator)
                            }
                        }
                    }
                    updateIndexs.add(i)
                }
            }
        }
        // Notifications are sent after the loop, once per changed position.
        updateIndexs.forEach {
            bindingAdapter?.notifyItemChanged(it)
        }
    }


    /**
     * On add, the current user is removed and then added back, so they appear only once among the
     * choosers while the count rises by one per call. On rollback the count drops by one and the
     * user is removed. For example, a count of 2 becomes 3 on add and 2 again on rollback.
     */
    fun updateVoteCards(voteId: Long, voteItemIds: Array<String>, isVoteAdd: Boolean) {
        val userId = LoginDataProvider.getUserId()
        (bindingAdapter as? ListAdapter<*, *>)?.currentList?.forEachIndexed { i, vi ->
            val voteItem = vi as? VoteItem ?: return@forEachIndexed
            val msgVote = (voteItem.item.message.content as? KVoteMessage)?.entity
                ?: return@forEachIndexed
            if (voteId == msgVote.voteId && !msgVote.isVoteAction()) {
                msgVote.selections?.forEach {
                    if (isVoteAdd) {
                        if (it.item_id in voteItemIds) {
                            it.choosers.remove(userId)
                            it.choosers.add(userId)
                            it.count = it.count + 1
                        }
                    } else if (it.item_id in voteItemIds) {
                        // roll back only the items that were optimistically added
                        it.count = it.count - 1
                        it.choosers.remove(userId)
                    }
                }
                bindingAdapter?.notifyItemChanged(i)
            }
        }
    }

}

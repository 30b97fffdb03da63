/*
 * Renders a group vote card in the chat message list and keeps its selections and counts current
 * from three sources: the user's own taps, vote rows stored in the local database, and incoming
 * create or notify messages. Binding draws the card with the user's locally held choices, wires
 * its listeners and starts a permanent LiveData observer for that vote's database rows. While the
 * cell is visible, a message listener parses vote messages and, on the main thread, merges them
 * into matching creation cards in the adapter's current list. Casting a vote updates the cards
 * first, then calls the repository and reverts the change on failure. onDisappear removes the
 * message listener and the database observer.
 */
package com.velberia.kim.sdk.vote2.cell

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ListAdapter
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.OnReceiveMessageListener
import com.velberia.kim.core.api.content.KIMCoreAppCustomizeMessage
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDefaultItemView
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgReceiveDelegate
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.sdk.vote2.databinding.Vote2ChatItemLayoutBinding
import com.velberia.kim.sdk.vote2.db.Vote2Database
import com.velberia.kim.sdk.vote2.db.Vote2Entity
import com.velberia.kim.sdk.vote2.model.bean.KVote2Message
import com.velberia.kim.sdk.vote2.model.bean.VoteMsgResp
import com.velberia.kim.sdk.vote2.model.repository.Vote2Repository
import com.velberia.kim.sdk.vote2.util.VoteStatGroupUtil
import com.velberia.kim.sdk.vote2.view.GroupVotePageFragment
import com.velberia.kim.sdk.vote2.view.widget.MessageGroupVoteView
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.uimode.appliers.abs.IOnUiModeChangeListener
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.util.TreeMap
import java.util.TreeSet

/**
 * 投票消息内容view
 *
 */
class KEMessageVoteView(val binding: Vote2ChatItemLayoutBinding) :
    KIMExpMessageDefaultItemView<KVote2Message, VoteItem>(binding.root) {

    /**
     * 记录用户选择的投票项，key是voteId，value是投票选择的ItemId集合。单选时先清空集合再加入，多选时直接加入。
     */
    private val selectVoteItem: MutableMap<Long, MutableSet<String>> = TreeMap()

    /**
     * Tag that is passed to the long-click listener so the host can tell vote cards apart.
     */
    override fun pressType(): String {
        return "vote"
    }

    // 用于埋点统计
    private var lastVoteMsg: KVote2Message? = null
    /**
     * Set by bindContentData and cleared by onDisappear, so onAppear only reports a card-show stat
     * after a bind has happened since the last disappear.
     */
    private var lastChatId: String? = null

    // 需要去注册，避免内存泄露。
    private var observer: Observer<List<Vote2Entity>>? = null
    /**
     * observeForever is used without a lifecycle owner, so these two fields are the only way to
     * detach the observer later.
     */
    private var liveData: LiveData<List<Vote2Entity>>? = null

    private val receiveMessageListener = object : OnReceiveMessageListener {
        override fun onReceived(message: KIMCoreMessage) {
            if (message != null) {
                updateVoteOnNewMessage(message)
            }
        }
    }

    override fun onAppear() {
        super.onAppear()
        // 作为回调，需要保证多次添加的不能重复收到。
        KIMCoreMsgReceiveDelegate.removeOnReceiveMessageListener(receiveMessageListener)
        // The cell itself is passed as the owner of the registration.
        KIMCoreMsgReceiveDelegate.addOnReceiveMessageListener(
            this,
            receiveMessageListener
        )

        if (lastVoteMsg != null) {
            VoteStatGroupUtil.statVoteCardShow(lastVoteMsg!!, lastChatId ?: "")
        }
    }

    override fun onDisappear() {
        super.onDisappear()
        // 回调移除，避免内存泄露。
        KIMCoreMsgReceiveDelegate.removeOnReceiveMessageListener(receiveMessageListener)
        // Detaching here stops database updates for a card that is off screen; the observer is
        // created again on the next bind.
        removeLiveDataObserver()
        lastVoteMsg = null
        lastChatId = null
    }

    /**
     * 移除livedata的change监听，保证只注册一次。
     */
    private fun removeLiveDataObserver() {
        if (liveData != null && observer != null) {
            liveData?.removeObserver(observer!!)
        }
        liveData = null
        observer = null
    }

    /**
     * Content that is not a KVote2Message is ignored, and the stats fields keep their previous
     * values.
     */
    override fun bindContentData(data: VoteItem, diff: KMessageListItemPayloadDiff) {
        val vote2Msg = data.item.message.content
        if (vote2Msg is KVote2Message) {
            lastVoteMsg = vote2Msg
            lastChatId = data.item.message.chatId
            binding.voteMsgView.apply {

                // 需要观察及时更新投票消息列表，选择状态的UI需要第一时间显示出来。
                UiModeHelper.registerUiModeChangeListener(
                    this,
                    true,
                    object : IOnUiModeChangeListener {
                        // Drawing, listener wiring and database observation all run inside this
                        // UI-mode callback, so they are repeated each time the callback fires.
                        override fun onUiModeChange(v: View) {
                            // Passes the user's unsent local choices for this vote so that a
                            // redraw keeps those items checked.
                            val votedItemIds = selectVoteItem[vote2Msg.voteId]?.toTypedArray()
                                ?: emptyArray()
                            setGroupVoteChatMessage(vote2Msg, votedItemIds)
                            setListeners(this@apply, data.item)

                            // 观察数据库中的投票记录，更新投票的选择统计。
                            updateOnDbUpdate(vote2Msg)
                        }
                    })
            }
        }
    }

    /**
     * 更新livedata的数据数据源
     */
    private fun updateOnDbUpdate(vote2Msg: KVote2Message) {
        try {
            // Without this step, each rebind would add one more permanent observer for the same or
            // an older vote.
            removeLiveDataObserver()

            liveData =
                Vote2Database.getInstance(context).vote2Dao().findVoteCount(vote2Msg.voteId)

            observer = Observer<List<Vote2Entity>> {
                if (it.isNotEmpty()) {
                    updateOnDbUpdate(vote2Msg, it)
                }
            }

            // From this point the observer stays attached until removeLiveDataObserver runs on the
            // next bind or on disappear.
            liveData!!.observeForever(observer!!)
        } catch (e: Throwable) {
            // Any failure, including database access, is only logged; the card keeps the counts
            // carried in the message.
            WLog.logError(e.toString())
        }
    }

    /**
     * 数据库更新
     */
    private fun updateOnDbUpdate(vote2Msg: KVote2Message, entityList: List<Vote2Entity>) {
        // 刷新 KVote2Message对象的选中人数。
        var isUpdated = false
        val votedItemIds = selectVoteItem[vote2Msg.voteId]?.toTypedArray() ?: emptyArray()
        // For each selection, every database row with the same item id adds its chooser once.
        // Example: choosers [a,b,c] with count 3 and a row for chooser d gives [a,b,c,d] with
        // count 4; a second row for d changes nothing.
        vote2Msg.selections?.forEach { selection ->
            entityList.filter { entity ->
                selection.item_id == entity.itemId
            }.forEach { entity ->
                if (!selection.choosers.contains(entity.chooserId)) {
                    selection.choosers.add(entity.chooserId)
                    selection.count++
                    isUpdated = true
                }
            }
        }
        // The view is redrawn only when at least one new chooser was merged.
        if (isUpdated) {
            binding.voteMsgView.setGroupVoteChatMessage(vote2Msg, votedItemIds)
        }
    }

    private fun setListeners(v: MessageGroupVoteView, data: MessageItem) {
        val chatId = data.message.chatId
        v.gotoViewVoteListener = {
            if (it.isVoteExpired() || it.isUserVoted(LoginDataProvider.getUserId())) {
                VoteStatGroupUtil.statGotoVoteDetail("msglistvotingcard")
                GroupVotePageFragment.gotoGroupVoteDetail(
                    v.context,
                    data.message.assumeId,
                    chatId,
                    it.voteId
                )
                VoteStatGroupUtil.statVoteCardClick(it, chatId)
            }
        }

        // 点击投票：先在本地更新卡片，再提交投票，失败时回滚本地的选择。
        v.onVoteBtnListener = { msg, voteItemIds ->
            VoteStatGroupUtil.statVoteCardClick(msg, chatId)
            updateVoteCards(msg.voteId, voteItemIds, true)
            Vote2Repository.doGroupVote2(
                data.message.assumeId,
                chatId,
                msg.voteId,
                voteItemIds
            ).subscribe(this, object : WResult.Callback<VoteMsgResp> {
                // Nothing is done here because the cards were already updated before the request.
                override fun onSuccess(result: VoteMsgResp) {
                }

                override fun onFailure(error: WCommonError) {
                    WToastUtil.show(error.localString)
                    // Undoes the optimistic increment made before the request, e.g. a count of 3
                    // goes back to 2.
                    updateVoteCards(msg.voteId, voteItemIds, false)
                }
            })
        }

        // 用户选择投票项。
        v.onVoteItemListener = { msg, item, isChecked ->
            selectVoteItem.getOrPut(msg.voteId) {
                TreeSet()
            }.apply {
                if (isChecked) {
                    // Single choice replaces the set, multiple choice adds to it. Example: with
                    // {A}, checking B gives {B} in single choice and {A,B} in multiple choice;
                    // unchecking B removes only B.
                    if (!msg.isMultiChose) {    // 单选
                        clear()
                    }
                    add(item.voteItemId)
                } else {
                    remove(item.voteItemId)
                }
            }
        }

        v.onItemLongClickListener = { it1, _ ->
            listeners?.messageLongClickListener?.onMessageLongClick(
                data.message,
                it1,
                pressType()
            )
        }
    }

    /**
     * 当新消息到来，并且有投票消息创建或通知时的更新
     */
    private fun updateVoteOnNewMessage(msg: KIMCoreMessage) {
        var curVote: KVote2Message? = null
        var isNotify = false
        var curSelectItemIds = listOf<String>()

        (msg.content as? KIMCoreAppCustomizeMessage)?.let { atMsg ->
            isNotify = atMsg.customizeType == "chat_vote_notify"
            // Only creation and notify messages are parsed; for any other type curVote stays null
            // and the method returns below.
            if (atMsg.customizeType == MSG_TYPE
                || isNotify) {
                curVote = WJsonUtil.fromJson<KVote2Message>(
                    atMsg.content,
                    KVote2Message::class.java
                )
            }
            (curVote ?: return).let {
                if (isNotify) {
                    // A notify message without an event or item list is dropped without any
                    // update.
                    curSelectItemIds = (it.event ?: return).items?.map { it.itemId } ?: return
                }
            }
        } ?: return

        // Posting to the item view moves the list scan and notifyItemChanged onto the main thread.
        // curVote is non-null here because every null path has already returned.
        itemView.post { updateVoteOnNewMessage(curVote!!, isNotify, curSelectItemIds) }
    }

    /**
     * 更新投票的消息列表信息
     */
    private fun updateVoteOnNewMessage(
        curVote: KVote2Message,
        isNotify: Boolean,
        curSelectItemIds: List<String>,
    ) {
        // Messages without an operator are ignored, because the chooser to merge comes from the
        // operator.
        val chooserId = curVote.event?.operator ?: return
        val changedIndexes = mutableListOf<Int>()
        run loop@{
            (bindingAdapter as? ListAdapter<*, *>)?.currentList?.forEachIndexed { index, it ->
                if (it is VoteItem) {
                    val oldVoteMsg = (it.item.message.content as? KVote2Message) ?: return@forEachIndexed
                    // Only the creation card of the same vote is updated; cards of any other kind
                    // are skipped.
                    if (curVote.voteId != oldVoteMsg.voteId
                        || !oldVoteMsg.isCreateAction()   // 先处理维护是创建的消息投票信息
                    ) {
                        return@forEachIndexed
                    }
                    // 总表更新，则每个卡片的数据都需要刷新。
                    if (curVote.voteCnt != oldVoteMsg.voteCnt
                        || curVote.state != oldVoteMsg.state
                        || curVote.totalUser != oldVoteMsg.totalUser
                    ) {
                        oldVoteMsg.apply {
                            this.state = curVote.state
                            this.totalUser = curVote.totalUser
                            this.voteCnt = curVote.voteCnt
                            // A notify message adds the operator only to the items it names, once
                            // per item. Example: items [x] from operator u change selection x from
                            // count 0 with [] to count 1 with [u], while y is unchanged. A
                            // creation message replaces all selections instead.
                            if (isNotify) { // 已有消息，的通知消息。就需要更新选择人数
                                this.selections?.forEach {  selection ->
                                    if (!curSelectItemIds.contains(selection.item_id)) { // 不是本次通知中选择的Item，不用更新统计。
                                        return@forEach
                                    }
                                    if (!selection.choosers.contains(chooserId)) {
                                        selection.count ++
                                        selection.choosers.add(chooserId)
                                    }
                                }
                            } else {
                                selections = curVote.selections
                            }
                        }
                        changedIndexes.add(index)
                    }
                }
            }
        }
        // Changes are collected first and notified after the scan has finished.
        changedIndexes.forEach {
            bindingAdapter?.notifyItemChanged(it)
        }
    }

    /**
     * 本地更新自己操作的选择值
     */
    fun updateVoteCards(voteId: Long, voteItemIds: Array<String>, isSelect: Boolean) {
        val chooserId = LoginDataProvider.getUserId()
        (bindingAdapter as? ListAdapter<*, *>)?.currentList?.forEachIndexed { index, it ->
            if (it is VoteItem) {
                val oldVoteMsg = (it.item.message.content as? KVote2Message) ?: return@forEachIndexed
                // Cards whose isVoteAction() is true are skipped; every other card for this vote
                // id is updated.
                if (voteId != oldVoteMsg.voteId
                    || oldVoteMsg.isVoteAction()   // 先处理维护是创建的消息投票信息
                ) {
                    return@forEachIndexed
                }
                // 总表更新，则每个卡片的数据都需要刷新。
                oldVoteMsg.selections?.forEach { selection ->
                    if (isSelect) {
                        if (voteItemIds.contains(selection.item_id)) {
                            // Removing before adding keeps a single entry for the user when one
                            // was already present, but the count still goes up by one.
                            selection.choosers.remove(chooserId)
                            selection.choosers.add(chooserId)
                            selection.count ++
                        }
                    } else if (voteItemIds.contains(selection.item_id)) {
                        // Rollback for a failed vote: each submitted item loses one count and the
                        // user's entry.
                        selection.count --
                        selection.choosers.remove(chooserId)
                    }
                }
                // Every matching card is redrawn, even if none of its items were among the
                // submitted ids.
                bindingAdapter?.notifyItemChanged(index)
            }
        }
    }

    companion object {
        /**
         * customizeType of vote-creation messages; updateVoteOnNewMessage compares the incoming
         * type against it.
         */
        const val MSG_TYPE = "chat_vote_create"
    }

}

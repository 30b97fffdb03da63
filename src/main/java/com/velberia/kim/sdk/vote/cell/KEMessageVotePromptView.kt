/*
 * Renders a chat-list row that says who has joined a group vote, with the vote tag in the text
 * made clickable to open that vote's detail page. On bind, the row first shows text built from
 * cached member names, then replaces it each time the message's name LiveData emits. While the row
 * is on screen it listens for incoming messages, and a vote-action message for the same vote adds
 * its sender to the newest matching row in the adapter and refreshes that row. Clicks reach the
 * view through a weakly held span and the message stored in the text view's tag.
 */
package com.velberia.kim.sdk.vote.cell

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.ListAdapter
import com.velberia.kim.api.vote.model.bean.GroupVoteMsg
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.OnReceiveMessageListener
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseItemView
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgReceiveDelegate
import com.velberia.kim.kit.utils.KDateUtil
import com.velberia.kim.sdk.vote.R
import com.velberia.kim.sdk.vote.databinding.VoteChatItemPromptLayoutBinding
import com.velberia.kim.sdk.vote.message.KEMessageTypeImpl
import com.velberia.kim.sdk.vote.message.KVoteMessage
import com.velberia.kim.sdk.vote.util.VoteStatGroupUtil
import com.velberia.kim.sdk.vote.view.GroupVotePageFragment
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.sdk.login.LoginDataProvider
import java.lang.ref.WeakReference
import java.util.Locale

class KEMessageVotePromptView(
    private val binding: VoteChatItemPromptLayoutBinding
) : KIMExpMessageBaseItemView<VotePromptItem>(
    binding.root
) {
    /**
     * Kept so the previous message's LiveData can be detached when this holder is rebound;
     * otherwise an older message's names could overwrite the current row.
     */
    private var userLiveDate: LiveData<SpannableStringBuilder>? = null
    private val voteTag =
        WResourcesUtil.getString(R.string.vote_common_vote_text_span_tag)
    /**
     * One span instance is reused for every text this row shows.
     */
    private val clickableSpan = PromptVoteClickableSpan(this)

    private val receiveMessageListener = object : OnReceiveMessageListener {
        override fun onReceived(msg: KIMCoreMessage) {
            msg?.let {
                updateVoteOnNewMessage(it)
            }
        }
    }

    override fun onAppear() {
        super.onAppear()
        // Removing before adding keeps a repeated onAppear from registering the same listener
        // twice.
        KIMCoreMsgReceiveDelegate.removeOnReceiveMessageListener(receiveMessageListener)
        KIMCoreMsgReceiveDelegate.addOnReceiveMessageListener(this, receiveMessageListener)
    }

    override fun onDisappear() {
        super.onDisappear()
        KIMCoreMsgReceiveDelegate.removeOnReceiveMessageListener(receiveMessageListener)
    }

    /**
     * A visible row wraps its content; a hidden row is kept at height 1 when the vote has ended
     * and collapsed to 0 otherwise.
     */
    override fun onBindData(data: VotePromptItem, payloads: List<Any>) {
        super.onBindData(data, payloads)
        val item = data.item.message.content as? KVoteMessage
        if (item != null) {
            itemView.visibility = if (item.canShow) View.VISIBLE else View.INVISIBLE

            val param = itemView.layoutParams
            if (item.canShow) {
                param.height =
                    ViewGroup.LayoutParams.WRAP_CONTENT
                // 设置tag
                binding.tvVotedMember.tag = data.item.message
                // Shows cached names at once, so the row is not blank before the LiveData first
                // emits.
                fillCacheName(data.item.message.chatId, item)
                // Detaches the previous message's LiveData so only this message's text can land in
                // the row.
                userLiveDate?.removeObservers(this)
                userLiveDate = getSpanString(data.item.message.chatId, item)
                userLiveDate?.observe(this) {
                    if (it.isNullOrEmpty()) return@observe
                    val textStr = it.toString().lowercase(Locale.ROOT)
                    val spanStr = voteTag.lowercase(Locale.ROOT)
                    // The texts are compared in lowercase, so the tag matches regardless of case;
                    // only its last occurrence becomes clickable.
                    val lastIndex = textStr.lastIndexOf(spanStr)
                    if (lastIndex >= 0) {
                        it.setSpan(
                            clickableSpan,
                            lastIndex,
                            lastIndex + voteTag.length,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    }
                    binding.tvVotedMember.text = it
                    binding.tvVotedMember.movementMethod = LinkMovementMethod.getInstance()
                }
            } else if (item.isEnd) {
                param.height =
                    1
            } else {
                param.height =
                    0
            }
            itemView.layoutParams = param
        }
    }

    /**
     * Builds the text from cache only and marks the vote tag the same way the LiveData observer
     * does.
     */
    private fun fillCacheName(chatId: String, item: KVoteMessage) {
        val spanString = getCacheName(chatId, item)
        val textStr = spanString.toString().lowercase(Locale.ROOT)
        val spanStr = voteTag.lowercase(Locale.ROOT)
        val lastIndex = textStr.lastIndexOf(spanStr)
        if (lastIndex >= 0) {
            spanString.setSpan(
                clickableSpan,
                lastIndex,
                lastIndex + voteTag.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        binding.tvVotedMember.text = spanString
        binding.tvVotedMember.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun getCacheName(chatId: String, item: KVoteMessage): SpannableStringBuilder {
        val voteMsg = item.entity
        // For an anonymous vote only a count is shown: voteCnt 5 with 3 users in userList gives
        // "7" (5 + 3 − 1).
        if (voteMsg.isCryptonym()) {
            return SpannableStringBuilder(
                WAppRuntime.getApplication().getString(
                    R.string.vote_join_vote_count_msg_hint_text_1,
                    (voteMsg.voteCnt + item.userList.size - 1).toString()
                )
            )
        } else {
            val myId = LoginDataProvider.getUserId().toString()
            // Members missing from the group cache add an empty name between separators, and the
            // current user is shown by the localized "you" string instead of a name.
            val names = item.userList.joinToString("、") {
                val info = KIMGroupMemberManager.getInstance().getGroupMemberCache(chatId, it)
                if (info.isFilled) {
                    if (info.userInfo?.uid == myId) {
                        WAppRuntime.getApplication().getString(R.string.general_you)
                    } else {
                        info.displayName() ?: ""
                    }
                } else ""
            }
            return SpannableStringBuilder(
                WAppRuntime.getApplication().getString(
                    R.string.vote_join_vote_user_msg_hint_text,
                    names
                )
            )
        }
    }

    private fun getSpanString(chatId: String, item: KVoteMessage): LiveData<SpannableStringBuilder>? {
        return item.getUserNameListStr(chatId)
    }

    private fun gotoVoteDetail(chatId: String, voteId: Long) {
        VoteStatGroupUtil.statGotoVoteDetail("msglistvotingnotes")
        GroupVotePageFragment.gotoGroupVoteDetail(context, chatId, voteId)
    }

    /**
     * Ignores anything that is not a customized vote message or not a vote action; the content is
     * parsed into a new KVoteMessage only to read its entity.
     */
    private fun updateVoteOnNewMessage(msg: KIMCoreMessage) {
        val content = msg.content ?: return
        val map = (content as? KIMCoreCustomizeMessage) ?: return
        if (!KEMessageTypeImpl.isVoteMessage(map)) {
            return
        }
        val curVote = KVoteMessage(map.content, map.customizeType).entity
        if (curVote.isVoteAction()) {
            // Defers the adapter scan and the item refresh to the view's message queue.
            itemView.post {
                updateVoteOnNewMessage(msg, curVote)
            }
        }
    }

    private fun updateVoteOnNewMessage(
        msg: KIMCoreMessage,
        curVote: GroupVoteMsg
    ) {
        // If the bound adapter is not a ListAdapter, nothing is scanned or refreshed.
        val adapter = bindingAdapter as? ListAdapter<*, *>
        // 遍历adapter
        val positions = intArrayOf().toMutableList()
        adapter?.currentList?.let {
            // Scans from the end of the list backward and stops at the first row that is not a
            // vote prompt, so only the trailing run of prompt rows is checked.
            for (i in (it.size - 1) downTo 0) {
                val item = it[i] as? VotePromptItem ?: break
                val voteItem = item.item.message.content as? KVoteMessage ?: break
                val voteMsg = voteItem.entity
                // 处理投票消息
                if (curVote.voteId == voteMsg.voteId
                    && voteItem.canShow
                    && voteMsg.isVoteAction()
                ) {
                    // Both send times are divided by the same factor before the check; the sender
                    // is merged only when the two messages fall inside the same time group,
                    // otherwise the scan just stops.
                    if (!KDateUtil.isNeedShowTime(item.item.message.sendTime / 1_000_000, msg.sendTime / 1_000_000)) {
                        if (!voteItem.userList.contains(msg.senderUid)) {
                            // Changes the list item's userList in place, so the rebind after
                            // notifyItemChanged shows the added sender.
                            voteItem.userList.add(msg.senderUid)
                        }
                        // The scan breaks at the first match, so at most one position is recorded.
                        positions.add(i)
                    }
                    break
                }
            }
            positions.forEach { index ->
                bindingAdapter?.notifyItemChanged(index)
            }
        }

    }


    /**
     * Ignores clicks whose view has no KIMCoreMessage tag or whose message is not a vote message.
     */
    private val onClickListener: (View) -> Unit = { v ->
        (v.tag as? KIMCoreMessage)?.let { msg ->
            (msg.content as? KVoteMessage)?.let {
                gotoVoteDetail(msg.chatId, it.entity.voteId)
            }
        }
    }

    /**
     * Holds the row through a WeakReference, so a span kept by the text does not keep the row
     * alive.
     */
    class PromptVoteClickableSpan(bindViewPromptGroupVote: KEMessageVotePromptView) : ClickableSpan() {
        private val bindViewRef = WeakReference(bindViewPromptGroupVote)

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            val context = WAppRuntime.getApplication()
            ds.color =
                context.resources.getColor(R.color.kd_color_text_brand)
            // Draws the tag in the brand color without the underline ClickableSpan adds by
            // default.
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            bindViewRef.get()?.let {
                it.onClickListener(widget)
            }
        }
    }

    companion object {
        /**
         * Message type key for this prompt row.
         */
        const val MSG_TYPE = "kim-vote-prompt"
    }
}

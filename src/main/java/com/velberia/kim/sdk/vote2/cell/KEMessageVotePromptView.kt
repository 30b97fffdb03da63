/*
 * Renders the chat prompt that names the choosers of a vote and turns the vote tag word into a
 * link to the vote's detail page. On each bind, the message stored in the text view's tag decides
 * whether a refresh is needed. When it is, text built from cached group members is shown at once
 * and then replaced when the LiveData of group members emits. Names are capped by length; when
 * some are cut, the text switches to a form with a count, taken as the larger of VoteCountCache
 * and the message's own count. Clicks go through a weakly held span back to this view, which reads
 * the message from the same tag.
 */
package com.velberia.kim.sdk.vote2.cell

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseItemView
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.sdk.vote2.R
import com.velberia.kim.sdk.vote2.databinding.Vote2ChatItemPromptLayoutBinding
import com.velberia.kim.sdk.vote2.model.bean.KVote2Message
import com.velberia.kim.sdk.vote2.util.VoteStatGroupUtil
import com.velberia.kim.sdk.vote2.view.GroupVotePageFragment
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.sdk.login.LoginDataProvider
import java.lang.ref.WeakReference

class KEMessageVotePromptView(
    val binding: Vote2ChatItemPromptLayoutBinding
) : KIMExpMessageBaseItemView<VotePromptItem>(binding.root) {

    companion object {
        const val MSG_TYPE = "chat_vote_notify"
    }

    /**
     * Holds the view weakly, so a span still held by some text does not keep the view alive; once
     * the view is collected, clicks do nothing.
     */
    class PromptVoteClickableSpan(bindViewPromptGroupVote: KEMessageVotePromptView) :
        ClickableSpan() {
        private val bindViewRef = WeakReference(bindViewPromptGroupVote)
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = WAppRuntime.getApplication().resources.getColor(R.color.kd_color_text_brand)
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            bindViewRef.get()?.let {
                it.onClickListener.invoke(widget)
            }
        }
    }

    /**
     * The LiveData currently observed for this item; its observers are removed before a new one is
     * attached, so an older bind cannot overwrite newer text.
     */
    private var userLiveDate: LiveData<SpannableStringBuilder>? = null
    /**
     * Localized word that becomes the link; it is matched case-insensitively, and only its last
     * occurrence in the prompt text is linked.
     */
    private val voteTag: String = WResourcesUtil.getString(R.string.vote2_common_vote_text_span_tag)

    private val clickableSpan = PromptVoteClickableSpan(this)

    /**
     * The clicked widget is tvVotedMember, whose tag onBindData sets to the bound message; any
     * other tag, or content that is not a KVote2Message, is ignored.
     */
    private val onClickListener: (View) -> Unit = { v ->
        val message = v.tag
        if (message is KIMCoreMessage) {
            (message.content as? KVote2Message)?.let {
                gotoVoteDetail(message.assumeId, message.chatId, it.voteId)
            }
        }
    }

    override fun onAppear() {
        super.onAppear()
    }

    override fun onDisappear() {
        super.onDisappear()
    }

    override fun onBindData(data: VotePromptItem, payloads: List<Any>) {
        super.onBindData(data, payloads)
        (data.item.message.content as? KVote2Message)?.let {
            // Compares against the message saved on the previous bind, so rebinding the same vote
            // with an unchanged or lower count leaves the text untouched.
            if (checkNeedUpdate(binding.tvVotedMember.tag as? KIMCoreMessage, it)) {
                // Restores visibility and a wrap-content height; the edited params are assigned
                // back after the observer is set up, which requests a new layout.
                itemView.visibility = View.VISIBLE
                val layoutParams = itemView.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

                //保存item信息。
                binding.tvVotedMember.tag = data.item.message
                //填一遍缓存名
                val chatId = data.item.message.chatId
                //让旧数据消失
                fillCacheName(chatId, data.item.message, it)
                // Order matters: the cached text is already showing, then the old observer is
                // dropped before the new LiveData is observed, so only the latest bind's result
                // reaches the view.
                userLiveDate?.removeObservers(this)
                userLiveDate = getSpanString(chatId, data.item.message, it)
                userLiveDate?.observe(this) {
                    // An empty result, which is what a missing or empty member list yields, is
                    // ignored, so the cached-name text stays on screen.
                    if (!it.isNullOrEmpty()) {
                        val lowerContent = it.toString().lowercase()
                        val voteStr = voteTag.lowercase()
                        // Example: a tag of length 4 found at index 10 of the lowercased text gets
                        // a span covering 10 to 14 of the original builder.
                        val lastIndexOf: Int = lowerContent.lastIndexOf(voteStr)
                        if (lastIndexOf >= 0) {
                            it.setSpan(
                                clickableSpan,
                                lastIndexOf,
                                voteTag.length + lastIndexOf,
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                        }
                        binding.tvVotedMember.text = it
                        binding.tvVotedMember.movementMethod = LinkMovementMethod.getInstance()
                    }
                }
                itemView.layoutParams = layoutParams
            }
        }
    }

    // Skips the refresh only when the same vote arrives without a higher count.
    private fun checkNeedUpdate(lastMsg: KIMCoreMessage?, newMsg: KVote2Message) : Boolean{
        // A missing previous message, or one whose content is not a KVote2Message, forces a
        // refresh. Example: the same voteId with stored count 3 and new count 3 is skipped; a new
        // count of 4, a different voteId, or a null voteInfo on either side refreshes.
        return with((lastMsg?.content as? KVote2Message) ?: return true) {
            !(voteId == newMsg.voteId
                    && voteInfo != null
                    && newMsg.voteInfo != null
                    && newMsg.voteInfo!!.count <= voteInfo!!.count)
        }
    }

    /**
     * Builds the text synchronously from the member cache so something is shown before the
     * LiveData emits, linking the last tag occurrence the same way the observer does.
     */
    private fun fillCacheName(chatId: String, coreMsg: KIMCoreMessage, item: KVote2Message) {
        val cacheName: SpannableStringBuilder = getCacheName(chatId, coreMsg, item)
        val contentStr = cacheName.toString().lowercase()
        val lastIndexOf = contentStr.lastIndexOf(voteTag.lowercase())
        if (lastIndexOf >= 0) {
            cacheName.setSpan(clickableSpan, lastIndexOf, voteTag.length + lastIndexOf, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        binding.tvVotedMember.text = cacheName
        binding.tvVotedMember.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun getCacheName(
        chatId: String,
        coreMsg: KIMCoreMessage,
        item: KVote2Message
    ): SpannableStringBuilder {
        if (item.isCryptonym()) {
            return getCryptonymPrompt(item)
        }
        // Each member's uid is compared with this, so the current user is shown with the
        // general_you string instead of a name.
        val currentUserId = "${LoginDataProvider.getUserId()}"
        val mergedVoteStr: SpannableStringBuilder = (item.voteInfo?.choosers?.map { selectedId ->
            val gm =
                KIMGroupMemberManager.getInstance().getGroupMemberCache(chatId, "$selectedId")
            // A member whose cache entry is not filled contributes an empty name, which still
            // takes a slot in the joined list but adds nothing to the length cap.
            var displayName = ""
            if (gm.isFilled) {
                val uid: String? = gm.userInfo?.uid
                displayName = if (uid == currentUserId) {
                    WAppRuntime.getApplication().getString(R.string.general_you)
                } else {
                    gm.displayName() ?: ""
                }
            }
            return@map displayName
        } ?: emptyList()).let { getMergedVoteStr(it, getRightVoteCount(coreMsg, item)) }
        return mergedVoteStr
    }

    /**
     * Example: a cached count of 5 and a message count of 3 give 5; a missing cache entry or a
     * null voteInfo counts as 0.
     */
    private fun getRightVoteCount(coreMsg: KIMCoreMessage, item: KVote2Message): Int {
        val msgId = coreMsg.msgId ?: ""
        val cachedVoteCount = VoteCountCache.get(msgId)
        val currentVoteCount = item.voteInfo?.count ?: 0
        return maxOf(cachedVoteCount, currentVoteCount)
    }

    private fun getSpanString(
        chatId: String,
        coreMsg: KIMCoreMessage,
        item: KVote2Message
    ): LiveData<SpannableStringBuilder> {
        return getUserNameListStr(item, chatId, coreMsg)
    }

    /**
     * Formats only voteCnt into the count hint, with no names.
     */
    private fun getCryptonymPrompt(msg: KVote2Message): SpannableStringBuilder {
        val res = SpannableStringBuilder(
            WAppRuntime.getApplication()
                .getString(R.string.vote2_join_vote_count_msg_hint_text, "${msg.voteCnt}")
        )
        return res
    }

    private fun getUserNameListStr(
        item: KVote2Message,
        chatId: String,
        coreMsg: KIMCoreMessage
    ): LiveData<SpannableStringBuilder> {
        // Returns an already set LiveData, so the observer receives the count prompt as soon as it
        // is attached.
        if (item.isCryptonym()) {
            return MutableLiveData(getCryptonymPrompt(item))
        }
        // Chooser ids are passed as strings; every emission of the mapped LiveData rebuilds the
        // names with the vote count read at that moment.
        val memberList = KIMGroupMemberManager.getInstance().getGroupMemberList(
            chatId, item.voteInfo?.choosers?.map { "$it" } ?: emptyList()
        )
        val selfId = "${LoginDataProvider.getUserId()}"
        val selfStr = WAppRuntime.getApplication().getString(R.string.general_you)
        return Transformations.map(memberList) {
            if (it.isNullOrEmpty()) {
                return@map SpannableStringBuilder("")
            }
            val mergedVoteStr: SpannableStringBuilder = it.map { gm ->
                val id = gm?.userInfo?.uid
                val displayName = if (id == selfId) {
                    selfStr
                } else {
                    gm?.displayName() ?: ""
                }
                displayName
            }.let { list -> getMergedVoteStr(list, getRightVoteCount(coreMsg, item)) }
            return@map mergedVoteStr
        }
    }

    /**
     * Keeps names while the running total of their lengths stays at or below 50, and separators
     * are not counted. Example: names of 20, 20 and 15 characters give totals of 20, 40 and 55, so
     * two are kept and the count form is used. An empty list keeps all zero names and uses the
     * names-only form.
     */
    private fun getMergedVoteStr(
        list: List<String>,
        voteCount: Int
    ): SpannableStringBuilder {
        val letterCount = 50
        var temp = 0
        var selectTempList = mutableListOf<String>()
        for (str: String in list) {
            temp += str.length
            if (temp > letterCount) {
                break
            }
            selectTempList.add(str)
        }
        val selectVoteUserNames = selectTempList.joinToString("、")
        return if (list.size == selectTempList.size) {
            SpannableStringBuilder(
                WResourcesUtil.getString(
                    R.string.vote2_join_vote_user_msg_hint_text,
                    selectVoteUserNames
                )
            )
        } else {
            SpannableStringBuilder(
                WResourcesUtil.getString(
                    R.string.vote2_join_vote_user_count_msg_hint_text,
                    selectVoteUserNames, voteCount.toString()
                )
            )
        }
    }

    private fun gotoVoteDetail(
        assumerId: String,
        chatId: String,
        voteId: Long
    ) {
        // Records the stat event before navigating to the detail page.
        VoteStatGroupUtil.statGotoVoteDetail(
            "msglistvotingnotes"
        )
        GroupVotePageFragment.gotoGroupVoteDetail(context, assumerId, chatId, voteId)
    }

}

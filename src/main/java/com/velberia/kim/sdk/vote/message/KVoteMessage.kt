/*
 * Holds a vote's custom content with its JSON already parsed into a GroupVoteMsg, plus mutable
 * display state set by callers. getUserNameListStr builds the "who joined" text as observable
 * data: for anonymous votes it is a fixed count, and otherwise it follows the group-member lookup
 * for userList.
 */
package com.velberia.kim.sdk.vote.message

import android.text.SpannableStringBuilder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.velberia.kim.api.vote.model.bean.GroupVoteMsg
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.sdk.vote.R
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.sdk.login.LoginDataProvider

class KVoteMessage(content: String, customizeType: String) : KIMCoreCustomizeMessage(content, customizeType) {
    /**
     * Parsing happens in the constructor, so malformed content that makes fromJson return null
     * throws here, when the message is built.
     */
    val entity: GroupVoteMsg = WJsonUtil.fromJson(content, GroupVoteMsg::class.java)!!
    /**
     * Ids read by getUserNameListStr; it reads them at the moment it is called, so later changes
     * to this list do not reach data it has already returned.
     */
    var userList: MutableList<String> = ArrayList()
    var canShow = false
    var isEnd: Boolean = false

    fun getUserNameListStr(chatId: String): LiveData<SpannableStringBuilder> {
        // The anonymous case shows only a count, voteCnt + userList.size - 1; for example, voteCnt
        // 3 with 2 listed users gives "4". This branch is computed once, so it never updates
        // afterwards.
        val res: LiveData<SpannableStringBuilder> = if (entity.isCryptonym()) {
            MutableLiveData(
                SpannableStringBuilder(
                    WAppRuntime.getApplication().getString(R.string.vote_join_vote_count_msg_hint_text_1, (entity.voteCnt + userList.size - 1).toString())
                )
            )
        } else {
            val context = WAppRuntime.getApplication()
            val userIds = userList
            val memberList = KIMGroupMemberManager.getInstance().getGroupMemberList(chatId, userIds)
            val mid = LoginDataProvider.getUserId().toString()
            val youText = context.getString(R.string.general_you)
            // The mapping runs again on each emission of the member list, so names update as
            // member data arrives.
            Transformations.map(memberList) { users ->
                if (users.isNullOrEmpty()) {
                    // Both a null and an empty member list give an empty text rather than the hint
                    // with no names.
                    SpannableStringBuilder("")
                } else {
                    // the current user is shown as "you" instead of their display name
                    val userNames = users.joinToString("、") { member ->
                        if (member?.userInfo?.uid == mid) youText else member?.displayName() ?: ""
                    }
                    SpannableStringBuilder(context.getString(R.string.vote_join_vote_user_msg_hint_text, userNames))
                }
            }
        }
        return res
    }
}

/*
 * Reports analytics events for group chat votes: shows and clicks on the message card, on the
 * detail page and in the create flow. Most reporters start from getGroupVoteStatMap, which fills a
 * fresh map with the hashed chat id, vote id, chat type, option type, voting type and option
 * count. They then add page and operate values and send the map with StatManager.
 * statGotoVoteDetail stages a "from" source in StatBridgeManager, which the detail and create
 * reporters read back into their maps.
 */
package com.velberia.kim.sdk.vote2.util

import com.velberia.kim.sdk.vote2.model.bean.KVote2Message
import com.velberia.kim.sdk.vote.stat.ChatVoteFrom
import com.velberia.kim.sdk.vote2.view.GroupVotePageFragment
import com.velberia.kim.sdk.vote2.viewmodel.GroupVotePageViewModel
import com.norvavio.stat.StatManager
import com.norvavio.statbridge.StatBridgeManager
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.sdk.login.LoginDataProvider
import kotlin.jvm.JvmStatic

object VoteStatGroupUtil {
    private const val EVENT_NAME_CHAT_VOTE_SHOW = "chat_vote_show"
    /**
     * Holds the same string as StatConst.EVENT_NAME_CHAT_VOTE_CLICK, kept as a private copy.
     */
    private const val EVENT_NAME_CHAT_VOTE_CLICK = "chat_vote_click"
    private const val EVENT_NAME_CHAT_CHATTOOL_ADD_CLICK = "chat_chattool_add_click"

    /**
     * Attribute key for the chat type; getGroupVoteStatMap always writes "2" under it.
     */
    private const val CHAT_VOTE_CHAT_TYPE_NAME = "chattype"
    private const val ATTR_FUNCTION = "function"
    private const val ADD_FUNCTION_CREATE_VOTE = "create_vote"
    private const val ATTR_CHAT_VOTE_CHATID = "chat_id"
    private const val ATTR_CHAT_VOTE_VOTEID = "vote_id"
    private const val ATTR_CHAT_VOTE_OPTIONNUM = "optionnum"


    /**
     * Records a confirmed vote creation as a confirmvote click on the create page.
     */
    @JvmStatic
    internal fun statCreateVoteClick(kVote2Message: KVote2Message, chatId: String) {
        val groupVoteStatMap = getGroupVoteStatMap(kVote2Message, chatId)
        groupVoteStatMap[ChatVoteOperate.NAME] = ChatVoteOperate.CONFIRM_VOTE
        groupVoteStatMap[ChatVotePages.NAME] = ChatVotePages.CREATE_VOTE

        // from
        val trackTagKeyValueByEventName =
            StatBridgeManager.getInstance().getTrackTagKeyValueByEventName(
                EVENT_NAME_CHAT_VOTE_CLICK, *arrayOf("from")
            )
        // The staged tags are copied after the page and operate values, so a staged key with the
        // same name replaces them.
        trackTagKeyValueByEventName.forEach {
            groupVoteStatMap[it.key] = it.value
        }

        StatManager.instance().event(EVENT_NAME_CHAT_VOTE_CLICK, groupVoteStatMap)
    }

    /**
     * Unlike the other reporters, this returns the map it sent so the caller can reuse the
     * attributes. The page value is written after the staged tags, so they cannot replace it.
     */
    @JvmStatic
    internal fun statVoteDetailShow(
        groupVoteDetail: GroupVotePageViewModel.GroupVoteDetail,
        groupVotePageFragment: GroupVotePageFragment,
    ): MutableMap<String, String> {
        val groupVoteStatMap = getGroupVoteStatMap(
            groupVoteDetail.kVote2Message,
            groupVotePageFragment.getChatId()
        )

        val trackTagKeyValueByEventName =
            StatBridgeManager.getInstance().getTrackTagKeyValueByEventName(
                EVENT_NAME_CHAT_VOTE_SHOW, *arrayOf("from")
            )
        trackTagKeyValueByEventName.forEach {
            groupVoteStatMap[it.key] = it.value
        }

        groupVoteStatMap[ChatVotePages.NAME] = ChatVotePages.VOTING_DETAIL
        StatManager.instance().event(EVENT_NAME_CHAT_VOTE_SHOW, groupVoteStatMap)
        return groupVoteStatMap
    }

    /**
     * Reports a send click on the detail page; no staged "from" tag is read for this event.
     */
    @JvmStatic
    internal fun statVoteDetailSendClick(kVote2Message: KVote2Message, chatId: String) {
        val groupVoteStatMap = getGroupVoteStatMap(kVote2Message, chatId)
        groupVoteStatMap[ChatVoteOperate.NAME] = ChatVoteOperate.SEND_VOTING
        groupVoteStatMap[ChatVotePages.NAME] = ChatVotePages.VOTING_DETAIL
        StatManager.instance().event(EVENT_NAME_CHAT_VOTE_CLICK, groupVoteStatMap)
    }

    @JvmStatic
    internal fun statVoteDetailClick(
        kVote2Message: KVote2Message,
        chatId: String,
    ) {
        val groupVoteStatMap = getGroupVoteStatMap(kVote2Message, chatId)
        groupVoteStatMap[ChatVotePages.NAME] = ChatVotePages.VOTING_DETAIL

        // Operate is startvoting only when the current user has not voted and the vote has not
        // expired. A user who already voted, or any expired vote, gives votingdetail instead.
        if (!kVote2Message.isUserVoted(LoginDataProvider.getUserId()) && !kVote2Message.isVoteExpired()
        ) {
            groupVoteStatMap[ChatVoteOperate.NAME] = ChatVoteOperate.START_VOTING
        } else {
            groupVoteStatMap[ChatVoteOperate.NAME] = ChatVoteOperate.VOTING_DETAIL
        }


        // from
        val trackTagKeyValueByEventName =
            StatBridgeManager.getInstance().getTrackTagKeyValueByEventName(
                EVENT_NAME_CHAT_VOTE_CLICK, *arrayOf("from")
            )
        trackTagKeyValueByEventName.forEach {
            groupVoteStatMap[it.key] = it.value
        }

        StatManager.instance().event(EVENT_NAME_CHAT_VOTE_CLICK, groupVoteStatMap)
    }

    /**
     * Reports a card show keyed by chat and vote. For chat abc and vote 42, the identity is
     * "abc+42", and nothing is sent when StatBridgeManager already holds that record tag.
     */
    @JvmStatic
    fun statVoteCardShow(kVote2Message: KVote2Message, chatId: String) {
        val identity = chatId + "+" + kVote2Message.voteId
        if (!StatBridgeManager.getInstance().recordTagIsExisted(identity)) {
            val groupVoteStatMap = getGroupVoteStatMap(kVote2Message, chatId)
            groupVoteStatMap[ChatVotePages.NAME] = ChatVotePages.VOTING_CARD
            groupVoteStatMap["from"] = "msglistvotingcard"
            StatManager.instance().event(EVENT_NAME_CHAT_VOTE_SHOW, groupVoteStatMap)
            // The tag is stored after the event is sent, so later shows of the same card are
            // skipped while the tag stays recorded.
            StatBridgeManager.getInstance().putRecordTag(identity)
        }
    }

    /**
     * No staged tag is read here. "from" is set to msglistvotingcard only in the votingdetail
     * branch, so startvoting clicks carry no "from" at all.
     */
    @JvmStatic
    fun statVoteCardClick(kVote2Message: KVote2Message, chatId: String) {
        val groupVoteStatMap = getGroupVoteStatMap(kVote2Message, chatId)
        if (!kVote2Message.isUserVoted(LoginDataProvider.getUserId()) && !kVote2Message.isVoteExpired()
        ) {
            groupVoteStatMap[ChatVoteOperate.NAME] = ChatVoteOperate.START_VOTING
        } else {
            groupVoteStatMap[ChatVoteOperate.NAME] = ChatVoteOperate.VOTING_DETAIL
            groupVoteStatMap["from"] = "msglistvotingcard"
        }

        groupVoteStatMap[ChatVotePages.NAME] = ChatVotePages.VOTING_CARD
        StatManager.instance().event(EVENT_NAME_CHAT_VOTE_CLICK, groupVoteStatMap)
    }

    /**
     * Builds its own map instead of using getGroupVoteStatMap, so chat type, option type, voting
     * type and option count are absent. The vote id arrives already as a string.
     */
    @JvmStatic
    fun statVoteAsstClick(chatId: String, voteId: String) {
        val statMap: MutableMap<String, String> = HashMap()
        val encodeChatId = WMD5Util.encode(chatId)
        statMap[ATTR_CHAT_VOTE_CHATID] = encodeChatId
        statMap[ATTR_CHAT_VOTE_VOTEID] = voteId

        statMap["from"] = "votingasst"
        statMap[ChatVotePages.NAME] = ChatVotePages.VOTING_CARD

        StatManager.instance().event(EVENT_NAME_CHAT_VOTE_CLICK, statMap)
    }

    /**
     * Stages the same "from" value for both the show and the click event names, so the detail
     * reporters that read staged tags carry it into their maps.
     */
    @JvmStatic
    fun statGotoVoteDetail(@ChatVoteFrom from: String) {
        val target = listOf(
            Triple(EVENT_NAME_CHAT_VOTE_SHOW, "from", from),
            Triple(EVENT_NAME_CHAT_VOTE_CLICK, "from", from)
        )
        target.forEach {
            StatBridgeManager.getInstance()
                .putEventNameTrackTag(it.first, it.second, it.third.toString())
        }
    }


    /**
     * Derives the option type from isMultiChose, the voting type from isCryptonym and the option
     * count from selections, using 0 when selections is null. For example, a multi-choice
     * anonymous vote with 3 selections gives multiple, anonymous and "3".
     */
    private fun getGroupVoteStatMap(
        kVote2Message: KVote2Message,
        chatId: String,
    ): MutableMap<String, String> {
        return getGroupVoteStatMap(
            chatId,
            kVote2Message.voteId,
            if (kVote2Message.isMultiChose()) ChatVoteOptionTypes.MULTIPLE else ChatVoteOptionTypes.SINGLE,
            if (kVote2Message.isCryptonym()) ChatVoteVotingTypes.ANONYMOUS
            else ChatVoteVotingTypes.NONANONYMOUS,
            kVote2Message.selections?.size ?: 0
        )
    }

    /**
     * The chat id is hashed with WMD5Util before it is stored, while the vote id is written as its
     * decimal string.
     */
    private fun getGroupVoteStatMap(
        chatId: String,
        voteId: Long,
        @ChatVoteOptionTypes optionType: String,
        @ChatVoteVotingTypes votingType: String,
        optionnum: Int,
    ): MutableMap<String, String> {
        val statMap: MutableMap<String, String> = HashMap()
        val encodeChatId = WMD5Util.encode(chatId)
        statMap[ATTR_CHAT_VOTE_CHATID] = encodeChatId
        statMap[ATTR_CHAT_VOTE_VOTEID] = voteId.toString()

        // Always the group value, written as text; it equals ChatVoteChatType.GROUP.
        statMap[CHAT_VOTE_CHAT_TYPE_NAME] = "2"
        statMap[ChatVoteOptionTypes.NAME] = optionType
        statMap[ChatVoteVotingTypes.NAME] = votingType
        statMap[ATTR_CHAT_VOTE_OPTIONNUM] = optionnum.toString()

        return statMap
    }

    /**
     * Chat type codes: GROUP is 2, matching the literal written by getGroupVoteStatMap, and
     * PRIVATE is 1.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ChatVoteChatType {
        companion object {
            const val GROUP: Int = 0x00000002


            const val PRIVATE: Int = 0x00000001
        }
    }


    /**
     * Key and values for the page an event is reported from.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ChatVotePages {
        companion object {
            const val NAME: String = "pages"
            const val VOTING_DETAIL: String = "votingdetail"
            const val VOTING_CARD: String = "votingcard"
            const val CREATE_VOTE: String = "creatvote"
        }
    }

    /**
     * Key and values for the user action. VOTING_DETAIL shares its string with
     * ChatVotePages.VOTING_DETAIL but is stored under the operate key.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ChatVoteOperate {
        companion object {
            const val NAME: String = "operate"
            const val VOTING_DETAIL: String = "votingdetail"
            const val START_VOTING: String = "startvoting"
            const val SEND_VOTING: String = "sendvoting"
            const val CONFIRM_VOTE: String = "confirmvote"
        }
    }

    /**
     * Key and values for single-choice versus multi-choice votes, chosen by isMultiChose.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ChatVoteOptionTypes {
        companion object {
            const val NAME: String = "optiontypes"
            const val SINGLE: String = "single"
            const val MULTIPLE: String = "multiple"
        }
    }

    /**
     * Key and values for anonymous versus named voting, chosen by isCryptonym.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ChatVoteVotingTypes {
        companion object {
            const val NAME: String = "votingtypes"
            const val NONANONYMOUS: String = "nonanonymous"
            const val ANONYMOUS: String = "anonymous"
        }
    }

    /**
     * 创建群聊投票
     */
    fun trackingCreateVote() {
        // Sent as a chat tool add click with function=create_vote and no chat or vote attributes.
        val target = mapOf(
            ATTR_FUNCTION to ADD_FUNCTION_CREATE_VOTE
        )
        StatManager.instance().event(EVENT_NAME_CHAT_CHATTOOL_ADD_CLICK, target)
    }


    const val TAG = "Vote"
}

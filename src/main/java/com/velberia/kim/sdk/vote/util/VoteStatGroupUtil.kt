/*
 * Builds attribute maps for group vote statistics and sends them through StatManager as show or
 * click events. Most reporters start from getGroupVoteStatMap, which fills the hashed chat id,
 * vote id, chat type, option type, voting type and option count, and then add the page and
 * operation keys for their screen. statGotoVoteDetail stores a from tag under both event names in
 * StatBridgeManager. The detail-show, detail-click and create-vote reporters copy that tag back,
 * so statGotoVoteDetail must run first for from to appear. Card exposure is reported once per chat
 * and vote through a record tag.
 */
package com.velberia.kim.sdk.vote.util

import androidx.annotation.IntDef
import androidx.annotation.StringDef
import com.velberia.kim.api.vote.model.bean.GroupVoteMsg
import com.velberia.kim.sdk.vote.stat.ChatVoteFrom
import com.velberia.kim.sdk.vote.view.GroupVotePageFragment
import com.velberia.kim.sdk.vote.viewmodel.GroupVotePageViewModel
import com.norvavio.stat.StatManager
import com.norvavio.statbridge.StatBridgeManager
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.sdk.login.LoginDataProvider
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.jvm.JvmStatic

/**
 * 群聊投票统计上报
 */
internal object VoteStatGroupUtil {
    const val TAG = "Vote"
    private const val ATTR_CHAT_VOTE_VOTEID = "vote_id"
    private const val ATTR_CHAT_VOTE_CHATID = "chat_id"
    private const val ATTR_CHAT_VOTE_OPTIONNUM = "optionnum"
    private const val CHAT_VOTE_CHAT_TYPE_NAME = "chattype"
    /**
     * Event names; the click name has the same value as StatConst.EVENT_NAME_CHAT_VOTE_CLICK, so
     * both refer to the same event.
     */
    private const val EVENT_NAME_CHAT_VOTE_SHOW = "chat_vote_show"
    private const val EVENT_NAME_CHAT_VOTE_CLICK = "chat_vote_click"

    /**
     * 入口 共通上报
     */
    @JvmStatic
    fun statGotoVoteDetail(@ChatVoteFrom from: String) {
        // Both events are tagged because statVoteDetailShow reads the tag under the show event,
        // while statVoteDetailClick and statCreateVoteClick read it under the click event.
        listOf(EVENT_NAME_CHAT_VOTE_SHOW, EVENT_NAME_CHAT_VOTE_CLICK).apply {
            forEach {
                StatBridgeManager.getInstance().putEventNameTrackTag(it, "from", from)
            }
        }
    }

    /**
     * 群聊 投票详情
     */
    @JvmStatic
    internal fun statVoteDetailShow(groupVoteDetail: GroupVotePageViewModel.GroupVoteDetail, fragment: GroupVotePageFragment): Map<String, String> {
        // Starts from the shared vote attributes, taking the chat id from the fragment rather than
        // the message.
        val attrMap = getGroupVoteStatMap(groupVoteDetail.groupVoteMsg, fragment.chatId)
        // 获取入口
        StatBridgeManager.getInstance().getTrackTagKeyValueByEventName(EVENT_NAME_CHAT_VOTE_SHOW, "from").apply {
            forEach() {
                // Every stored tag entry is copied, overwriting any key already set; the pages
                // value set below then overwrites any tag named pages.
                attrMap[it.key] = it.value
            }
        }
        // 投票详情页面
        attrMap[ChatVotePages.NAME] = ChatVotePages.VOTING_DETAIL
        StatManager.instance().event(EVENT_NAME_CHAT_VOTE_SHOW, attrMap)
        // Returns the same mutable map that was reported, copied tags included.
        return attrMap
    }

    /**
     * Reports the send action on the detail page; unlike the other detail reporters it copies no
     * stored entry tag.
     */
    @JvmStatic
    internal fun statVoteDetailSendClick(groupVoteMsg: GroupVoteMsg, chatId: String) {
        val attrMap = getGroupVoteStatMap(groupVoteMsg, chatId)
        attrMap[ChatVoteOperate.NAME] = ChatVoteOperate.SEND_VOTING // 发起投票
        attrMap[ChatVotePages.NAME] = ChatVotePages.VOTING_DETAIL
        StatManager.instance().event(EVENT_NAME_CHAT_VOTE_CLICK, attrMap)
    }

    @JvmStatic
    internal fun statVoteDetailClick(groupVoteMsg: GroupVoteMsg, chatId: String) {
        val attrMap = getGroupVoteStatMap(groupVoteMsg, chatId)
        attrMap[ChatVotePages.NAME] = ChatVotePages.VOTING_DETAIL

        // A user who has already voted, or any expired vote, can only view results, so the click
        // counts as view-detail; otherwise it counts as start-voting.
        if (groupVoteMsg.isUserVoted(LoginDataProvider.getUserId()) || groupVoteMsg.isVoteExpired()) {
            // 查看投票
            attrMap[ChatVoteOperate.NAME] = ChatVoteOperate.VOTING_DETAIL
        } else {
            // 开始投票
            attrMap[ChatVoteOperate.NAME] = ChatVoteOperate.START_VOTING
        }

        // 获取入口
        StatBridgeManager.getInstance().getTrackTagKeyValueByEventName(EVENT_NAME_CHAT_VOTE_CLICK, "from").apply {
            // Copied after operate and pages are set, so a tag with either key would replace them.
            forEach() {
                attrMap[it.key] = it.value
            }
        }

        StatManager.instance().event(EVENT_NAME_CHAT_VOTE_CLICK, attrMap)
    }

    /**
     * 投票卡片曝光
     */
    @JvmStatic
    fun statVoteCardShow(groupVoteMsg: GroupVoteMsg, chatId: String) {
        // One key per chat and vote: for example, chat g1 with vote 42 gives g1+42, so a card that
        // is already recorded is not reported again.
        val recordTag = "$chatId+${groupVoteMsg.voteId}"
        val isExisted = StatBridgeManager.getInstance().recordTagIsExisted(recordTag)
        if (!isExisted) {
            val attrMap = getGroupVoteStatMap(groupVoteMsg, chatId)
            attrMap["from"] = "msglistvotingcard"
            attrMap[ChatVotePages.NAME] = ChatVotePages.VOTING_CARD
            StatManager.instance().event(EVENT_NAME_CHAT_VOTE_SHOW, attrMap)
            // Recorded only after the event is sent.
            StatBridgeManager.getInstance().putRecordTag(recordTag)
        }
    }

    /**
     * 投票卡片点击统计
     */
    @JvmStatic
    fun statVoteCardClick(groupVoteMsg: GroupVoteMsg, chatId: String) {
        val attrMap = getGroupVoteStatMap(groupVoteMsg, chatId)
        // Same view-or-vote decision as statVoteDetailClick, but the from key is set only on the
        // view branch, so a start-voting card click carries no from.
        if (groupVoteMsg.isUserVoted(LoginDataProvider.getUserId()) || groupVoteMsg.isVoteExpired()) {
            // 查看投票
            attrMap[ChatVoteOperate.NAME] = ChatVoteOperate.VOTING_DETAIL
            attrMap["from"] = "msglistvotingcard"
        } else {
            // 开始投票
            attrMap[ChatVoteOperate.NAME] = ChatVoteOperate.START_VOTING
        }
        attrMap[ChatVotePages.NAME] = ChatVotePages.VOTING_CARD

        StatManager.instance().event(EVENT_NAME_CHAT_VOTE_CLICK, attrMap)
    }

    /**
     * Reports a card click from the vote assistant with only the ids, the entry and the page; chat
     * type, option type, voting type and option count are left out, and voteId is sent as the
     * string it arrives as.
     */
    @JvmStatic
    fun statVoteAsstClick(chatId: String, voteId: String) {
        val attrMap = HashMap<String, String>()
        // The chat id goes through WMD5Util.encode, as in getGroupVoteStatMap.
        attrMap[ATTR_CHAT_VOTE_CHATID] = (WMD5Util.encode(chatId)) //群id
        attrMap[ATTR_CHAT_VOTE_VOTEID] = (voteId) //投票id
        attrMap["from"] = "votingasst"
        attrMap[ChatVotePages.NAME] = ChatVotePages.VOTING_CARD
        StatManager.instance().event(EVENT_NAME_CHAT_VOTE_CLICK, attrMap)
    }

    /**
     * 群聊 创建投票
     */
    @JvmStatic
    internal fun statCreateVoteClick(groupVoteMsg: GroupVoteMsg, chatId: String) {
        // Reports confirming a new vote on the create page, then copies the stored entry tags over
        // the map before sending.
        val attrMap = getGroupVoteStatMap(groupVoteMsg, chatId)
        attrMap[ChatVoteOperate.NAME] = ChatVoteOperate.CONFIRM_VOTE
        attrMap[ChatVotePages.NAME] = ChatVotePages.CREATE_VOTE
        // 获取入口
        StatBridgeManager.getInstance().getTrackTagKeyValueByEventName(EVENT_NAME_CHAT_VOTE_CLICK, "from").apply {
            forEach() {
                attrMap[it.key] = it.value
            }
        }
        StatManager.instance().event(EVENT_NAME_CHAT_VOTE_CLICK, attrMap)
    }

    /**
     * Derives the typed attributes from the message. The multi-choice and anonymous flags pick the
     * option and voting type strings, and a null selection list counts as zero options; for
     * example, three selections give optionnum 3.
     */
    private fun getGroupVoteStatMap(groupVoteMsg: GroupVoteMsg, chatId: String) = getGroupVoteStatMap(
        chatId = chatId,
        voteId = groupVoteMsg.voteId,
        optionType = if (groupVoteMsg.isMultiChose()) {
            ChatVoteOptionTypes.MULTIPLE
        } else {
            ChatVoteOptionTypes.SINGLE
        },
        votingType = if (groupVoteMsg.isCryptonym()) {
            ChatVoteVotingTypes.ANONYMOUS
        } else {
            ChatVoteVotingTypes.NONANONYMOUS
        },
        optionnum = groupVoteMsg.selections?.size ?: 0
    )

    /**
     * Builds a fresh HashMap for each report, so callers may add keys without affecting one
     * another.
     */
    private fun getGroupVoteStatMap(
        chatId: String,
        voteId: Long,
        @ChatVoteOptionTypes optionType: String,
        @ChatVoteVotingTypes votingType: String,
        optionnum: Int
    ): MutableMap<String, String> {
        val attrMap = HashMap<String, String>()
        // Only the WMD5Util.encode value of the chat id is stored, not the raw id.
        attrMap[ATTR_CHAT_VOTE_CHATID] = (WMD5Util.encode(chatId)) //群id
        attrMap[ATTR_CHAT_VOTE_VOTEID] = voteId.toString() //投票id
        // Always the group type, sent as the string 2.
        attrMap[CHAT_VOTE_CHAT_TYPE_NAME] = ChatVoteChatType.GROUP.toString() //会话类型
        attrMap[ChatVoteOptionTypes.NAME] = optionType //投票类型
        attrMap[ChatVoteVotingTypes.NAME] = votingType //投票类型
        attrMap[ATTR_CHAT_VOTE_OPTIONNUM] = optionnum.toString() //选项个数
        return attrMap
    }

    @Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
    @Retention(AnnotationRetention.RUNTIME)
    @StringDef(
        value = [
            ChatVoteOperate.NAME,
        ]
    )
    /**
     * These annotation classes act as namespaces: NAME is the attribute key and the other
     * constants are the values written under it.
     */
    annotation class ChatVoteOperate {
        companion object {
            const val NAME = "operate" //操作行为
            const val CONFIRM_VOTE = "confirmvote" //确定创建投票
            const val SEND_VOTING = "sendvoting" //发起投票
            const val VOTING_DETAIL = "votingdetail" //查看投票详情
            const val START_VOTING = "startvoting" //开始投票
        }
    }

    @Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
    @Retention(AnnotationRetention.RUNTIME)
    @StringDef(
        value = [
            ChatVotePages.NAME,
        ]
    )
    annotation class ChatVotePages { //页面
        companion object {
            const val NAME = "pages" //页面
            const val CREATE_VOTE = "creatvote" //创建投票页面
            const val VOTING_DETAIL = "votingdetail" //投票详情页面
            const val VOTING_CARD = "votingcard" //群消息投票卡片
        }
    }

    /**
     * Integer chat type, turned into text when it is put in the map.
     */
    @Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(
        value = [
            ChatVoteChatType.PRIVATE,
            ChatVoteChatType.GROUP
        ]
    )
    annotation class ChatVoteChatType {
        companion object {
            const val PRIVATE: Int = 1
            const val GROUP: Int = 2
        }
    }

    @Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
    @Retention(AnnotationRetention.RUNTIME)
    @StringDef(
        value = [
            ChatVoteVotingTypes.NAME,
        ]
    )
    annotation class ChatVoteVotingTypes { //投票类型
        companion object {
            const val NAME = "votingtypes"
            const val ANONYMOUS = "anonymous" //匿名投票
            const val NONANONYMOUS = "nonanonymous" //非匿名投票
        }
    }

    @Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
    @Retention(AnnotationRetention.RUNTIME)
    @StringDef(
        value = [
            ChatVoteOptionTypes.NAME,
            ChatVoteOptionTypes.MULTIPLE,
            ChatVoteOptionTypes.SINGLE,
        ]
    )
    annotation class ChatVoteOptionTypes { //投票类型
        companion object {
            const val NAME = "optiontypes"
            const val MULTIPLE = "multiple" //多选投票
            const val SINGLE = "single" //单选投票
        }
    }


}

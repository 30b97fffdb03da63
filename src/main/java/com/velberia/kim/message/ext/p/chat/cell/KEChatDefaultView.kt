/*
 * Binds one chat-list row from a ChatItem: the time, margins, background, unread badge, avatar,
 * name and tags, call mask and the last-message summary. onBindData turns the payloads into a
 * KChatListPayloadDiff, and configureChatContent redoes only the parts whose flags are set. The
 * time, margins, statistics, meeting observer and name observers are the exception and run on
 * every bind. Live data for names, tags and senders is registered through rebindObserver under the
 * companion's string keys. Summary text is built in a coroutine held in job, which each new
 * summary, each early exit and onRecycled cancels first, so a stale result cannot overwrite the
 * row.
 */
package com.velberia.kim.message.ext.p.chat.cell

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.velberia.kim.core.api.KIMCoreBox
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMChatCustomData
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.api.customServiceNameOrNull
import com.velberia.kim.kit.common.extensions.blockingGetFormattedChatSummary
import com.velberia.kim.kit.common.extensions.internal.combineWith
import com.velberia.kim.kit.common.extensions.internal.dpToPx
import com.velberia.kim.kit.common.extensions.internal.gone
import com.velberia.kim.kit.common.extensions.internal.visible
import com.velberia.kim.kit.common.extensions.showMsgCountInMuteMode
import com.velberia.kim.kit.extension.chat.KIMExpChatListItemView
import com.velberia.kim.kit.extension.config.KIMChatListConfig
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.message.ext.databinding.KimUiChatListItemViewBinding
import com.velberia.kim.kit.message.ext.util.MessageUtil
import com.velberia.kim.kit.settings.KIMSetting
import com.velberia.kim.kit.transformer.KIMChatItemNotice
import com.velberia.kim.kit.transformer.style.TextStyle
import com.velberia.kim.kit.ui.chat.list.KChatListPayloadDiff
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem
import com.velberia.kim.kit.ui.chat.list.applyNotice
import com.velberia.kim.kit.ui.chat.list.getReadableUpdateTime
import com.velberia.kim.kit.ui.chat.list.isSingleChat
import com.velberia.kim.kit.ui.chat.list.needShowUserName
import com.velberia.kim.kit.ui.message.draft.KChatDraft
import com.velberia.kim.kit.ui.message.list.models.isMine
import com.velberia.kim.message.ext.p.chat.isGroup
import com.velberia.kim.message.ext.p.message.utils.MessagesAtAllProcessor
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.util.KTagUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * The row is its own MainScope, so coroutines launched here resume on the main thread and may
 * touch the views directly.
 */
class KEChatDefaultView(val binding: KimUiChatListItemViewBinding) :
    KIMExpChatListItemView<ChatItem>(binding.root), CoroutineScope by MainScope() {
    /**
     * Read once in init from the chat module; it supplies every drawable, font and color used by
     * applyStyle and updateBackground.
     */
    private val chatConfig: KIMChatListConfig

    /**
     * Holds at most one running summary coroutine; it is reset to null when that coroutine
     * finishes.
     */
    private var job: Job? = null
    /**
     * Wraps the networkIO executor so the blocking summary formatting can run off the main thread
     * inside withContext.
     */
    private val ioDispatcher =
        ThreadManager.getInstance().networkIO().asCoroutineDispatcher()

    init {
        chatConfig = KIM.getChatModule().chatListConfig
        // Must run after chatConfig is assigned, because applyStyle reads it.
        applyStyle()
    }

    override fun onRecycled() {
        // Stops a pending summary so it cannot write into a row that is being reused for another
        // chat.
        job?.cancel()
        job = null
        super.onRecycled()
    }

    override fun onBindData(data: ChatItem, payloads: List<Any>) {
        super.onBindData(data, payloads)

        // Each flag of the diff gates one part of the row below, so an unchanged part keeps what
        // an earlier bind set.
        val diff = getDiff(payloads)

        configureChatContent(diff, data, data.item.draft, data.item.extra)
    }

    private fun configureChatContent(
        diff: KChatListPayloadDiff,
        chatItem: ChatItem,
        chatDraft: KChatDraft?,
        extra: HashMap<String, Any>?
    ) {
        val chat = chatItem.item.chat
        // Runs on every bind, but isNeedStat lets an event through only when the row shows a new
        // chat id.
        statShow(chat)

        binding.chatTime.text = chat.getReadableUpdateTime()
        val chatTimeMarginLParams = binding.chatTime.layoutParams
        // Each margin is rescaled through KIMSdkDisplayUtils with a view-tag id and the current
        // value, then assigned back so the view lays out again.
        if (chatTimeMarginLParams is ViewGroup.MarginLayoutParams) {
            (chatTimeMarginLParams as ViewGroup.MarginLayoutParams).marginEnd =
                KIMSdkDisplayUtils.standFontDpSize(
                    binding.chatTime,
                    R.id.wui_kim_font_record_marginEnd_tag,
                    chatTimeMarginLParams.marginEnd,
                    false
                )
            binding.chatTime.layoutParams = chatTimeMarginLParams
        }
        val avatarMarginLParams = binding.avatar.layoutParams
        if (avatarMarginLParams is ViewGroup.MarginLayoutParams) {
            (avatarMarginLParams as ViewGroup.MarginLayoutParams).marginStart =
                KIMSdkDisplayUtils.standFontDpSize(
                    binding.avatar,
                    R.id.wui_kim_font_record_marginStart_tag,
                    avatarMarginLParams.marginStart,
                    false
                )
            binding.avatar.layoutParams = avatarMarginLParams
        }
        // The sticky icon's margin is rescaled the same way on every bind, even when the stick
        // state has not changed.
        KIMSdkDisplayUtils.standFontDpMargin(binding.stickyIcon)
        if (diff.stickChanged) {
            WLog.debugLog(TAG, "configureChatContent, stickChanged, isStick = ${chat.isStick()}")
            updateBackground(chat)
            // The icon shows only when sticky folding is on; updateBackground then uses the plain
            // background, so the icon alone marks a stuck chat.
            binding.stickyIcon.visibility =
                if ((KIMSetting.getInstance().chatFoldStickyEnabled && chat.isStick())) View.VISIBLE else View.GONE
        }
        if (diff.unreadChanged || diff.unDisturbChanged) {
            WLog.debugLog(
                TAG,
                "configureChatContent, unreadChanged = ${diff.unreadChanged}, unDisturbChanged = ${diff.unDisturbChanged}, unreadCount = ${chat.unReadCount}"
            )
            // A muted chat gets a 10dp badge with its text cleared plus the mute icon. An unmuted
            // chat gets an 18dp badge showing the count. For example, 5 unread and not muted gives
            // an 18dp badge with 5.
            if (chat.isUnDisturb()) {
                val layoutParams = binding.badge.layoutParams
                binding.badge.setBadgeCount(10)
                layoutParams.width = dpToPx(10)
                layoutParams.height = layoutParams.width
                binding.badge.text = ""
                binding.disturbIcon.visibility = View.VISIBLE
            } else {
                val layoutParams = binding.badge.layoutParams
                layoutParams.width = dpToPx(18)
                layoutParams.height = layoutParams.width
                binding.badge.setBadgeCount(chat.unReadCount)
                binding.disturbIcon.visibility = View.GONE
            }
            // Either way the badge hides at zero unread, so a muted chat with no unread messages
            // shows only the mute icon.
            binding.badge.isVisible = chat.unReadCount != 0
        }

        if (diff.avatarChanged) {
            updateAvatar(chat)
        }

        if (diff.extraChanged) {
            WLog.debugLog(TAG, "configureChatContent, extraChanged")
            // Both this and the MEETING_STATUS observer below write inCallMask. The observer is
            // registered later in the same bind.
            updateVoiceState(extra)
            updateBackground(chat)
        }
        // Drops both name observers so the branch below registers fresh ones for the new name.
        if (diff.chatNameChanged) {
            removeExistObserver(SINGLE_CHAT_TARGET)
            removeExistObserver(OTHER_CHAT_TARGET)
        }

        // Skipped when no MeetingService is registered or isInCalling returns null; the mask then
        // keeps its last state.
        KIM.getService().getLinkUpService(KIMKitLinkupService.MeetingService::class.java)
            ?.let { it.isInCalling(chat.chatId) }?.let { inCalling ->
                rebindObserver(MEETING_STATUS, inCalling) {
                    if (it) {
                        binding.inCallMask.visibility = View.VISIBLE
                    } else {
                        binding.inCallMask.visibility = View.GONE
                    }
                }
            }

        // Single chats take the name from user info and the tags from chat info. Group chats take
        // both from chat info and the custom data.
        if (chat.isSingleChat()) {
            rebindObserver(
                SINGLE_CHAT_TARGET,
                KIMUserInfoManager.getInstance().getUserInfo(chat.targetUid ?: "")
            ) { userInfo ->
                if (chat.targetUid != userInfo.uid) {
                    // Ignores user info whose uid is not this chat's target.
                    return@rebindObserver
                }
                if (!userInfo.displayName().isNullOrEmpty()) {
                    binding.chatName.setText(userInfo.displayName())
                    // Writes the resolved name back into the chat, so the fallback branch and
                    // later binds see it.
                    chat.chatName = userInfo.displayName()
                } else {
                    binding.chatName.text = chat.chatName
                }

                val isDimission = userInfo.isDimission()
                if (isDimission) {
                    binding.dimissionTag.visibility = View.VISIBLE
                } else {
                    binding.dimissionTag.visibility = View.GONE
                }
                // Registered inside the user-info callback, so each user-info emission
                // re-registers it with the latest dimission state.
                rebindObserver(
                    OTHER_CHAT_TARGET,
                    KIMChatInfoManager.getInstance().getChatInfo(chat.assumerId, chat.chatId)
                ) { chatInfo ->
                    //离职标签优先
                    KTagUtils.showExternalTagByRelation(
                        if (isDimission) null else chatInfo.relation,
                        binding.externalTag,
                        binding.cooperationTag
                    )
                }

                //单聊只显示external_tag
                binding.ivDepartmentChat.gone()
                // Group-only labels are cleared here, because a row reused from a group chat may
                // still show them.
                binding.ivAllStaff.gone()
                binding.ivServiceDeskChatLabel.gone()
            }
        } else {
            // parseCustomData may return null; every read below defaults to false, so such a chat
            // gets no department or all-staff label.
            val chatCustomData = KIMChatCustomData.parseCustomData(chat.chatCustomData)

            val isLegalDepartment =
                chatCustomData?.department?.isLegalDepartmentChat() ?: false

            // Same key as the single-chat nested observer, so switching a row between chat kinds
            // replaces the earlier registration.
            rebindObserver(
                OTHER_CHAT_TARGET,
                KIMChatInfoManager.getInstance().getChatInfo(chat.assumerId, chat.chatId)
            ) { chatInfo ->
                if (chat.chatId != chatInfo.id) {
                    // Ignores chat info for any id other than this row's chat.
                    return@rebindObserver
                }

                if (!chatInfo.targetName.isNullOrEmpty()) {
                    binding.chatName.text = chatInfo.targetName
                    chat.chatName = chatInfo.targetName
                } else {
                    binding.chatName.text = chat.chatName
                }

                if (!isLegalDepartment) {
                    KTagUtils.showExternalTagByRelation(
                        chatInfo.relation,
                        binding.externalTag,
                        binding.cooperationTag
                    )
                } else {
                    // A legal-department chat passes an empty relation, so its external and
                    // cooperation tags follow that value instead of chatInfo.relation.
                    KTagUtils.showExternalTagByRelation(
                        "",
                        binding.externalTag,
                        binding.cooperationTag
                    )
                }
                // Only group chats set this label from chat info; single chats always hide it.
                binding.ivServiceDeskChatLabel.isVisible = chatInfo.isHelpDeskChat
            }
            //群聊不显示离职标签
            binding.dimissionTag.visibility = View.GONE
            //部门群聊标签
            if (isLegalDepartment) {
                binding.ivDepartmentChat.visible()
            } else {
                binding.ivDepartmentChat.gone()
            }
            //全员群聊标签
            if (chatCustomData?.isAllStaff ?: false) {
                binding.ivAllStaff.visible()
            } else {
                binding.ivAllStaff.gone()
            }
        }


        // A disbanded chat or deleted last message shows no summary. The pending job and sender
        // observer are stopped first so neither can refill the text.
        if (chat.isDisband() || (chat.lastMsg.deleteInfo?.deleted == true)) {
            job?.cancel()
            removeExistObserver(LATEST_MESSAGE_SENDER)
            binding.noticeText.gone()
            binding.lastMessage.text = null
            return
        }

        // The summary is rebuilt only for these changes. An unread change counts only for muted
        // chats, whose summary gets a prefix from showMsgCountInMuteMode.
        if (
            diff.contentChanged
            || diff.draftChanged
            || diff.noticeChanged
            || (diff.unreadChanged && chat.isUnDisturb())
        ) {
            if (diff.contentChanged) {
                WLog.debugLog(TAG, "configureChatContent, contentChanged")
            }

            // Clears the previous sender observer, because configureMessageContent may register a
            // new one or none.
            removeExistObserver(LATEST_MESSAGE_SENDER)

            // The cast relies on every ChatItem being a KChatListItem; otherwise it throws
            // ClassCastException.
            val chatNotice = KIM.getControl().customChatSummaryFormatter.getChatNotice(
                chatItem as KChatListItem,
                chat.strongNotices
            )

            // A draft wins over the last message unless the notice has text. The job is cancelled
            // so a summary still loading cannot replace the draft.
            if (chatDraft != null && chatNotice?.noticeText.isNullOrEmpty()) {
                binding.noticeText.gone()
                binding.sendStatus.gone()
                job?.cancel()
                binding.lastMessage.text = chatDraft.buildChatSummary(binding.root.context)
                return
            }

            // Sending shows the sending icon, failed or canceled shows the fail icon, and a null
            // status or any other state hides it.
            val state = chat.lastMsg?.sendStatus
            if (state?.isSending == true) {
                UiModeHelper.setImageResource(binding.sendStatus, R.drawable.kim_ui_chat_list_message_sending)
                binding.sendStatus.visible()
            } else if (state?.isFailed == true || state?.isCanceled == true) {
                UiModeHelper.setImageResource(binding.sendStatus, R.drawable.kim_ui_chat_list_message_send_fail)
                binding.sendStatus.visible()
            } else {
                binding.sendStatus.gone()
            }
            // The notice is applied before the summary, which configureMessageContent may fill in
            // later from a coroutine.
            binding.noticeText.applyNotice(chatNotice)
            configureMessageContent(chat, chatNotice)
        }
    }

    /**
     * A selected row takes the selected background. Otherwise a stuck chat gets the stickied
     * drawable only when folding is off and fromPage() is not "2".
     */
    private fun updateBackground(chat: KIMCoreChat) {
        // Compares against the string form of selectChatId(), so the two must match as text.
        if (chat.chatId == infoProvider?.selectChatId().toString()) {
            UiModeHelper.setBackgroundResource(binding.root, chatConfig.chatSelectedBackgroundDrawable)
        } else {
            val isFrom5UTab = infoProvider?.fromPage() == "2"

            if (chat.isStick() && !isFrom5UTab) {
                if (KIMSetting.getInstance().chatFoldStickyEnabled) {
                    UiModeHelper.setBackgroundResource(binding.root, chatConfig.chatBackgroundDrawable)
                } else {
                    UiModeHelper.setBackgroundResource(binding.root, chatConfig.chatStickiedDrawable)
                }
            } else {
                UiModeHelper.setBackgroundResource(binding.root, chatConfig.chatBackgroundDrawable)
            }
        }
    }

    /**
     * Picks how the summary is labelled. Named sender for group or single chats, plain summary
     * otherwise, waiting first for a recall operator's member data when there is one.
     */
    private fun configureMessageContent(
        chat: KIMCoreChat?,
        chatItemNotice: KIMChatItemNotice?,
    ) {
        if (chat == null) {
            return
        }
        // Runs before any summary is built, so every path below formats the processed last
        // message.
        MessagesAtAllProcessor.atAllProcessor(chat.lastMsg)
        // Both the chat setting and the message must ask for a name; own and recalled messages
        // never do.
        if (chat.needShowUserName() && chat.lastMsg?.needShowNameForSummary() == true) {
            val senderUid = chat.lastMsg.senderUid
            // With no sender uid there is nothing to look up, so the plain summary is used.
            if (senderUid.isEmpty()) {
                updateChatSummary(chat, chatItemNotice)
                return
            }
            if (chat.isGroup()) {
                if (!chat.lastMsg.assumeUserUid.isNullOrEmpty()) {
                    // 群代办消息特殊处理
                    rebindObserver(
                        LATEST_MESSAGE_SENDER,
                        KIMGroupMemberManager.getInstance()
                            .getGroupMember(chat.chatId, chat.lastMsg.assumeUserUid)
                            .combineWith(
                                KIMGroupMemberManager.getInstance()
                                    .getGroupMember(chat.chatId, chat.lastMsg.senderUid)
                            )
                    ) { pair ->
                        val operator = pair.first
                        // operator comes from the assumeUserUid lookup and delegate from the
                        // sender lookup, in the order combineWith was called.
                        val delegate = pair.second
                        // Without the assumed user's member data, the row falls back to a summary
                        // with no name.
                        if (operator == null) {
                            updateChatSummary(chat, chatItemNotice)
                            return@rebindObserver
                        }
                        // The label joins both names. For example, sender "Li" and assumed user
                        // "Wang" give "Li-Wang". With no sender name it is just "Wang".
                        val summaryName = if (delegate?.displayName().isNullOrEmpty()) {
                            operator.displayName()
                        } else {
                            "${delegate?.displayName()}-${operator.displayName()}"
                        }
                        updateChatSummary(
                            summaryName,
                            chat,
                            chatItemNotice
                        )
                    }
                } else {
                    // Each emission of the member data redraws the summary, so a late name update
                    // relabels the row.
                    rebindObserver(
                        LATEST_MESSAGE_SENDER,
                        KIMGroupMemberManager.getInstance()
                            .getGroupMember(chat.chatId, senderUid)
                    ) { member ->
                        updateChatSummary(
                            member.displayName(),
                            chat,
                            chatItemNotice
                        )
                    }
                }
            } else {
                // Outside groups the sender is looked up as a plain user instead of a group
                // member.
                rebindObserver(
                    LATEST_MESSAGE_SENDER,
                    KIMUserInfoManager.getInstance().getUserInfo(senderUid)
                ) { userInfo ->
                    updateChatSummary(
                        userInfo.displayName(),
                        chat,
                        chatItemNotice
                    )
                }
            }
        } else {
            // An empty operator uid is mapped to null, so only a non-empty uid starts a member
            // lookup.
            val recallOptUser = chat.lastMsg?.recallInfo()?.recallOptUser.let {
                if (it.isNullOrEmpty()) {
                    null
                } else {
                    it
                }
            }

            // The callback ignores the member value; it only redraws the plain summary once that
            // member data is delivered.
            if (recallOptUser != null) {
                rebindObserver(
                    LATEST_MESSAGE_SENDER,
                    KIMGroupMemberManager.getInstance().getGroupMember(chat.chatId, recallOptUser)
                ) {
                    updateChatSummary(chat, chatItemNotice)
                }
            } else {
                updateChatSummary(chat, chatItemNotice)
            }
        }
    }

    /**
     * Builds the summary without a name. The formatting runs on ioDispatcher and the result is
     * applied on the main thread.
     */
    private fun updateChatSummary(chat: KIMCoreChat, chatItemNotice: KIMChatItemNotice?) {
        // Cancelling first means only the newest call may write lastMessage.
        job?.cancel()
        job = launch {
            // The blocking formatter runs on the network IO pool; the coroutine then resumes on
            // the main thread.
            val summary = withContext(ioDispatcher) { chat.blockingGetFormattedChatSummary() }
            val noticePrefix = chat.showMsgCountInMuteMode(chatItemNotice)
            KIM.getControl().messageTextTransformer.transformAndApply(
                binding.lastMessage,
                MessageUtil.toEmotionSummary(
                    itemView.context,
                    "${noticePrefix}${summary}",
                    chat.lastMsg,

                    )
            )
            // Clears the finished job so later cancel calls touch nothing.
            job = null
        }
    }

    /**
     * Same flow as the overload above, but it puts a sender name in front of the summary through a
     * format string.
     */
    private fun updateChatSummary(
        displayName: String?,
        chat: KIMCoreChat,
        chatItemNotice: KIMChatItemNotice?,
    ) {
        job?.cancel()
        job = launch {
            val summary = withContext(ioDispatcher) { chat.blockingGetFormattedChatSummary() }
            val noticePrefix = chat.showMsgCountInMuteMode(chatItemNotice)
            // A customer-service name from the message takes precedence over the looked-up display
            // name.
            val name = chat.lastMsg?.customServiceNameOrNull() ?: displayName
            binding.lastMessage.context.let {
                // A non-empty name is merged with the summary by kim_ui_chat_op_name_format.
                // Otherwise only the prefix and summary are joined. This summary shadows the outer
                // one.
                val summary = if (!name.isNullOrEmpty()) {
                    "$noticePrefix${
                        it.getString(
                            R.string.kim_ui_chat_op_name_format,
                            name,
                            summary
                        )
                    }"
                } else {
                    "$noticePrefix${summary}"
                }

                KIM.getControl().messageTextTransformer.transformAndApply(
                    binding.lastMessage,
                    MessageUtil.toEmotionSummary(itemView.context, summary, chat.lastMsg)
                )
            }
            // Cleared once the text is applied, as in the other overload.
            job = null
        }
    }

    /**
     * A missing extra map hides the call mask.
     */
    private fun updateVoiceState(extra: HashMap<String, Any>?) {
        if (extra == null) {
            binding.inCallMask.visibility = View.GONE
            return
        }
        // A missing key or non-Boolean value reads as null and hides the mask; only a true Boolean
        // shows it.
        val voiceCall = extra["voice_call"] as? Boolean
        if (voiceCall == true) {
            binding.inCallMask.visibility = View.VISIBLE
        } else {
            binding.inCallMask.visibility = View.GONE
        }
    }

    /**
     * Applied once in init; binds change visibility and text but never these styles.
     */
    private fun applyStyle() {
        UiModeHelper.setBackgroundResource(binding.root, chatConfig.chatBackgroundDrawable)

        TextStyle(
            chatConfig.chatTitleFont.textStyle,
            chatConfig.chatTitleFont.textSize,
            chatConfig.chatTitleColor
        ).apply(binding.chatName)

        TextStyle(
            chatConfig.chatTimeFont.textStyle,
            chatConfig.chatTimeFont.textSize,
            chatConfig.chatTimeColor
        ).apply(binding.chatTime)

        TextStyle(
            chatConfig.chatContentFont.textStyle,
            chatConfig.chatContentFont.textSize,
            chatConfig.chatContentColor
        ).apply(binding.lastMessage)
        TextStyle(
            chatConfig.chatContentFont.textStyle,
            chatConfig.chatContentFont.textSize,
            chatConfig.chatContentColor
        ).apply(binding.unDisturbCountText)
        TextStyle(
            chatConfig.chatContentFont.textStyle,
            chatConfig.chatContentFont.textSize,
            chatConfig.chatContentColor
        ).apply(binding.msgReadStatus)

        // The notice text uses the content font with the error color instead of the content color.
        TextStyle(
            chatConfig.chatContentFont.textStyle,
            chatConfig.chatContentFont.textSize,
            R.color.kd_color_text_error
        ).apply(binding.noticeText)

        // The badge background and text color come from the config, so a muted dot and a count
        // badge look alike apart from size and text.
        binding.badge.setBackgroundResource(chatConfig.chatUnreadBadgeBackgroundDrawable)
        binding.badge.setTextColor(WResourcesUtil.getColor(chatConfig.chatUnreadBadgeTextColor))
    }

    /**
     * Observes chat info directly with this view as owner rather than through rebindObserver, so
     * removeExistObserver does not clear it.
     */
    private fun updateAvatar(chat: KIMCoreChat) {
        KIMChatInfoManager.getInstance().getChatInfo(chat.assumerId, chat.chatId)
            .observe(this) { chatInfo ->
                KImageLoader.load(
                    chatInfo.avatar,
                    binding.avatar,
                    null,
                    R.drawable.kim_ui_default_single_avatar
                )
            }
    }

    /**
     * Loads a box avatar straight from the box, with the same default image as chats.
     */
    private fun updateAvatar(box: KIMCoreBox) {
        KImageLoader.load(
            box.avatar,
            binding.avatar,
            null,
            R.drawable.kim_ui_default_single_avatar
        )
    }

    /**
     * 只要不是自己发的消息，和撤回消息才需要显示前缀
     */
    internal fun KIMCoreMessage.needShowNameForSummary(): Boolean {
        // 只要不是自己发的消息，和撤回消息才需要显示前缀
        if (this.isMine() || this.isRecall()) {
            // Own and recalled messages get no prefix regardless of the formatter.
            return false
        }

        // Every other message defers to the custom summary formatter.
        return KIM.getControl().customChatSummaryFormatter.needShowNameForLastMsg(this)
    }

    /**
     * Reports one show event per new chat on a row, with the chat name for chatType 3 and an MD5
     * of the chat id for other types.
     */
    private fun statShow(data: KIMCoreChat) {
        if (!isNeedStat(data)) return

        // LinkedHashMap keeps the fields in the order inserted here.
        val map = LinkedHashMap<String, String>()
        map["from"] = "msgasstchatlist"
        map["chattype"] = data.chatType.toString()
        if (data.chatType == 3) {
            map["chat_name"] = data.chatName
        } else {
            map["chat_id"] = WMD5Util.encode(data.chatId)
        }
        StatManager.instance().event("chat_chatlist_show", map)
    }

    private fun isNeedStat(data: KIMCoreChat): Boolean {
        //只上报 主tab 和 chatType 为 3 的会话数据
        val isMain = infoProvider?.fromPage() == "-1001"
        val isCompany = data.chatType == 3
        if (!isMain && !isCompany) {
            return false
        }

        // The chat name view's tag holds the last reported chat id. A rebind with the same id
        // returns false, so scrolling or refreshing the same row does not report twice.
        if (binding.chatName.tag == null || data.chatId != binding.chatName.tag) {
            binding.chatName.tag = data.chatId
            return true
        }

        return false
    }

    /**
     * Keys passed to rebindObserver and removeExistObserver to tell each row's observers apart.
     */
    private companion object {
        const val TAG = "KEChatDefaultView"
        /**
         * Key for whichever sender, member or recall observer feeds the summary; it is cleared
         * before each summary rebuild and on disband or deletion.
         */
        private const val LATEST_MESSAGE_SENDER = "last_msg_sender"


        /**
         * Name observer keys, both dropped when the chat name changes.
         */
        private const val SINGLE_CHAT_TARGET = "single_chat_target"
        private const val OTHER_CHAT_TARGET = "other_chat_target"

        /**
         * Key for the in-call observer from the meeting service.
         */
        private const val MEETING_STATUS = "meeting_status"
    }
}

/*
 * Shows a screen that sends an urgent reminder for one existing chat message to chosen receivers
 * by pop-up, SMS or phone call. onCreateView reads the arguments and builds the views.
 * onViewCreated loads the message, then on the main thread fills the title and summary, registers
 * listeners and fills targetUserIds, the receiver list that every later step reads and changes.
 * The send button wraps that list and the shared curUrgentType in an UrgentMessageBody for the
 * view model. A failure result is parsed as JSON and shown as a toast, or as a dialog whose
 * confirm button resends to a reduced or popup-only set of receivers.
 */
package com.velberia.kim.sdk.urgentmessage.ui.create

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.api.KIMGroupMember
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgGetDelegate
import com.velberia.kim.sdk.urgentmessage.R
import com.velberia.kim.sdk.urgentmessage.XieZuoSupportUtil
import com.velberia.kim.sdk.urgentmessage.databinding.UrgentMsgFragmentCreateBinding
import com.velberia.kim.sdk.urgentmessage.msg.UrgentMsgUtil
import com.velberia.kim.sdk.urgentmessage.suspend.service.UrgentStat
import com.velberia.kim.sdk.urgentmessage.urgentevent.bean.UrgentCommonError
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wlog.WLog

/**
 * 创建加急消息 Fragment
 *
 */
internal class CreateUrgentMessageFragment : BaseFragment() {

    /**
     * Holds argument keys, the three urgent type strings and the server error result codes that
     * postUrgentMessage matches.
     */
    companion object {
        const val TARGET_MESSAGE = "target_message" //被加急消息的msgId
        private const val PHONE_TYPE = "phone"
        private const val SMS_TYPE = "sms"
        private const val POPUP_TYPE = "popup"
        /**
         * Lives in the companion, so every instance shares one value; onCreateView resets it to
         * POPUP_TYPE, the type buttons change it, and each send reads it.
         */
        @JvmStatic
        var curUrgentType: String = POPUP_TYPE // 当前加急类型
        const val CHAT_ID = "chat_id"
        const val CHAT_TYPE = "chat_type"
        const val UNREAD_MEMBER_IDS = "unread_member_ids" //未读成员的id列表
        /**
         * Caps how many receiver names the summary text shows before it switches to the summary
         * string with a total count.
         */
        const val MAX_SHOW_COUNT = 3 //展示加急对象人数
        /**
         * Compared with a highlight's type so that only person mentions become receivers.
         */
        const val AT_TYPE_PERSON = 1 //At对象类型 人

        /**
         * Both this and NO_PHONE_USER come back with uid, name and count fields and lead to
         * showUrgentPermissionDialog, as dialog type 0 and type 1.
         */
        const val NO_URGENT_USER = "ErrUrgentReceiverUnable"
        const val NO_PHONE_USER = "ErrUrgentReceiverNoPhone"

        //套餐配额超限
        const val USER_QUOTA_LIMIT = "urgentMsgAddLimit"
        /**
         * This code and COM_QUOTA_LIMIT_NO_BUY share one toast; COM_QUOTA_LIMIT_PRIVATE has its
         * own.
         */
        const val COM_QUOTA_LIMIT = "ErrUrgentCompQuotaLimitFromPublic"
        const val COM_QUOTA_LIMIT_NO_BUY = "ErrUrgentCompQuotaLimitNoBuyFromPublic"
        const val COM_QUOTA_LIMIT_PRIVATE = "ErrUrgentCompQuotaLimitFromPrivate"

        /**
         * These three boolean arguments each default to true when absent.
         */
        const val KEY_SMS_ENABLE = "smsEnable"
        const val KEY_PHONE_ENABLE = "phoneEnable"
        const val KEY_NEED_RELOAD_URGENT_CONFIG = "reloadUrgentConfig"
    }

    /**
     * Bundle.getLong gives 0 for a missing key, so this stays null only when the fragment has no
     * arguments at all.
     */
    private var mChatId: Long? = null
    /**
     * Null when the target_message key is missing, which stops onViewCreated from loading
     * anything.
     */
    private var mMessageID: String? = null
    /**
     * 1 means single chat and 2 group chat in initTarget and initClickListener; other values set
     * no receivers.
     */
    private var mChatType: Int? = null
    /**
     * When set, this list replaces every other source of group receivers, even when it is empty.
     */
    private var unReadUrgentMemberIds: ArrayList<Long>? = null
    private lateinit var mViewBinding: UrgentMsgFragmentCreateBinding
    /**
     * Empty means the logged-in user; otherwise this id is used for the self checks and the chat
     * info lookup.
     */
    private var mAssumerId: String = ""
    /**
     * Starting visibility of the phone and SMS options; a config update delivered later can
     * override both.
     */
    private var mPhoneEnable = true
    private var mSmsEnable = true
    /**
     * When false, the urgent type config is not observed and only the two enable flags decide
     * visibility.
     */
    private var mReloadUrgentConfig = true

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        return TabIndex.TAB_0
    }

    override fun watermarkGroup(): String {
        return "group_chat"
    }

    //加急类型对应的选中图标
    private val urgentTypeViewMap by lazy(LazyThreadSafetyMode.NONE) {
        // Maps each type to its check icon. It is lazy because it reads mViewBinding, which is
        // only set in onCreateView, and NONE adds no locking because only click handlers on the
        // main thread read it.
        mapOf(
            POPUP_TYPE to mViewBinding.popupIv,
            SMS_TYPE to mViewBinding.smsIv,
            PHONE_TYPE to mViewBinding.phoneIv,
        )
    }

    private val urgentTypeViewContainerMap by lazy(LazyThreadSafetyMode.NONE) {
        // Its keys drive initUrgentTypeEvent, one click target for each type.
        mapOf(
            POPUP_TYPE to mViewBinding.popupContainer,
            SMS_TYPE to mViewBinding.smsContainer,
            PHONE_TYPE to mViewBinding.phoneContainer,
        )
    }

    /**
     * The current receiver ids; filled by initTarget, replaced by the member picker, trimmed by
     * the permission dialog and cleared after a successful send.
     */
    private val targetUserIds = mutableListOf<Long>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // All fields come from here, so a fragment without arguments keeps the defaults and null
        // ids.
        val arguments = arguments
        arguments?.let {
            mAssumerId = it.getString("assumerId", "") ?: ""
            mChatId = it.getLong(CHAT_ID)
            mChatType = it.getInt(CHAT_TYPE)
            mMessageID = it.getString(TARGET_MESSAGE)
            mPhoneEnable = it.getBoolean(KEY_PHONE_ENABLE, true)
            mSmsEnable = it.getBoolean(KEY_SMS_ENABLE, true)
            mReloadUrgentConfig = it.getBoolean(KEY_NEED_RELOAD_URGENT_CONFIG, true)
            // The cast has no check; a value of another type would fail here when the fragment is
            // created.
            if (it.containsKey(UNREAD_MEMBER_IDS)) {
                unReadUrgentMemberIds = it.getSerializable(UNREAD_MEMBER_IDS) as ArrayList<Long>?
            }
        }
        mViewBinding = UrgentMsgFragmentCreateBinding.inflate(layoutInflater, container, false)
        KIMSdkDisplayUtils.standFontDpPadding(mViewBinding.llMessageContainer)
        KIMSdkDisplayUtils.standFontDpPadding(mViewBinding.tvReceivePerson)
        KIMSdkDisplayUtils.standFontDpPadding(mViewBinding.llPreview)
        // Needed because the static type may still hold the choice from an earlier screen.
        curUrgentType = POPUP_TYPE
        //加急配置变化通知
        if (mReloadUrgentConfig) {
            // The pair's first value controls the phone option and the second the SMS option.
            CreateUrgentMessageViewModel.getUrgentTypeSupportConf()
                .observe(viewLifecycleOwner) {
                    setPhoneUrgentVisibility(it.first)
                    setSmsUrgentVisibility(it.second)
                }
        }
        // Applied now from the arguments; the observer above, once it delivers, sets the same two
        // views again.
        mViewBinding.phoneContainer.isVisible = mPhoneEnable
        mViewBinding.smsContainer.isVisible = mSmsEnable
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no chat or message id the view stays empty and no listeners are registered.
        if (mChatId == null || mMessageID == null) {
            return
        }
        val assumeId = mAssumerId
        val chatId = mChatId.toString()
        KIMCoreMsgGetDelegate.getMessage(assumeId, chatId, mMessageID!!,
            object : IResultCallback<KIMCoreMessage> {
                override fun onSuccess(t: KIMCoreMessage?) {
                    t?.let {
                        // View work is posted to the main thread, whatever thread the callback
                        // runs on.
                        ThreadManager.getInstance().mainThread().execute {
                            // The guards drop the result when the fragment has left its activity
                            // or lost its view, since setup touches the binding and
                            // requireActivity.
                            if (activity != null && !requireActivity().isFinishing) {
                                if (this@CreateUrgentMessageFragment.view == null) {
                                    return@execute
                                }
                                if (mRootView == null) {
                                    return@execute
                                }
                                // The order matters: initClickListener attaches the watcher that
                                // enables the send button before initTarget writes the receiver
                                // text.
                                initView(it)
                                initClickListener(it)
                                initTarget(it)
                            }
                        }
                    }
                }

                override fun onError(errorCode: ErrorCode) {
                    WLog.log("KIMCoreMsgGetDelegate.getMessage error:$errorCode")
                    // A failed message load shows a toast and closes the screen half a second
                    // later.
                    ThreadManager.getInstance().mainThread().execute {
                        WToastUtil.show(R.string.message_urgent_failed)
                        postFinishFragment()
                    }
                }
            })
    }

    /**
     * 初始化接收人
     */
    private fun initTarget(message: KIMCoreMessage) {
        // Group chats get their receivers from arguments, message ext or mentions; single chats
        // ask for the chat's target user.
        when (mChatType) {
            // 群聊
            2 -> {
                initGroupTargetUser(message)
            }
            // 单聊
            1 -> {
                // The same rule as elsewhere: an empty mAssumerId means the logged-in user.
                val userId =
                    if (mAssumerId.isEmpty()) KIMCore.instance().userId else mAssumerId
                KIMCoreChatGetDelegate.getChat(
                    message.assumeId,
                    message.chatId ?: "",
                    object : IResultCallback<KIMCoreChat> {
                        override fun onSuccess(chat: KIMCoreChat?) {
                            // A targetUid that is not numeric becomes null, and initTargetUser
                            // then uses the chat id as the receiver.
                            val targetUid = chat?.targetUid?.toLongOrNull()
                            // Sending to a chat with oneself is refused: toast, then close.
                            if (chat?.targetUid == userId) {
                                WToastUtil.show(R.string.urgent_msg_not_support_urgent_to_self)
                                postFinishFragment()
                                return
                            }
                            initTargetUser(targetUid)
                        }

                        // A failed chat lookup still fills the receiver, from the chat id.
                        override fun onError(errorCode: ErrorCode) {
                            WLog.log("KIMCoreChatGetDelegate.getChat error:$errorCode")
                            initTargetUser(null)
                        }
                    })
            }
        }
    }

    private fun initView(message: KIMCoreMessage) {
        // Click type 0 is the back icon, which closes the screen.
        mViewBinding.titleBar.setBackIconVisibility(View.VISIBLE).setTitleText(R.string.urgent_msg)
            .setClickListener { type, _ ->
                if (type == 0) {
                    finishFragment()
                }
            }
        // The summary depends on chat type and is shown read-only above the receiver row.
        val msgSummary = XieZuoSupportUtil.getMsgSummary(message, mChatType)

        mViewBinding.tvMessageContent.setText(msgSummary, -1)
    }

    private fun initClickListener(message: KIMCoreMessage) {
        initUrgentTypeEvent()
        // Only group chats can change receivers; the picker starts with the current list
        // preselected.
        if (mChatType == 2) {
            WClickDebounceUtil.debounce(mViewBinding.tvReceivePerson) {
                XieZuoSupportUtil.pickGroupMember(
                    requireActivity(),
                    message.assumeId,
                    mChatId.toString(),
                    mChatType!!,
                    targetUserIds,
                    object : KIMKitLinkupService.PickMemberCallBack {
                        // The selection replaces the whole list, and null ids are dropped. An
                        // empty selection leaves the old summary text, because showUserSummary
                        // returns early on an empty list, so the send click then shows the
                        // select-receivers toast.
                        override fun selectFinish(userIDs: Array<Long?>) {
                            targetUserIds.clear()
                            for (userID in userIDs) {
                                userID?.let { targetUserIds.add(it) }
                            }
                            initGroupTargetSummary()
                        }
                    })
            }
        }
        // Left icon plus a trailing arrow; initTargetUser removes the arrow for single chats.
        KIMSdkDisplayUtils.adapterTextViewDrawable(
            mViewBinding.tvReceivePerson,
            R.drawable.urgent_msg_ic_added_user_black,
            0,
            R.drawable.urgent_msg_ic_contacts_more
        )
        mViewBinding.tvReceivePerson.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The send button follows the receiver text, not targetUserIds, so the click handler
            // checks the list again.
            override fun afterTextChanged(s: Editable?) {
                mViewBinding.tvSendMsg.isEnabled = s != null && s.isNotEmpty()
            }
        })
        WClickDebounceUtil.debounce(mViewBinding.tvSendMsg, View.OnClickListener {
            // Guards a non-empty label over an empty receiver list.
            if (targetUserIds.isEmpty()) {
                showToast(R.string.urgent_msg_please_select_receivers)
                return@OnClickListener
            }
            if (mChatId == null || mChatType == null) return@OnClickListener
            // The body takes the type chosen at tap time.
            val body = UrgentMessageBody(targetUserIds, curUrgentType)
            postUrgentMessage(message.msgId, body, message)
        })
    }

    private fun postUrgentMessage(msgID: String, body: UrgentMessageBody, message: KIMCoreMessage) {
        // The result pair's first value is success and the second an error JSON string; each call,
        // including dialog retries, starts a new observation.
        CreateUrgentMessageViewModel.urgentMessage(
            message.assumeId,
            mChatType!!,
            mChatId!!,
            msgID,
            body
        ).observe(viewLifecycleOwner) {
            // Clearing the list before closing leaves no receivers behind for a later tap.
            if (it.first) {
                WToastUtil.show(R.string.urgent_msg_chatroom_notice_send_suss)
                targetUserIds.clear()
                finishFragment()
            } else if (it.second != "") {
                // An unparsable string gives null and falls to the generic failed toast.
                val error = WJsonUtil.fromJson(it.second, UrgentCommonError::class.java)
                when (error?.result) {
                    NO_URGENT_USER -> {
                        val unableCount = error.data?.unableCount
                        val unableNames = error.data?.unableNames
                        val unableUids = error.data?.unableUids
                        // If any of the three fields is missing, no dialog or toast appears.
                        if (unableCount != null && unableUids != null && unableNames != null) {
                            showUrgentPermissionDialog(
                                0,
                                unableCount,
                                getToastUnableName(unableNames),
                                unableUids,
                                message
                            )
                        }
                    }

                    // The same flow with the no-phone fields; dialog type 1 later resends with
                    // these users as popup-only.
                    NO_PHONE_USER -> {
                        val noPhoneCount = error.data?.noPhoneCount
                        val unableNames = error.data?.noPhoneNames
                        val noPhoneUids = error.data?.noPhoneUids
                        if (noPhoneCount != null && noPhoneUids != null && unableNames != null) {
                            showUrgentPermissionDialog(
                                1,
                                noPhoneCount,
                                getToastUnableName(unableNames),
                                noPhoneUids,
                                message
                            )
                        }
                    }

                    // The toast text depends on the urgent type that was sent.
                    USER_QUOTA_LIMIT -> {
                        WToastUtil.show(getUrgentType(curUrgentType))
                    }

                    COM_QUOTA_LIMIT,
                    COM_QUOTA_LIMIT_NO_BUY -> WToastUtil.show(WResourcesUtil.getString(R.string.message_urgent_company_insufficient_permissions_to_admin_toast))

                    COM_QUOTA_LIMIT_PRIVATE -> WToastUtil.show(WResourcesUtil.getString(R.string.message_urgent_company_insufficient_permissions_to_manager_toast))

                    else -> WToastUtil.show(WResourcesUtil.getString(R.string.message_urgent_failed))
                }
            }
            // Stats are recorded for both success and failure. The quota flag is true only when
            // the parsed error result equals USER_QUOTA_LIMIT.
            UrgentStat.statUrgent(
                "messagemenu",
                message.msgType ?: "unknown",
                body,
                it.first,
                !it.first && it.second != "" &&
                    USER_QUOTA_LIMIT == WJsonUtil.fromJson(it.second, UrgentCommonError::class.java)?.result
            )
        }
    }


    private fun initGroupTargetUser(message: KIMCoreMessage) {
        // An unread id list from the arguments wins; even an empty one stops the ext and mention
        // lookup.
        unReadUrgentMemberIds?.let {
            targetUserIds.clear()
            it.forEach { uid ->
                targetUserIds.add(uid)
            }
        } ?: let {
            // Receivers left over in the message's urgent data come first, added without removing
            // duplicates.
            val extra = UrgentMsgUtil.parseMsgExt(message.ext)
            // Only when no such ids were found do the mention highlights below fill the list.
            if (extra?.urgentData != null) {
                extra.urgentData!!.unfinished?.let { targetUserIds.addAll(it) }
            }

            //没有加急数据 则取@人里面
            if (targetUserIds.isEmpty() && extra?.mention != null) {
                // A highlight whose data does not parse counts as an inside member.
                extra.highlights?.forEach {
                    val defaultData =
                        WJsonUtil.fromJson(it.data, KHighlightDefaultData::class.java)
                    //e加急不能给域外人加急 需要过滤域外人员
                    if (it.type == AT_TYPE_PERSON && (defaultData == null || !defaultData.outSide)) {
                        // A non-numeric highlight id makes toLong throw; that highlight is
                        // skipped.
                        try {
                            val userId =
                                if (mAssumerId.isEmpty()) KIMCore.instance().userId else mAssumerId
                            // The two checks below skip repeated mentions and the current user.
                            val tmp = it.id?.toLong()
                            if (tmp != null &&
                                //数组不包含该id 重复时为第二次@了 已经添加
                                !targetUserIds.contains(tmp) &&
                                //跟当前登录人一样时 不需要加急自己
                                tmp.toString() != userId
                            ) {
                                targetUserIds.add(tmp)
                            }
                        } catch (ignore: Exception) {
                        }
                    }
                }
            }
        }

        //加载前几位接收人的概览
        initGroupTargetSummary()
    }

    private fun initGroupTargetSummary() {
        val targetTopIds = mutableListOf<String>()
        // return@forEachIndexed only skips one index. With MAX_SHOW_COUNT 3, indices 0 to 3 pass,
        // so ten receivers give four ids to look up.
        targetUserIds.forEachIndexed { index, i ->
            //数量限制
            if (index > MAX_SHOW_COUNT) return@forEachIndexed
            targetTopIds.add(i.toString())
        }
        // Looks up members by the chat id and hands the list to showUserSummary.
        KIMGroupMemberManager.getInstance()
            .getGroupMemberList(mChatId.toString(), targetTopIds)
            .observe(viewLifecycleOwner) {
                showUserSummary(it)
            }
    }


    private fun initTargetUser(targetUid: Long?) {
        // Posted to the main thread because both getChat callbacks call this method.
        ThreadManager.getInstance().mainThread().execute {
            if (mChatId == null) return@execute
            // Each delivery of chat info sets the receiver text, which enables sending, and adds
            // one receiver id.
            KIMChatInfoManager.getInstance().getChatInfo(mAssumerId, mChatId.toString())
                .observe(viewLifecycleOwner) {
                    it?.let { chat ->
                        mViewBinding.tvReceivePerson.text = chat.targetName
                        // Uses the looked-up user, or the chat id when the lookup failed or gave
                        // no number.
                        if (targetUid != null) {
                            targetUserIds.add(targetUid)
                        } else {
                            targetUserIds.add(mChatId!!)
                        }
                    }
                }
            // The array is ordered left, top, right, bottom; changing it alone does nothing, so
            // the drawables are set again without the right arrow, as single chats have no picker.
            val compoundDrawables = mViewBinding.tvReceivePerson.compoundDrawables
            compoundDrawables[2] = null
            mViewBinding.tvReceivePerson.setCompoundDrawablesWithIntrinsicBounds(
                compoundDrawables[0], compoundDrawables[1], null, compoundDrawables[3]
            )
        }
    }

    private fun postFinishFragment() {
        // If there is no view, no finish is scheduled.
        view?.postDelayed({
            finishFragment()
        }, 500)
    }

    /**
     * 显示加急对象概览
     */
    private fun showUserSummary(memberList: List<KIMGroupMember?>) {
        // Empty input keeps the previous text.
        if (memberList.isEmpty() || targetUserIds.isEmpty()) return
        val targetName = StringBuilder()
        val size = targetUserIds.size
        run loop@{
            // The limit counts list positions, not shown names: if member 0 has no name, only
            // members 1 and 2 appear before index 3 ends the loop.
            memberList.forEachIndexed { index, member ->
                if (member == null || member.displayName().isNullOrEmpty()) return@forEachIndexed
                // Leaves the whole loop, not just this member.
                if (index >= MAX_SHOW_COUNT) return@loop
                targetName.apply {
                    // The separator goes before every shown name but the first. Two members give
                    // "A、B", five give "A、B、C".
                    if (isNotEmpty()) {
                        append("、")
                    }
                    append(
                        if (XieZuoSupportUtil.isForceShowRealName()) member.userInfo.name else member.displayName()
                    )
                }
            }
        }
        // Compares the full receiver count, not the names shown: five receivers give the first
        // names plus a total of 5.
        if (size > MAX_SHOW_COUNT) {
            mViewBinding.tvReceivePerson.text =
                WResourcesUtil.getString(
                    R.string.urgent_msg_receive_person_summary,
                    targetName,
                    targetUserIds.size.toString()
                )
        } else {
            mViewBinding.tvReceivePerson.text = targetName
        }
    }

    private fun showUrgentPermissionDialog(
        type: Int,
        unableCounts: String,
        unableNames: String,
        nonTargetUids: String,
        message: KIMCoreMessage
    ) {
        // unableCounts must be a decimal string. With three receivers and a count of "3", everyone
        // failed, which picks the failed title and the all-failed texts.
        val isAllCannotUrgent = targetUserIds.size == unableCounts.toInt()
        val failedMessage = if (type == 0) {
            if (isAllCannotUrgent) {
                WResourcesUtil.getString(R.string.message_urgent_members_not_urgent, unableCounts)
            } else {
                WResourcesUtil.getString(R.string.message_urgent_unable_continue_urgent, unableCounts)
            }
        } else {
            if (isAllCannotUrgent) {
                WResourcesUtil.getString(R.string.message_urgent_no_phone_to_urgent, unableCounts)
            } else {
                WResourcesUtil.getString(R.string.message_urgent_nophone_continue_urgent, unableCounts)
            }
        }
        // Type 0 lists members who cannot receive the reminder; type 1 lists members without a
        // phone number.
        val failedMember = if (type == 0) {
            WResourcesUtil.getString(R.string.message_urgent_some_cannot_notices_members, unableNames)
        } else {
            WResourcesUtil.getString(R.string.message_urgent_some_not_phone_members, unableNames)
        }
        // Without a context no dialog is built, and each call below is skipped.
        val urgentFailedMessageDialog = context?.let { context ->
            UrgentFailedMessageDialog(context)
        }
        if (isAllCannotUrgent) {
            urgentFailedMessageDialog?.setTitle(R.string.message_urgent_failed)
        } else {
            urgentFailedMessageDialog?.setTitle(R.string.urgent_msg_common_prompt)
        }
        urgentFailedMessageDialog?.setFailedMessage(failedMessage)
        urgentFailedMessageDialog?.setFailedMember(failedMember)
        // The argument is true only when every receiver failed in a type 0 error.
        urgentFailedMessageDialog?.showButton(isAllCannotUrgent && type == 0)
        urgentFailedMessageDialog?.setOnSelectedListener(object :
            UrgentFailedMessageDialog.OnSelectedListener {
            override fun onPositive() {
                // Type 0 resends without the blocked users and removes them from the list:
                // receivers [1,2,3] with "2" send [1,3]. Type 1 resends to everyone and marks the
                // blocked users popup-only.
                val body = if (type == 0) {
                    val newBody = UrgentMessageBody(receivers = getNewTargetUids(nonTargetUids), remindType = curUrgentType)
                    targetUserIds.removeAll(getNonTargetUids(nonTargetUids))
                    newBody
                } else {
                    UrgentMessageBody(
                        receivers = targetUserIds,
                        remindType = curUrgentType,
                        onlyPopupReceiver = getNonTargetUids(nonTargetUids)
                    )
                }
                postUrgentMessage(message.msgId, body, message)
            }

            // Cancelling leaves the receivers and the chosen type unchanged.
            override fun onNegative() {
            }
        })
        urgentFailedMessageDialog?.show()
    }

    private fun initUrgentTypeEvent() {
        // A tap on the current type does nothing; otherwise the old icon is unchecked, the shared
        // type changes, and the new icon is checked.
        urgentTypeViewContainerMap.keys.forEach { key ->
            WClickDebounceUtil.debounce(urgentTypeViewContainerMap[key], {
                if (curUrgentType == key) return@debounce
                val oldView = urgentTypeViewMap[curUrgentType]
                curUrgentType = key
                oldView?.apply {
                    KIMSdkDisplayUtils.adapterDrawable(
                        this,
                        R.drawable.urgent_ic_check_normal
                    )
                }
                urgentTypeViewMap[curUrgentType]?.apply {
                    KIMSdkDisplayUtils.adapterDrawable(
                        this,
                        R.drawable.urgent_ic_check_selected
                    )
                }
            })
        }
    }

    /**
     * The quota toast for the type; anything other than popup or phone, including sms, gets the
     * SMS text.
     */
    private fun getUrgentType(type: String): String = when (type) {
        POPUP_TYPE -> {
            WResourcesUtil.getString(R.string.message_urgent_app_insufficient_permissions_toast)
        }

        PHONE_TYPE -> {
            WResourcesUtil.getString(R.string.message_urgent_photo_insufficient_permissions_toast)
        }

        else -> {
            WResourcesUtil.getString(R.string.message_urgent_person_sms_insufficient_permissions_toast)
        }
    }

    /**
     * GONE also removes the option from the layout. Neither setter changes curUrgentType.
     */
    private fun setPhoneUrgentVisibility(isVisible: Boolean) {
        if (isVisible) {
            mViewBinding.phoneContainer.visibility = View.VISIBLE
        } else {
            mViewBinding.phoneContainer.visibility = View.GONE
        }
    }

    private fun setSmsUrgentVisibility(isVisible: Boolean) {
        if (isVisible) {
            mViewBinding.smsContainer.visibility = View.VISIBLE
        } else {
            mViewBinding.smsContainer.visibility = View.GONE
        }
    }

    /**
     * "A,B" becomes "A、B".
     */
    private fun getToastUnableName(unableNames: String): String {
        return unableNames.split(",").joinToString("、")
    }

    private fun getNewTargetUids(cannotUrgentUids: String): List<Long> {
        // Each part must be a number or toLong throws. The set makes each check a hash lookup:
        // targets [1,2,3] with "2,3" give [1].
        val notUrgentUids = cannotUrgentUids.split(",").map { it.toLong() }.toSet()
        val newTargetUids = mutableListOf<Long>()
        targetUserIds.forEach {
            if (!notUrgentUids.contains(it)) {
                newTargetUids.add(it)
            }
        }
        return newTargetUids
    }

    /**
     * The same parsing kept as a list, so order and duplicates stay; removeAll and
     * onlyPopupReceiver take it.
     */
    private fun getNonTargetUids(cannotUrgentUids: String): List<Long> {
        return cannotUrgentUids.split(",").map { it.toLong() }
    }
}

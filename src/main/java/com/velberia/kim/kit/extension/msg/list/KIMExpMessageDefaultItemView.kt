package com.velberia.kim.kit.extension.msg.list

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.findFragment
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IOperationCallback
import com.velberia.kim.core.api.content.KIMCoreMessageContent
import com.velberia.kim.expand.R
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.api.KIMCollectFavorite
import com.velberia.kim.kit.api.customService
import com.velberia.kim.kit.common.extensions.internal.combineWith
import com.velberia.kim.kit.common.extensions.internal.debounceClickListener
import com.velberia.kim.kit.common.extensions.internal.dpToPx
import com.velberia.kim.kit.extension.chat.seat.KEISdkSeatsService
import com.velberia.kim.kit.extension.config.KIMChatMessageListConfig
import com.velberia.kim.kit.extension.msg.emoji.KIMExpMessageSendStatusFactory
import com.velberia.kim.kit.extension.msg.menu.KMessageMenuService
import com.velberia.kim.kit.extension.msg.stick.StickService
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgSendDelegate
import com.velberia.kim.kit.transformer.style.TextStyle
import com.velberia.kim.kit.ui.message.list.adapter.KBaseMessageItemView
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.ui.message.list.adapter.viewholder.internal.MessageBackgroundUtil
import com.velberia.kim.kit.ui.message.list.models.getExcerptExtInfo
import com.velberia.kim.kit.ui.message.list.models.isExcerptMessage
import com.velberia.kim.kit.ui.message.quickreply.KQuickReplyRenderer
import com.velberia.kim.kit.ui.message.quickreply.OnQuickReplyItemClickListener
import com.velberia.kim.kit.utils.KIMDateUtil
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.uimode.appliers.abs.IOnUiModeChangeListener
import com.norvavio.woa.lib.wui.util.MotionEventTagUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.asCoroutineDispatcher
import org.json.JSONObject

/**
 * Message row that wraps a subclass's content view in a KBaseMessageItemView. It binds the shared
 * sender, status, unread, urgent, sticky, excerpt and quick-reply parts, and leaves the content
 * itself to bindContentData.
 */
abstract class KIMExpMessageDefaultItemView<C : KIMCoreMessageContent, D : KIMExpBaseMessageItem<C>>(
    private val contentView: View,
) : KIMExpMessageBaseItemView<D>(KBaseMessageItemView(contentView.context)), CoroutineScope by MainScope() {
    var rootView: KBaseMessageItemView
        protected set

    val messageListConfig: KIMChatMessageListConfig = KIM.chatModule.chatMessageListConfig

    private val messageService by lazy {
        KIM.service.getLinkUpService(KMessageMenuService::class.java)
    }

    init {
        rootView = itemView as KBaseMessageItemView
        rootView.addContentView(contentView)
        setOnContentWidthChangeListener(object :
            KBaseMessageItemView.OnContentWidthChangeListener {
            override fun onContentWidthChange(constraintWidth: Int) {
                // A non-positive maximum, such as the default -1, leaves the width untouched.
                // Otherwise the width is clamped: with a maximum of 600 and a constraint of 800
                // the content gets 600, and with a constraint of 400 it gets 400.
                val constraintMaxWidth = constraintMaxWidth()
                if (constraintMaxWidth <= 0) {
                    return
                }
                if (constraintWidth > constraintMaxWidth) {
                    contentView.layoutParams.width = constraintMaxWidth
                } else {
                    contentView.layoutParams.width = constraintWidth
                }
            }
        })


        TextStyle(
            messageListConfig.messageSenderNameFont.textStyle,
            messageListConfig.messageSenderNameFont.textSize,
            messageListConfig.messageSenderNameColor
        ).apply(rootView.userName)

        TextStyle(
            messageListConfig.messageSenderWorkStatusTextFont.textStyle,
            messageListConfig.messageSenderWorkStatusTextFont.textSize,
            messageListConfig.messageSenderWorkStatusTextColor
        ).apply(rootView.workStatusView)
    }

    override fun onBindData(data: D, payloads: List<Any>) {
        super.onBindData(data, payloads)
        //区分自定义payload分发和默认payload分发
        val targetPayloads = mutableListOf<Any>()
        payloads.forEach {
            if (it !is KMessageListItemPayloadDiff) {
                targetPayloads.add(it)
            }
        }

        if (targetPayloads.isNotEmpty()) {
            var customPayloadDispatch = true
            targetPayloads.forEach {
                // `and` does not short-circuit, so every custom payload is still dispatched after
                // one of them returns false.
                customPayloadDispatch = customPayloadDispatch and bindCustomPayloadChanged(data, it)
            }
            // Binding stops here only when every payload is a custom one and all were handled. A
            // single KMessageListItemPayloadDiff in the list, or any unhandled custom payload,
            // still runs the full bind below.
            if (customPayloadDispatch && targetPayloads.size == payloads.size) {
                //已经被自定义payload分发
                return
            }
        }

        val diff = getDiff(payloads)
        bindListeners(data)
        rootView.setInterruptItemTouch(isInterruptItemTouch)
        rootView.setChecked(data.item.isSelected)
        diff?.apply {
            if (sendStatusChanged) {
                bindSendStatus(data, this)
            }
            bindSenderInfo(data.item, diff)
            if (contentChanged || streamingStatusChanged) {
                bindContentData(data, diff)
            }
            if (extChanged) {
                bindExtData(data, diff)
            }
        }
        bindChatNameInfo(data.item)
        data.item.extra?.let {
            it.entries.forEach { item ->
                WLog.debugLog("[PostProcess], bindContentData, extra key = ${item.key}, value = ${item.value}")
            }
        }
        bindQuickReplyData(data.item, diff)
        rootView.updateConstraints(
            data.item.isMine,
            data.item.isFromSeatChat,
            data.item.chatType,
            data.item.isSupportCheck,
            data.item.isCheckSwitchOn,
            data.item.style
        )
        setUnreadStatus(data.item, diff)
        setUrgentInfo(data.item, diff)
        // This must stay before configureContentPadding and the background refresh, because it is
        // what sets isExcerptMsg, and both of those read it.
        bindExcerptInfo(data.item)
        bindStickStatus(data.item.message, data.item.chatType, data.item.style)
        configureContentPadding(data.item, diff)
        rootView.setTimestamp(
            KIMDateUtil.formatMsgTime(
                data.item.message.sendTime / 1000000,
                data.item.style == 4
            )
        )
        // This runs on every bind. A UI mode change re-applies the background with the item
        // captured at this bind.
        UiModeHelper.registerUiModeChangeListener(contentView, true, object: IOnUiModeChangeListener {
            override fun onUiModeChange(targetView: View) {
                setBackground(
                    context,
                    data.item,
                    rootView.contentWrapper!!,
                    contentView,
                    isShowQuickReply(data.item.message)
                )
            }

        })
    }

    fun setOnContentWidthChangeListener(listener: KBaseMessageItemView.OnContentWidthChangeListener) {
        rootView.setOnContentWidthChangeListener(listener)
    }


    open fun onMessageContentClick(message: KIMCoreMessage) {
        // override
    }

    open fun onMessageContentLongClick(
        message: KIMCoreMessage, view: View, config: Bundle?,
    ) {
        // override
    }

    open fun onMsgRootViewClick(message: KIMCoreMessage) {
        onMessageContentClick(message)
    }

    /**
     * Return true only when this payload was fully handled. A false return makes onBindData do the
     * full bind.
     */
    open fun bindCustomPayloadChanged(
        data: D,
        payloads: Any
    ) : Boolean {
        //允许自定义payload过滤分发
        return false
    }

    abstract fun bindContentData(data: D, diff: KMessageListItemPayloadDiff)

    open fun bindExtData(data: D, diff: KMessageListItemPayloadDiff) {
        //override
    }

    /**
     * Returning a non-positive value turns off width clamping for the content.
     */
    open fun constraintMaxWidth(): Int {
        //override
        return -1
    }

    open fun setBackground(
        context: Context,
        data: MessageItem,
        contentWrapper: View,
        contentView: View,
        isShowQuickReply: Boolean
    ) {
        // These conditions match configureContentPadding. Style 1 gets the default bubble only
        // when quick reply is shown, and style 3 gets the excerpt background only for excerpt
        // messages.
        when {
            data.style == 1 -> if (isShowQuickReply) {
                contentWrapper.background = MessageBackgroundUtil.defaultBackground(context, data)
            } else {
                contentWrapper.background = MessageBackgroundUtil.transparentBackground(context)
            }

            data.style == 3 -> if (data.isExcerptMsg) {
                contentWrapper.background =
                    MessageBackgroundUtil.excerptMergeMsgBackground(context)
            } else {
                contentWrapper.background = MessageBackgroundUtil.transparentBackground(context)
            }

            else -> contentWrapper.background = MessageBackgroundUtil.transparentBackground(context)
        }
    }

    open fun bindSendStatus(data: D, diff: KMessageListItemPayloadDiff?) {
        when (data.item.message.sendStatus?.messageStatus) {
            1 -> {
                data.item
                    .message.run {
                        // Each status factory is asked in order. The first non-empty string wins,
                        // and "cancelable" is used when none gives one.
                        KIM.service.getMeatsOnBone(KIMExpMessageSendStatusFactory::class.java).asSequence()
                            .map { it.sendingStatus(this) }
                            .firstOrNull { it.isNullOrEmpty().not() }
                    }?.also {
                        setDeliveryStatus(it)
                    } ?: setDeliveryStatus("cancelable")

            }
            0 -> setDeliveryStatus("sent")
            // Statuses 2 and 5 both show as failed. Any other value, or a missing send status,
            // shows "not_set".
            2, 5 -> setDeliveryStatus(
                "fail"
            )
            else -> setDeliveryStatus("not_set")
        }
    }

    open fun setDeliveryStatus(
        status: String
    ) {
        // The root view is only touched when the status actually changes.
        if (getDeliveryStatus() != status) {
            rootView.setDeliveryStatus(status)
        }
    }

    open fun setDownloadStatus(
        status: String
    ) {
        rootView.downloadStatusView.text = status
    }

    open fun configureContentPadding(data: MessageItem, diff: KMessageListItemPayloadDiff?) {
        val quickReplyIsShow = isShowQuickReply(data.message)
        when {
            (data.style == 1 && quickReplyIsShow) -> {
                // 12dp horizontal and 9dp vertical padding, with a 9dp gap above the quick-reply
                // bar.
                val p = 12.dpToPx()
                val pv = 9.dpToPx()
                rootView.contentWrapper?.setPadding(p, pv, p, pv)
                (rootView.quickReply as? KQuickReplyRenderer)?.let {
                    it.setPadding(0, pv, 0, 0)
                    it.setVisibility(View.VISIBLE)
                }
            }
            else -> {
                if (data.style == 3 && data.isExcerptMsg) {
                    val p = 12.dpToPx()
                    val pv = 9.dpToPx()
                    rootView.contentWrapper?.setPadding(p, pv, p, pv)
                } else {
                    // Zero padding and a hidden quick-reply bar are restored explicitly, so a
                    // recycled row does not keep the previous item's layout.
                    rootView.contentWrapper?.setPadding(0, 0, 0, 0)
                }

                (rootView.quickReply as? KQuickReplyRenderer)?.let {
                    it.setPadding(0, 0, 0, 0)
                    it.setVisibility(View.GONE)
                }
            }
        }
    }

    fun getDeliveryStatus(): String {
        return rootView.deliveryStatus.getDeliveryStatus()
    }

    private fun bindListeners(
        baseItem: D
    ) {
        val item = baseItem.item
        // Without a listeners object no click, long-click or checkbox handler is installed. In
        // every handler the external listener gets the event first, and the default method runs
        // only when it returns false.
        listeners?.let {
            contentView.debounceClickListener { _ ->
                if (it.messageClickListener?.onMessageClick(item.message) != true) {
                    onMessageContentClick(item.message)
                }
            }
            contentView.setOnLongClickListener { v ->
                if (it.messageLongClickListener?.onMessageLongClick(
                        item.message, v,
                        pressType()
                    ) != true
                ) {
                    onMessageContentClick(item.message)
                }
                // Returning true consumes the long press, so no click follows it.
                true
            }
            val userId = item.message.senderUid
            rootView.avatar.debounceClickListener { _ ->
                if (it.userClickListener?.onUserClick(item.message, userId) != true) {
                    onUserClick(item.message, userId)
                }
            }
            rootView.avatar.setOnLongClickListener { _ ->
                if (it.userLongClickListener?.onUserLongClick(item.message, userId) != true) {
                    onUserLongClick(item.message, userId)
                }
                true
            }
            // The event is tagged so that later handling can tell a long press that started on the
            // avatar. Returning false lets the avatar's click and long-click still fire.
            rootView.avatar.setOnTouchListener { _, event ->
                MotionEventTagUtil.setTag(event, MOTIONEVENT_SOURCE_LONG_PRESS_AVATAR)
                false
            }
            rootView.deliveryStatus.setOnCancelClickListener {
                //取消发送
                if (it.onCancelClickListener?.onCancel(item.message) != true) {
                    onCancel(item.message)
                }
            }
            rootView.deliveryStatus.setOnRetryClickListener {
                //重新发送
                if (it.onRetryClickListener?.onRetry(item.message) != true) {
                    onRetry(item.message)
                }
            }
            rootView.setOnCheckedChangeListener { _, isChecked ->
                item.isSelected = isChecked
                it.onItemSelectedListener?.onItemSelected(baseItem, isChecked)
            }
            rootView.unread?.let {itView ->
                itView.debounceClickListener { _ ->
                    if (it.onUnreadStatusClickedListener?.onUnreadStatusClicked(
                            item.message,
                            item.isSingleChat()
                        ) != true
                    ) {
                        onUnreadStatusClicked(item.message, item.isSingleChat())
                    }
                }
            }
            rootView.contentWrapper?.setOnLongClickListener { v ->
                if (it.messageLongClickListener?.onMessageLongClick(
                        item.message, v,
                        pressType()
                    ) != true
                ) {
                    onMessageContentLongClick(item.message, v, null)
                }
                true
            }
            // Only styles 2, 3 and 4 make the whole row clickable and long-pressable.
            if (item.style==4||item.style==2||item.style==3) {
                rootView.setOnLongClickListener { v ->
                    if (it.messageLongClickListener?.onMessageLongClick(
                            item.message, v,
                            pressType()
                        ) != true
                    ) {
                        onMessageContentLongClick(item.message, v, null)
                    }
                    true
                }
                rootView.debounceClickListener { _ ->
                    // 收藏消息允许点击
                    if (it.messageClickListener?.onMessageClick(item.message) != true) {
                        onMsgRootViewClick(item.message)
                    }
                }
            }
            rootView.setOnInterceptCheckBoxStateChangeListener(onInterceptCheckBoxStateChangeListener)
        }
    }

    private fun isShowQuickReply(message: KIMCoreMessage): Boolean {
        // When quick reply is turned off globally, no provider is asked.
        if (!KIM.control.enableQuickReply) {
            return false
        }
        var isShow = false
        KIM.service.getMeatsOnBone(KIMExpMessageList::class.java).forEach {
            // `or` does not short-circuit, so every KIMExpMessageList provider is consulted. Quick
            // reply is shown if any of them, or the menu service when it exists, says yes.
            isShow = isShow or it.isShowQuickReply(message)
        }
        return messageService?.let { isShow or it.isSupportQuickReply(message) } ?: isShow
    }

    var onInterceptCheckBoxStateChangeListener:
            KBaseMessageItemView.OnInterceptCheckBoxStateChangeListener? = null


    open fun onUserLongClick(message: KIMCoreMessage, userId: String) {
        // override
    }

    open fun onUnreadStatusClicked(message: KIMCoreMessage, singleChat: Boolean) {
        // override

    }

    open fun onRetry(message: KIMCoreMessage) {
        // override
    }

    /**
     * The outcome of the cancel is only logged. The row is not changed here.
     */
    open fun onCancel(message: KIMCoreMessage) {
        // override
        KIMCoreMsgSendDelegate.cancelSendMediaMessage(message.id, object : IOperationCallback {
            override fun onSuccess() {
                WLog.debugLog("cancel send message success~~")
            }

            override fun onError(errorCode: ErrorCode) {
                WLog.debugLog("cancel send message failed:$errorCode")

            }
        })
    }

    open fun onUserClick(message: KIMCoreMessage, userId: String) {
        // override
    }

    open fun pressType(): String {
        return "common"
    }

    var quickReplyListener: OnQuickReplyItemClickListener? = null

    fun getContentView(): View {
        return contentView
    }

    companion object {
        const val TYPE_NEW_RICH_TEXT_TYPE = 32
        const val URGENT_DATA_INFO = "urgent_data_info"
        const val PRESS_TYPE_COMMON = "common"
        /**
         * A tag value set on avatar touch events so they can be told apart later.
         */
        const val MOTIONEVENT_SOURCE_LONG_PRESS_AVATAR = -777
    }

    private fun bindSenderInfo(
        data: MessageItem,
        diff: KMessageListItemPayloadDiff?
    ) {
        // Sender info is refreshed only when the diff reports an avatar change. A null diff skips
        // it.
        if (diff?.avatarChanged == true) {
            updateUserInfo(data)
        }
    }

    private fun bindChatNameInfo(
        data: MessageItem,
    ) {
        // For style 4 the source chat name comes from the "ext" object inside the message ext
        // JSON. If that object, the model or the name is missing, the chat name text is left as it
        // was.
        if (data.style == 4) {
            val jsonObject = JSONObject(data.message.ext)
            val obj = jsonObject.optJSONObject("ext")
            if (obj == null) return
            val favoriteModel = WJsonUtil.fromJson(obj.toString(), KIMCollectFavorite::class.java)
            if (favoriteModel == null) {
                return
            } else {
                val chatName = favoriteModel.src?.chatName
                if (chatName.isNullOrEmpty()) {
                    return
                }
                var tipStr = chatName
                // For chat type 1 the name is wrapped in the "chat with" format string.
                if (favoriteModel.src?.chatType == 1) {
                    val chatWithSomeOne = WResourcesUtil.getString(R.string.kim_ui_chat_with_some_one)
                    tipStr = String.format(chatWithSomeOne, tipStr)
                }
                rootView.chatName.text = tipStr
            }
        }
    }


    private fun bindQuickReplyData(data: MessageItem, diff: KMessageListItemPayloadDiff?) {
        if (KIM.control.enableQuickReply) {
            // The renderer is rebound only when the diff reports a quick-reply change.
            if (diff?.quickReplyChanged == true) {
                WLog.debugLog("[QuickReply], bindQuickReplyData, diff = $diff")
                (rootView.quickReply as? KQuickReplyRenderer)?.let {
                    configureQuickReply(data)
                }
            }
        }
    }


    private fun configureQuickReply(data: MessageItem) {
        // Styles 2 and 4 never bind quick-reply items. An empty item list leaves the renderer as
        // it was.
        if (data.style != 2 && data.style != 4) {
            val quickReply = rootView.quickReply as? KQuickReplyRenderer
            quickReply?.run {
                setLifecycleOwner(this@KIMExpMessageDefaultItemView)
                val items = data.message.quickReply?.items
                if (items.isNullOrEmpty().not()) {
                    val assumerId = data.message.assumeId
                    val chatId = data.message.chatId
                    val messageId = data.message.msgId
                    bindData(items!!, assumerId, chatId, messageId)
                    setShowExpandedWhenOverLimitMaxCount(true)
                    // Your own messages use the dark scheme and others' messages use the light
                    // one.
                    if (data.isMine) {
                        applyDark()
                    } else {
                        applyLight()
                    }

                    // 添加回调
                    setOnQuickReplyItemClickListener(quickReplyListener)
                    listeners?.let {
                        setOnQuickReplyLongClickListener { _ ->
                            if (it.messageLongClickListener?.onMessageLongClick(
                                    data.message,
                                    rootView.container,
                                    pressType()
                                ) != true
                            ) {
                                onMessageContentLongClick(
                                    data.message,
                                    rootView.container,
                                    null
                                )
                            }
                            true
                        }
                    }
                    notifyUpdate()
                }
            }
        }
    }


    private fun updateUserInfo(data: MessageItem) {
        if (data.style == 4) {
            val jsonObject = JSONObject(data.message.ext)
            val obj = jsonObject.optJSONObject("ext") ?: return
            val favoriteModel = WJsonUtil.fromJson(obj.toString(), KIMCollectFavorite::class.java)
            var isMe = false
            // A sender that matches the assumed id, or the current user when the chat is not an
            // assumer chat, is shown with the "me" string. Otherwise the stored sender name is
            // used only when it is not empty.
            isMe = if (data.message.isFromAssumerChat) {
                favoriteModel.src?.sender.toString() == data.message.assumeId
            } else {
                favoriteModel.src?.sender.toString() == KIMCore.instance().userId
            }
            if (isMe) {
                rootView.userName.text =
                    WResourcesUtil.getString(R.string.kim_ui_common_me)
            } else {
                if (!favoriteModel.src?.senderName.isNullOrEmpty()) {
                    rootView.userName.text = favoriteModel.src?.senderName
                }
            }
        } else {
            if (data.isShowAvatar) {
                rootView.showAvatar()
            } else {
                rootView.hideAvatar()
            }
            // With no assumed user, or one equal to the sender, the row binds the sender directly.
            if (data.message.assumeUserUid.isNullOrEmpty() || data.message.assumeUserUid == data.message.senderUid) {
                bindNormalUser(data)
            } else {
                bindAssumeUser(data)
            }
        }
    }

    private fun bindNormalUser(data: MessageItem) {
        val sourceId = data.message.senderUid
        // Group chats read the member record for the name and avatar, and a separate user lookup
        // for the work status.
        if (data.chatType == 2) {
            val chatId = data.message.chatId
            KIMGroupMemberManager.instance.getGroupMember(chatId, sourceId)
                .observe(this as LifecycleOwner) {
                    if (updateCustomServiceInfo(it.userInfo.type, data)) {
                        return@observe
                    }
                    bindUserInfo(it.displayName(), it.avatar(), data.isShowAvatar, it.userInfo.type)
                }

            KIMUserInfoManager.instance.getUserInfo(sourceId, true)
                .observe(this as LifecycleOwner) {
                    rootView.setWorkStatus(it?.workStatus?.emoji, it?.workStatus?.text)
                }
        } else {
            KIMUserInfoManager.instance.getUserInfo(sourceId)
                .observe(this as LifecycleOwner) {
                    if (updateCustomServiceInfo(it.type, data)) {
                        return@observe
                    }
                    bindUserInfo(it.displayName(), it.avatar, data.isShowAvatar, it.type)
                }
        }
    }

    private fun bindAssumeUser(data: MessageItem) {
        // 代理消息

        if (data.chatType == 2) {
            val chatId = data.message.chatId
            KIMUserInfoManager.instance.getUserInfo(data.message.assumeUserUid, true)
                .observe(this as LifecycleOwner) {
                    rootView.setWorkStatus(it?.workStatus?.emoji, it?.workStatus?.text)
                }
            KIMGroupMemberManager.instance.getGroupMember(chatId, data.message.assumeUserUid)
                .combineWith(
                    KIMGroupMemberManager.instance.getGroupMember(
                        chatId,
                        data.message.senderUid
                    )
                )
                .observe(this as LifecycleOwner) {
                    // Nothing is bound until the assumed user's member record arrives.
                    if (it.first == null) return@observe
                    val agentNickName = it.second?.displayName() ?: ""
                    // The name is "sender-assumed", for example "X-Y". Only the assumed user's
                    // name is shown when the sender has no name yet. The avatar always comes from
                    // the sender.
                    var finalNickName = if (agentNickName.isNullOrEmpty())
                        it.first!!.displayName()
                    else
                        "$agentNickName-${it.first!!.displayName()}"
                    it.first?.let { firstItem ->
                        if (updateCustomServiceInfo(firstItem.userInfo.type, data)) {
                            return@observe
                        }
                        bindUserInfo(finalNickName, it.second?.avatar(), data.isShowAvatar, firstItem.userInfo.type)
                    }
                }
        } else {
            KIMUserInfoManager.instance.getUserInfo(data.message.assumeUserUid)
                .combineWith(
                    KIMUserInfoManager.instance.getUserInfo(
                        data.message.senderUid
                    )
                )
                .observe(this as LifecycleOwner) {
                    // Same rules as the group branch, but using user records.
                    if (it.first == null) return@observe
                    it.first?.let { firstItem ->
                        if (updateCustomServiceInfo(firstItem.type, data)) {
                            return@observe
                        }
                        val agentNickName = it.second?.displayName() ?: ""
                        var finalNickName = if (agentNickName.isNullOrEmpty())
                            it.first!!.displayName()
                        else
                            "$agentNickName-${it.first!!.displayName()}"
                        bindUserInfo(finalNickName, it.second?.avatar, data.isShowAvatar, firstItem.type)
                    }
                }
        }
    }

    private fun bindUserInfo(service: String?, avatar: String?, isShowAvatar: Boolean, userType: Int) {
        // The AI hover is shown only for user type 3 when the avatar is shown. The avatar image is
        // loaded only when it is shown, and it falls back to the default single avatar.
        if (userType == 3 && isShowAvatar) {
            rootView.showAIAvatarHover()
        } else {
            rootView.hideAIAvatarHover()
        }
        rootView.userName.text = service
        if (isShowAvatar) {
            rootView.showAvatar()
            KImageLoader.load(
                avatar,
                rootView.avatar,
                null,
                R.drawable.kim_ui_default_single_avatar
            )
        }
    }

    /**
     * 更新客服信息
     */
    private fun updateCustomServiceInfo(userType: Int, data: MessageItem): Boolean {
        // When the message has custom-service info, its name and avatar replace the user's. True
        // tells the caller to skip its own binding.
        val serviceInfo = data.message.customService()
        if (serviceInfo != null) {
            bindUserInfo(serviceInfo.name, serviceInfo.avatar, data.isShowAvatar, userType)
            return true
        }
        return false
    }

    private fun setUnreadStatus(data: MessageItem, diff: KMessageListItemPayloadDiff?) {
        // Urgent messages always keep the unread container visible. For other messages, nothing
        // changes unless the diff reports an unread-status change, and a null diff counts as no
        // change.
        if (data.isUrgentMsg) {
            rootView.setUnreadContainerVisibility(View.VISIBLE)
        } else {
            if (diff?.unreadStatusChanged != true) return
            rootView.setUnreadContainerVisibility(View.GONE)
            val readStatus = data.message.readStatus
            // Read status is shown only for style 1 in single or group chats, when it is enabled
            // and present, and not in a chat with yourself.
            if (readStatus != null && KIM.control.enableMessageReadStatus && data.style == 1
                && !(data.isSingleChat() && data.isChatWithMyself) && (data.chatType == 1 || data.chatType == 2)
            ) {
                if (data.isMine) {
                    // 未读标志
                    val allRead = readStatus.unread == 0
                    if (data.isSingleChat()) {
                        val text = if (allRead) context.getString(R.string.kim_ui_message_list_read) else context.getString(
                                R.string.kim_ui_message_list_unread)

                        rootView.setUnReadStatus(text, allRead)
                    } else {
                        // In group chats the unread count fills the format string, so 3 unread
                        // shows the count text with "3". Zero unread shows the all-read text.
                        val text = if (allRead) context.getString(R.string.kim_ui_message_list_all_read) else String.format(
                                context.getString(R.string.kim_ui_message_list_unread_count), readStatus.unread.toString())
                        rootView.setUnReadStatus(text, allRead)
                    }

                    // 消息发送失败不显示未读
                    when (data.message.sendStatus?.messageStatus) {
                        // A failed send, status 2 or 5, hides the read status.
                        2, 5 -> {
                            rootView.setUnreadStatusVisibility(View.GONE)
                        }
                        else -> {
                            rootView.setUnreadContainerVisibility(View.VISIBLE)
                            rootView.setUnreadStatusVisibility(View.VISIBLE)
                        }
                    }
                } else {
                    rootView.setUnreadStatusVisibility(View.GONE)
                }
            } else {
                rootView.setUnreadStatusVisibility(View.GONE)
            }
        }
    }

    private fun setUrgentInfo(item: MessageItem, diff: KMessageListItemPayloadDiff?) {
        val isUrgentMsg = item.isUrgentMsg
        if (isUrgentMsg) {
            // Urgent info is rebuilt only when the diff reports an ext change. The text must be a
            // String in extra under URGENT_DATA_INFO, otherwise nothing is set.
            if (diff?.extChanged != true) {
                return
            }
            var urgentInfo = item.extra?.get(URGENT_DATA_INFO)
            if (urgentInfo is String) {
                var clickListener: View.OnClickListener? = null
                // Only the sender's own urgent messages get a tap action.
                if (item.isMine) {
                    clickListener = View.OnClickListener {
                        onUrgentReadListener?.onUrgentRead(item.message)
                    }
                }
                rootView.setUrgentInfo(
                    isUrgent = true,
                    isMine = item.isMine,
                    info = urgentInfo,
                    l = clickListener
                )
            }
        } else {
            rootView.setUrgentInfo(
                isUrgent = false,
                isMine = item.isMine,
                info = null,
                l = null
            )
        }
    }


    /**
     * 绑定消息置顶状态
     * stickService暂时不走payload刷新
     */
    private fun bindStickStatus(message: KIMCoreMessage, chatType: Int, style: Int) {
        // Style 2 never shows the sticky tag.
        if (style == 2) {
            rootView.setStickyTagViewStatus(View.GONE)
            return
        }
        stickService?.getMessageStickInfo(message.chatId, message.msgId)
            ?.observe(this) {
                if (it.isEmptyInfo()) rootView.setStickyTagViewStatus(View.GONE)
                else {
                    rootView.setStickyTagViewStatus(View.VISIBLE)
                    // The stick id is kept on the view so the click below uses the id from the
                    // latest emission. A missing id is passed as -1.
                    rootView.setTag(R.id.kim_ui_tag_stick_id, it.stickId)
                }
                // The click listener is replaced on every emission. The external listener can
                // consume the click before the unstick dialog opens.
                rootView.setStickyTagViewListener { view ->
                    val consumed =
                        listeners?.onStickyTagViewClickedListener?.onStickyTagViewClicked(message)
                    if (consumed == true) return@setStickyTagViewListener
                    val fragment = rootView.findFragment<BaseFragment>()
                    val stickService = KIM.service.getLinkUpService(StickService::class.java)
                    stickService?.unStickMessage(
                        fragment.childFragmentManager,
                        fragment.viewLifecycleOwner,
                        message, (rootView.getTag(R.id.kim_ui_tag_stick_id) as? Long) ?: -1,
                        chatType
                    )
                }
            }
    }



    private fun bindExcerptInfo(messageItem: MessageItem) {
        if ((messageItem.style == 1 || messageItem.style == 2 || messageItem.style == 3) && messageItem.message.isExcerptMessage()) {
            val excerptExtInfo = messageItem.message.getExcerptExtInfo()
            // isExcerptMsg is only ever set to true here, never cleared. The visibility below
            // follows the flag, so an item that was marked before stays visible.
            if (excerptExtInfo?.fileSegLocation?.linkUrl?.isNotEmpty() == true) {
                messageItem.isExcerptMsg = true;
                rootView.setExcerptInfoViewListener { view ->
                    val params = UrlRouter.Params()
                    params.preTitle = excerptExtInfo.fileSegLocation?.fileName

                    val bundle = Bundle()
                    // The chat id travels in the bundle under "chatId" for the opened page.
                    bundle.putString("chatId", messageItem.message.chatId)

                    UrlRouter.with(itemView.context).url(excerptExtInfo.fileSegLocation?.linkUrl)
                        .bundle(bundle).setParams(params).start()
                }
            }

        }
        rootView.setExcerptInfoViewStatus(if (messageItem.isExcerptMsg) View.VISIBLE else View.GONE,messageItem.isMine);
    }

    val diskIODispatcher: ExecutorCoroutineDispatcher by lazy {
        ThreadManager.getInstance().diskIO().asCoroutineDispatcher()
    }

    private val seatService by lazy {
        KIM.service.getLinkUpService(KEISdkSeatsService::class.java)
    }

}

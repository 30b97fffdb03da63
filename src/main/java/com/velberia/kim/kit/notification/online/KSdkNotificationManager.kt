/*
 * Shows notifications for messages received while online. init registers the activity tracker,
 * records on each WebSocket connection whether the account has other logged-in devices, and adds a
 * message listener. handleReceivedMessage drops a message that is the user's own, belongs to the
 * chat already open, is blocked by push settings or is claimed by an extension filter. It hands
 * the remaining messages to a background executor. showMessageNotification loads the chat, applies
 * do-not-disturb and staleness checks and builds a title and summary, then shows an in-app banner
 * if an app page is in front, or else a system notification with or without details.
 */
package com.velberia.kim.kit.notification.online

import android.app.Application
import android.app.PendingIntent
import androidx.fragment.app.Fragment
import chattype.isGroupChat
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.OnReceiveMessageListener
import com.velberia.kim.kit.Control
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.R as KR
import com.velberia.kim.kit.api.senderDisplayName
import com.velberia.kim.kit.extension.config.KIMCfgNotification
import com.velberia.kim.kit.extension.config.KIMCfgRouter
import com.velberia.kim.kit.extension.msg.notification.KIMExpNotification
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.notification.KNotificationManager
import com.velberia.kim.kit.notification.innerapp.multiproc.KInnerAppNotificationActivityCallback
import com.velberia.kim.kit.notification.innerapp.notifier.KNotification
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.ui.chat.list.isSingleChat
import com.velberia.kim.kit.ui.message.KIMMessageListActivity
import com.velberia.kim.kit.ui.message.KIMMessageListFragment
import com.velberia.kim.kit.ui.message.list.models.isMine
import com.velberia.kim.kit.ui.message.list.viewmodel.MessageCreator
import com.velberia.kim.kit.utils.request.RequestUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.uimode.appliers.ext.hashCodeString
import kotlinx.coroutines.runBlocking

/**
 * KIM-App 显示提示/提醒类型消息的通知栏通知。
 * - online消息
 */
object KSdkNotificationManager {

    private const val TAG = "KSdkNotificationManager"
    /**
     * These fixed ids are used only when details are hidden. Every such notification for ordinary
     * chats reuses 100, and every one for assumer chats reuses 101.
     */
    private const val NOTIFICATION_ID_NORMAL = 100
    private const val NOTIFICATION_ID_ASSUMER = 101
    /**
     * Written from the getLoginDeviceList callback on each connect and read in
     * handleReceivedMessage. It stays false until the first result arrives, and a null result sets
     * it to false.
     */
    private var hasLoginDevices = false

    /**
     * Resolved once: the registered config from configMaps, or else a new instance if the class is
     * not abstract. A null value makes handleReceivedMessage drop every message.
     */
    private val notificationConfig: KIMCfgNotification? by lazy {
        KIM.service
        val config = KIM.kFun.configMaps[KIMCfgNotification::class.java] as? KIMCfgNotification
        if (config == null && !KIMCfgNotification::class.isAbstract) {
            KIMCfgNotification::class.java.newInstance()
        } else {
            config
        }
    }

    private val notificationActivityCallback by lazy {
        KInnerAppNotificationActivityCallback()
    }

    /**
     * Uses the same lookup as notificationConfig but repeats it on each call. It returns true only
     * when a router config exists and its setRouterPageActivityMode() returns true.
     */
    private fun isRouterPageActivityMode(): Boolean {
        KIM.service
        val config = KIM.kFun.configMaps[KIMCfgRouter::class.java] as? KIMCfgRouter
        val router = if (config == null && !KIMCfgRouter::class.isAbstract) {
            KIMCfgRouter::class.java.newInstance()
        } else {
            config
        }
        return router?.setRouterPageActivityMode() == true
    }

    @JvmStatic
    fun init(application: Application) {
        // The tracker's stack holds only activities created after this call, and both the
        // open-chat check and the banner check read that stack.
        application.registerActivityLifecycleCallbacks(notificationActivityCallback)
        KIM.control.addOnWebSocketStatusChangedListener(
            null,
            object : Control.OnWebSocketStatusChangedListener {
                override fun onConnecting() {

                }

                override fun onConnected() {
                    KIM.control.getLoginDeviceList { result ->
                        hasLoginDevices = result?.devices?.isNotEmpty() == true
                    }
                }

                override fun onReconnected() {

                }

                override fun onDisconnected(code: String?) {

                }

            })

        val listener = object : OnReceiveMessageListener {
            override fun onReceived(message: KIMCoreMessage) {
                if (null == message) {
                    return
                }

                handleReceivedMessage(application, message)
            }
        }
        KIMCore.instance().addOnReceiveMessageListener(null, listener)
    }

    /**
     * Reads the arguments of the last KIMMessageListFragment in the top activity. A missing
     * fragment or missing arguments give empty strings, for example ("", "").
     */
    private fun getChatIdOfTopActivity(): Pair<String, String>? {
        val top = notificationActivityCallback.getTopActivity()
        if (top is KIMMessageListActivity) {
            val fragmentList = top.supportFragmentManager.fragments
            var currentFragment:Fragment? = null
            currentFragment = fragmentList.findLast { it is KIMMessageListFragment }
            val assumerId = currentFragment?.arguments?.getString("assumerId") ?: ""
            val chatId = currentFragment?.arguments?.getString("chatId") ?: ""
            WLog.log(
                TAG,
                "getChatIdOfTopActivity, messageListFragment:${currentFragment?.hashCodeString()}, pair:($chatId,$assumerId)"
            )
            return Pair(chatId, assumerId)
        }
        return null
    }

    private fun handleReceivedMessage(application: Application, message: KIMCoreMessage) {
        notificationConfig ?: return

        if (!KIM.control.showOnlineNotification) return
        val canReceivePushNotification = KIM.setting.canReceivePushNotification
        val notReceivePushNotificationWhenPCOnline =
            KIM.setting.notReceivePushNotificationWhenPCOnline
        // Empty when the attribute is absent. It is later joined with chatId for the request code.
        val receiverBizUid = message.extAttrs?.get("receiverBizUid") ?: ""
        //raw 消息
        var ignore = message.senderUid == KIMCore.instance().getUserId()

        val routerModel = isRouterPageActivityMode()
        if (routerModel) {
            // Applies only when the open chat matches. An open page with an assumerId and an
            // assumer message is ignored. A page without an assumerId and an ordinary message is
            // ignored. A page without an assumerId and an assumer message is shown. An assumerId
            // page with an ordinary message keeps the earlier value.
            getChatIdOfTopActivity()?.apply {
                if (this.first == message.chatId) {
                    if (this.second.isNotEmpty() && message.isFromAssumerChat) {
                        ignore = true
                    }
                    if (this.second.isEmpty() && !message.isFromAssumerChat) {
                        ignore = true
                    }
                    if (this.second.isEmpty() && message.isFromAssumerChat) {
                        //当前页面不是该助理会话，不忽略
                        ignore = false
                    }
                }
            }
        }

        if (ignore) {
            return
        }

        //可接收push通知&& （push通知设置为电脑状态非在线 || 电脑没有登录）
        if (!canReceivePushNotification || (notReceivePushNotificationWhenPCOnline && hasLoginDevices)) {
            return
        }

        // The first extension whose filter returns true consumes the message and ends handling.
        KIM.service.getMeatsOnBone(KIMExpNotification::class.java).forEach {
            if (it.filter(message)) {
                return
            }
        }

        if (!message.isInvisible && message.deleteInfo?.deleted != true) {
            // showMessageNotification blocks through syncRequest and runBlocking, so it runs on
            // the small executor instead of the listener's thread.
            ThreadManager.getInstance().smallEx().execute {
                showMessageNotification(message, receiverBizUid, application)
            }
        } else {
            WLog.log("[KIM], OnReceiveMessage, isInvisible true.")
        }
    }

    private fun showMessageNotification(
        message: KIMCoreMessage,
        receiverBizUid: String,
        application: Application
    ) {
        // Blocks until the chat is fetched. The assumeId is passed only for assumer chats. result
        // may be null, and every later use of it has a fallback.
        val result = RequestUtil.syncRequest<KIMCoreChat> {
            KIMCoreChatGetDelegate.getChat(
                if (message.isFromAssumerChat) message.assumeId else "", message.chatId, it
            )
        }.result
        // A muted chat still notifies when the message has non-empty msgNotices.
        if (result?.isUnDisturb() == true) {
            val msgNotices = message.msgNotices
            if (msgNotices.isNullOrEmpty()) return
        }

        val chatId = message.chatId

        // The sender's display name becomes the summary prefix and the single-chat title. It is
        // empty for the user's own messages.
        val content =
            if (message.isMine()) "" else runBlocking {
                message.senderDisplayName(result?.isGroupChat() == true)
            }.orEmpty()
        //端内对消息加工的
        val lastMsg = result?.lastMsg
        // Skips a message older than the chat's last message unless it is a recall. For example,
        // sendTime 1000 against a lastMsg at 1500 returns here.
        if (lastMsg != null && message.sendTime < lastMsg.sendTime && !message.isRecall()) {
            WLog.log("[KIM], onRawMessageByCore, message.sendTime < lastMsg.seq.")
            return
        }

        MessageCreator.transformCustomMessage(message)
        //展示最新的消息内容
        var intro = KIM.control.customChatSummaryFormatter.blockingGetFormattedChatSummary(message)
        if (content.isNotEmpty()) {
            // For example, sender "Ann" and summary "Hi" give "Ann:Hi".
            intro = "$content:$intro"
        }
        // Only the detailed system notification uses this count prefix, for example "[<count
        // text>] Ann:Hi". The banner gets intro and the count separately.
        var notificationIntro =
            if (result != null && result.unReadCount > 0) {
                "[${
                    WResourcesUtil.getString(
                        KR.string.kim_ui_notification_count_unit,
                        result.unReadCount
                    )
                }] " + intro
            } else {
                intro
            }

        // Uses the same receiverBizUid-chatId hash as the detailed notification id, so each chat
        // of each receiver reuses one PendingIntent. FLAG_UPDATE_CURRENT replaces its extras with
        // those of the newest intent. A null intent from the config ends without any notification.
        val requestCode = (receiverBizUid + "-" + chatId).hashCode()
        val intent = notificationConfig?.getIntent(message) ?: return
        val piContent =
            PendingIntent.getActivity(
                application,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        // Single chats take the sender name as title. Other chats use chatName, falling back to a
        // blocking chat-info lookup when chatName is null or empty.
        val aTitle: String = if (result?.isSingleChat() == true) {
            content
        } else {
            result?.chatName?.takeIf {
                it.isNotEmpty()
            } ?: KIMChatInfoManager.getInstance().blockingGetChatInfo(
                if (message.isFromAssumerChat) message.assumeId else "",
                message.chatId
            ).targetName
        }

        // With a page of the app in front, the message comes as the in-app banner that page shows.
        notificationActivityCallback.getTopActivity()?.takeIf { notificationActivityCallback.isTopActivity(it) }?.let {
            // isTopActivity also requires a started activity, so this branch is skipped while the
            // app is in the background. chatType and unreadCount default to 0 when the chat fetch
            // failed. publishTime comes from the clock, not from message.sendTime.
            KNotificationManager.showInnerAppNotification(KNotification().apply {
                this.chatId = chatId
                assumerId = if (message.isFromAssumerChat) message.assumeId else ""
                chatName = aTitle
                msgId = message.msgId
                title = aTitle
                this.content = intro
                chatType = result?.chatType ?: 0
                unreadCount = result?.unReadCount ?: 0
                publishTime = System.currentTimeMillis()
            })
            // The banner takes the place of the system notification.
            return
        }

        // With details on, each chat gets its own id from the hash, with the chat title and the
        // count-prefixed summary. With details off, a fixed id and a generic string are used, so
        // no message text appears.
        if (KIM.setting.pushNotificationDisplayDetail) {
            KNotificationManager.showNotification(
                WAppRuntime.getApplication(),
                (receiverBizUid + "-" + chatId).hashCode(),
                aTitle,
                notificationIntro,
                piContent,
                result?.unReadCount ?: 0
            )
        } else {
            KSdkNotificationManager.showNotification(
                if (message.isFromAssumerChat) NOTIFICATION_ID_ASSUMER else NOTIFICATION_ID_NORMAL,
                WResourcesUtil.getString(KR.string.kim_notification_without_detail),
                piContent,
                result?.unReadCount ?: 0
            )
        }

    }


    /**
     * @param notificationId 每个会话对应一个不会变动的notificationId
     * @param content 通知的内容内容
     * @param intent 点击跳转的intent
     * @param unReadCount 会话未读数
     */
    private fun showNotification(
        notificationId: Int,
        content: String,
        intent: PendingIntent,
        unReadCount: Int
    ) {
        // The title is always the app name. Callers choose only the id, the text, the intent and
        // the count.
        KNotificationManager.showNotification(
            WAppRuntime.getApplication(),
            notificationId,
            WAppRuntime.getApplication().getString(KR.string.app_name),
            content,
            intent,
            unReadCount
        )
    }
}

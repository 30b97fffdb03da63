/*
 * Bootstraps the chat kit when the application starts: it binds service interfaces and list cells
 * to concrete classes, registers every fragment page with its host activity, and hooks listeners
 * onto the core connection, web socket, foreground, logout and transparent-message events. Most
 * listeners only forward to managers or settings helpers. Two flows have more logic. A tapped
 * offline push waits for the connection before it reports a short text message as read. A
 * transparent "user_profile_change" order updates chat avatars and user work status on a disk I/O
 * thread. On logout, caches, the kit database and service-desk state are cleared.
 */
package com.velberia.kim.kit

import android.app.Application
import android.content.Context
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreIdentity
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.callback.KIMOnReceiveTransparentMessageListener
import com.velberia.kim.core.api.callback.OnConnectStatusListener
import com.velberia.kim.core.api.content.KIMCoreTextMessage
import com.velberia.kim.kit.api.KExpandProvider
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.extension.chat.KEChatListImpl
import com.velberia.kim.kit.extension.chat.KExpChatClickDispatcher
import com.velberia.kim.kit.extension.chat.KExpChatClickDispatcherImpl
import com.velberia.kim.kit.extension.chat.KIMExpChatBaseCell
import com.velberia.kim.kit.extension.chat.KIMExpChatList
import com.velberia.kim.kit.extension.chat.KIMExpChatStickyBaseCell
import com.velberia.kim.kit.extension.chat.seat.KEIKitSeatService
import com.velberia.kim.kit.extension.config.KIMCfgNotification
import com.velberia.kim.kit.extension.input.KInputExtService
import com.velberia.kim.kit.extension.input.ServiceDeskDelegateService
import com.velberia.kim.kit.extension.input.ServiceDeskService
import com.velberia.kim.kit.extension.msg.KCertificationService
import com.velberia.kim.kit.extension.msg.KEAtNameService
import com.velberia.kim.kit.extension.msg.KEAtNameServiceImpl
import com.velberia.kim.kit.extension.msg.KExpBottomCenterHoverViewService
import com.velberia.kim.kit.extension.msg.KIMExpMsgListOpsService
import com.velberia.kim.kit.extension.msg.KIMExpMsgListOpsServiceImpl
import com.velberia.kim.kit.extension.msg.KIMMessageService
import com.velberia.kim.kit.extension.msg.KInputExtServiceImpl
import com.velberia.kim.kit.extension.msg.KMessageListViewClearService
import com.velberia.kim.kit.extension.msg.KMessageMenuServiceImpl
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.extension.msg.list.OrderMessage
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.velberia.kim.kit.extension.msg.menu.KMessageMenuService
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.kit.info.KIMGroupNameManager
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.kit.notification.KNotificationManager
import com.velberia.kim.kit.notification.online.KSdkNotificationManager
import com.velberia.kim.kit.opservice.ModuleKitService
import com.velberia.kim.kit.provider.custom.provider.KIMInfoProvider
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.remote.delegate.KIMCoreEventDelegate
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgReceiveDelegate
import com.velberia.kim.kit.service.model.WorkStatus
import com.velberia.kim.kit.settings.KSettingUpdateUtil
import com.velberia.kim.kit.settings.disable.IUserSilentSettingImpl
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.ui.category.KIMCategoryManageActivity
import com.velberia.kim.kit.ui.category.KIMCategoryManageDialogFragment
import com.velberia.kim.kit.ui.category.KIMCategoryManageFragment
import com.velberia.kim.kit.ui.chat.KIMChatListActivity
import com.velberia.kim.kit.ui.chat.KIMChatListFragment
import com.velberia.kim.kit.ui.chat.KIMChatListInBoxActivity
import com.velberia.kim.kit.ui.chat.KIMChatListInBoxFragment
import com.velberia.kim.kit.ui.chat.KIMChatListInSeatActivity
import com.velberia.kim.kit.ui.chat.KIMChatListInSeatFragment
import com.velberia.kim.kit.ui.chat.list.adapter.cell.KEHeaderCell
import com.velberia.kim.kit.ui.chat.list.adapter.cell.LoadingMoreCell
import com.velberia.kim.kit.ui.chat.list.adapter.cell.MentionDailyHeaderCell
import com.velberia.kim.kit.ui.chat.list.adapter.cell.StickyUnsupportedCell
import com.velberia.kim.kit.ui.chat.list.adapter.cell.UnsupportedCell
import com.velberia.kim.kit.ui.message.KIMCollectDetailActivity
import com.velberia.kim.kit.ui.message.KIMCollectDetailFragment
import com.velberia.kim.kit.ui.message.KIMMessageDetailActivity
import com.velberia.kim.kit.ui.message.KIMMessageDetailFragment
import com.velberia.kim.kit.ui.message.KIMMessageListActivity
import com.velberia.kim.kit.ui.message.KIMMessageListFragment
import com.velberia.kim.kit.ui.message.KIMSelectMessageListActivity
import com.velberia.kim.kit.ui.message.KIMSelectMessageListFragment
import com.velberia.kim.kit.ui.message.KIMShareMessageListActivity
import com.velberia.kim.kit.ui.message.KIMShareMessageListFragment
import com.velberia.kim.kit.ui.message.KIMStickDetailActivity
import com.velberia.kim.kit.ui.message.KIMStickDetailFragment
import com.velberia.kim.kit.ui.message.list.adapter.cell.DateHeadIndicatorCell
import com.velberia.kim.kit.ui.message.list.adapter.cell.KEMessageDateDividerCell
import com.velberia.kim.kit.ui.message.list.adapter.cell.KEMessageUnsupportedCell
import com.velberia.kim.kit.ui.message.list.adapter.cell.MoreCell
import com.velberia.kim.kit.ui.message.list.adapter.cell.NewMsgSeparatorCell
import com.velberia.kim.kit.ui.servicedesk.CustomerSelectFragment
import com.velberia.kim.kit.ui.servicedesk.KIMSelectCustomerActivity
import com.velberia.kim.kit.ui.servicedesk.KIMSelectListActivity
import com.velberia.kim.kit.ui.servicedesk.KIMServiceSelectionActivity
import com.velberia.kim.kit.ui.servicedesk.KIMServiceSelectionFragment
import com.velberia.kim.kit.ui.servicedesk.KIMServiceWorkExchangeActivity
import com.velberia.kim.kit.ui.servicedesk.KIMServiceWorkExchangeFragment
import com.velberia.kim.kit.ui.servicedesk.KIMServiceWorkPanelActivity
import com.velberia.kim.kit.ui.servicedesk.KIMServiceWorkPanelFragment
import com.velberia.kim.kit.ui.servicedesk.SelectListFragment
import com.velberia.kim.kit.ui.servicedesk.ext.KServiceDeskImpl
import com.velberia.kim.kit.ui.servicedesk.ext.ServiceDeskDelegateServiceImpl
import com.velberia.kim.kit.ui.tag.KIMChatListOfTagActivity
import com.velberia.kim.kit.ui.tag.KIMChatListOfTagFragment
import com.velberia.kim.kit.ui.tag.KIMChatTagManageActivity
import com.velberia.kim.kit.ui.tag.KIMChatTagManageFragment
import com.velberia.kim.kit.ui.tag.KIMChatTagSortActivity
import com.velberia.kim.kit.ui.tag.KIMChatTagSortFragment
import com.velberia.kim.kit.ui.tag.KIMCreateChatTagActivity
import com.velberia.kim.kit.ui.tag.KIMCreateChatTagFragment
import com.velberia.kim.kit.ui.tag.KIMRenameChatTagActivity
import com.velberia.kim.kit.ui.tag.KIMRenameChatTagFragment
import com.velberia.kim.kit.utils.KProcessUtil
import com.velberia.kim.kit.utils.request.RequestUtil
import com.velberia.kim.language.KIMExpLanguageCtrl
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.util.FileDownloadLog
import com.liulishuo.filedownloader.util.FileDownloadUtils
import com.norvavio.woa.lib.meatframe.KConf
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.meatframe.KIMSdkApplication
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.meatframe.confTo
import com.norvavio.woa.lib.meatframe.kConfOf
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.LoginDataProvider
import app.zaltefen.ExposeManager
import servicedesk.helper.ServiceDeskStateHolder
import kit.corp.CorpBizHandler
import kit.impl.CertificationServiceImpl
import kit.impl.JumpMsgInterceptor
import kit.impl.MessageListViewClearServiceImpl
import kit.impl.MessageServiceImpl
import kit.impl.StopSseHoverViewService
import kim.chat.seat.SeatServiceImpl
import language.cookie.CookieLanguageCtrl
import app.menu.UnsupportedPressMenuFactory
import java.util.ArrayList

/**
 * Application entry of the kit; the parent class calls the two conf methods for bindings and init
 * for runtime wiring, and this class overrides all three.
 */
class KitSdkApplication : KIMSdkApplication() {

    companion object {
        /**
         * Log tag shared by the push-click handling and the read-report callbacks below.
         */
        private const val TAG = "KitSdkApplication"
    }

    /**
     * Each confTo pairs a service interface or a base cell class with the class that implements
     * it. The base cell types KIMExpChatBaseCell, KIMExpChatStickyBaseCell and
     * KIMExpMessageBaseCell appear in several entries, one per cell class, so a single base type
     * carries many list cell implementations. Adding a new cell means adding one more entry under
     * its base type.
     */
    override fun confMeatsOnBone(): KConf<Meat> = kConfOf(
        confTo(KIMISdkKitService::class.java, ModuleKitService::class.java),
        confTo(KIMExpChatList::class.java, KEChatListImpl::class.java),
        confTo(KExpChatClickDispatcher::class.java, KExpChatClickDispatcherImpl::class.java),
        confTo(KIMMessageService::class.java, MessageServiceImpl::class.java),
        confTo(KMessageListViewClearService::class.java, MessageListViewClearServiceImpl::class.java),
        confTo(KCertificationService::class.java, CertificationServiceImpl::class.java),
        confTo(KExpBottomCenterHoverViewService::class.java, StopSseHoverViewService::class.java),
        confTo(KIMExpMessageMenuFactory::class.java, UnsupportedPressMenuFactory::class.java),
        confTo(KIMExpLanguageCtrl::class.java, CookieLanguageCtrl::class.java),
        confTo(KIMExpMsgListOpsService::class.java, KIMExpMsgListOpsServiceImpl::class.java),
        confTo(ServiceDeskService::class.java, KServiceDeskImpl::class.java),
        confTo(ServiceDeskDelegateService::class.java, ServiceDeskDelegateServiceImpl::class.java),
        confTo(KInputExtService::class.java, KInputExtServiceImpl::class.java),
        confTo(KMessageMenuService::class.java, KMessageMenuServiceImpl::class.java),
        confTo(KEAtNameService::class.java, KEAtNameServiceImpl::class.java),
        confTo(KEIKitSeatService::class.java, SeatServiceImpl::class.java),

        confTo(KIMExpChatBaseCell::class.java, UnsupportedCell::class.java),
        confTo(KIMExpChatBaseCell::class.java, KEHeaderCell::class.java),
        confTo(KIMExpChatBaseCell::class.java, LoadingMoreCell::class.java),
        confTo(KIMExpChatBaseCell::class.java, MentionDailyHeaderCell::class.java),

        confTo(KIMExpChatStickyBaseCell::class.java, StickyUnsupportedCell::class.java),

        confTo(KIMExpMessageBaseCell::class.java, KEMessageUnsupportedCell::class.java),
        confTo(KIMExpMessageBaseCell::class.java, KEMessageDateDividerCell::class.java),
        confTo(KIMExpMessageBaseCell::class.java, DateHeadIndicatorCell::class.java),
        confTo(KIMExpMessageBaseCell::class.java, MoreCell::class.java),
        confTo(KIMExpMessageBaseCell::class.java, NewMsgSeparatorCell::class.java),
    )

    /**
     * Only one interceptor is bound here: URL handling for KUrlInterceptor goes through
     * JumpMsgInterceptor.
     */
    override fun confInterceptor(): KConf<KIMInterceptor<out KIMInterceptor.ChainData>> = kConfOf(
        confTo(KUrlInterceptor::class.java, JumpMsgInterceptor::class.java),
    )

    /**
     * super.init runs first, so the parent setup is done before any listener, page or provider
     * below is attached.
     */
    override fun init(application: Application) {
        super.init(application)

        // Registered before the other listeners; whenever the status is 2 or 3 and login cookies
        // exist, it refreshes the global setting info.
        KIMCoreEventDelegate.addOnConnectStatusListener(null, ConnectSettingListener())

        val kiMControl = KIM.getControl()
        // The info provider is set before the push-click listener and the pages, so anything they
        // open can already query it.
        kiMControl.infoProvider = KIMInfoProvider()
        // 如果要自己处理推送点击的逻辑，如接入上报，可参考addOnNotificationClickedListener实现
        addOnNotificationClickedListener(kiMControl)

        val kiMService = KIM.getService()
        // Each page is registered under the name getPageName derives from its fragment class,
        // together with the activity that hosts that fragment. Opening a page by name needs its
        // entry here first.
        kiMService.registerPage(
            KIMChatListFragment::class.java.getPageName(),
            KIMChatListFragment::class.java,
            KIMChatListActivity::class.java
        )
        kiMService.registerPage(KIMChatListInBoxFragment::class.java.getPageName(), KIMChatListInBoxFragment::class.java, KIMChatListInBoxActivity::class.java)
        kiMService.registerPage(KIMMessageListFragment::class.java.getPageName(), KIMMessageListFragment::class.java, KIMMessageListActivity::class.java)
        kiMService.registerPage(KIMMessageDetailFragment::class.java.getPageName(), KIMMessageDetailFragment::class.java, KIMMessageDetailActivity::class.java)

        kiMService.registerPage(KIMCategoryManageFragment::class.java.getPageName(), KIMCategoryManageFragment::class.java, KIMCategoryManageActivity::class.java)
        // The dialog variant is registered under its own page name but reuses the same host
        // activity as the category manage fragment above.
        kiMService.registerPage(KIMCategoryManageDialogFragment::class.java.getPageName(), KIMCategoryManageDialogFragment::class.java, KIMCategoryManageActivity::class.java)

        kiMService.registerPage(KIMChatListOfTagFragment::class.java.getPageName(), KIMChatListOfTagFragment::class.java, KIMChatListOfTagActivity::class.java)

        kiMService.registerPage(KIMRenameChatTagFragment::class.java.getPageName(), KIMRenameChatTagFragment::class.java, KIMRenameChatTagActivity::class.java)
        kiMService.registerPage(KIMChatTagSortFragment::class.java.getPageName(), KIMChatTagSortFragment::class.java, KIMChatTagSortActivity::class.java)
        kiMService.registerPage(KIMChatTagManageFragment::class.java.getPageName(), KIMChatTagManageFragment::class.java, KIMChatTagManageActivity::class.java)
        kiMService.registerPage(KIMCreateChatTagFragment::class.java.getPageName(), KIMCreateChatTagFragment::class.java, KIMCreateChatTagActivity::class.java)
        kiMService.registerPage(KIMCollectDetailFragment::class.java.getPageName(), KIMCollectDetailFragment::class.java, KIMCollectDetailActivity::class.java)
        kiMService.registerPage(KIMStickDetailFragment::class.java.getPageName(), KIMStickDetailFragment::class.java, KIMStickDetailActivity::class.java)

        kiMService.registerPage(KIMSelectMessageListFragment::class.java.getPageName(), KIMSelectMessageListFragment::class.java, KIMSelectMessageListActivity::class.java)
        kiMService.registerPage(KIMShareMessageListFragment::class.java.getPageName(), KIMShareMessageListFragment::class.java, KIMShareMessageListActivity::class.java)

        //select start

        //服务案例
        kiMService.registerPage(CustomerSelectFragment::class.java.getPageName(), CustomerSelectFragment::class.java, KIMSelectCustomerActivity::class.java)
        //选择列表页
        kiMService.registerPage(SelectListFragment::class.java.getPageName(), SelectListFragment::class.java, KIMSelectListActivity::class.java)

        // The service-desk pages, from selection through work exchange and work panel, plus the
        // seat chat list, each follow the same fragment-to-activity pairing.
        kiMService.registerPage(KIMServiceSelectionFragment::class.java.getPageName(), KIMServiceSelectionFragment::class.java, KIMServiceSelectionActivity::class.java)
        kiMService.registerPage(KIMServiceWorkExchangeFragment::class.java.getPageName(), KIMServiceWorkExchangeFragment::class.java, KIMServiceWorkExchangeActivity::class.java)
        kiMService.registerPage(KIMServiceWorkPanelFragment::class.java.getPageName(), KIMServiceWorkPanelFragment::class.java, KIMServiceWorkPanelActivity::class.java)
        kiMService.registerPage(KIMChatListInSeatFragment::class.java.getPageName(), KIMChatListInSeatFragment::class.java, KIMChatListInSeatActivity::class.java)

        //select end

        // 文件下载
        initFileDownloader(application)

        // 本地推送初始化：取已注册的通知配置，没有则创建默认配置
        val cfgNotification = (KIM.kFun.configMaps[KIMCfgNotification::class.java] as? KIMCfgNotification)
            ?: if (!KIMCfgNotification::class.isAbstract) KIMCfgNotification::class.java.newInstance() else null
        // If the config map has no KIMCfgNotification entry, a fresh instance is made when the
        // class is not abstract. Otherwise null is used, and initNotification then receives null
        // channels.
        KNotificationManager.initNotification(WAppRuntime.getApplication(), cfgNotification?.getNotificationChannels())

        // Transparent messages arrive as raw bytes. They are decoded as a UTF-8 string and parsed
        // into an OrderMessage. Both a decode failure and a null parse result drop the message
        // silently.
        KIMCoreMsgReceiveDelegate.addKIMOnReceiveTransparentMessageListener(null, object : KIMOnReceiveTransparentMessageListener {
            override fun onReceived(chatId: String, identity: KIMCoreIdentity, direct: ByteArray) {
                val jsonStr = direct?.let {
                    try {
                        String(direct)
                    } catch (_: Exception) {
                        null
                    }
                } ?: return
                val message = WJsonUtil.fromJson(jsonStr, OrderMessage::class.java) ?: return
                // The receiving identity is stored on the message before dispatch;
                // dispatchOrderMessage also gets it as the key for avatar lookups.
                message.receiver = identity
                // Only the "user_profile_change" target is acted on; every other target is
                // ignored.
                when (message.target) {
                    "user_profile_change" -> {
                        dispatchOrderMessage(message, identity)
                    }

                    else -> {
                        //ignore
                    }
                }
            }
        })

        // These listeners are attached once at startup and never removed in this class.
        KIM.getControl().addOnWebSocketStatusChangedListener(null, WebSocketStatusListener())
        KIM.getControl().addOnAppForegroundStatusChangedListener(null, AppForegroundListener())
        KIMCoreEventDelegate.addOnConnectStatusListener(null, PreloadConnectListener())

        // On logout the Android context and error code are not used; cleanup runs the same way for
        // every logout.
        KIM.getControl().addOnUserLogoutListener(null, object : Control.OnUserLogoutListener {
            override fun onLogout(context: Context, code: ErrorCode) {
                logoutDo(application)
            }
        })

        // Corporate business listeners and the online SDK notification manager are set up last,
        // after all core listeners are in place.
        CorpBizHandler().registerListeners()
        KSdkNotificationManager.init(application)
    }

    /**
     * Handles taps on offline pushes. Every path of this lambda returns false. A read report is
     * scheduled only when message reading is enabled and the push URI path ends with "/chat". The
     * URI must also carry non-empty chat_id and msg_id query values.
     */
    private fun addOnNotificationClickedListener(control: Control) {
        control.setOnNotificationClickedListener {
            val data = it.data
            WLog.log(TAG, "click offline push :$data")
            if (!KExpandProvider.getMsgReadEnable()) {
                WLog.log(TAG, "msg read disable")
                return@setOnNotificationClickedListener false
            }
            // Example: a URI with path ".../chat", chat_id=c1 and msg_id=m1 passes. A missing
            // receiver_identity just becomes an empty seat id, because only chatId and msgId are
            // checked.
            if (data != null && data.path?.endsWith("/chat") == true) {
                val chatId = data.getQueryParameter("chat_id") ?: ""
                val msgId = data.getQueryParameter("msg_id") ?: ""
                val seatId = data.getQueryParameter("receiver_identity") ?: ""

                if (chatId.isEmpty() || msgId.isEmpty()) {
                    return@setOnNotificationClickedListener false
                }

                //通过监听器来监控连接状态，处理响应
                KIMCore.instance().addOnConnectStatusListener(null, ReadReportListener(seatId, chatId, msgId))
            }
            return@setOnNotificationClickedListener false
        }
    }

    /**
     * 连接建立后，上报推送消息的已读状态
     */
    private class ReadReportListener(private val seatId: String, private val chatId: String, private val msgId: String) : OnConnectStatusListener {
        /**
         * Any other status value leaves the listener registered, waiting for a later change.
         */
        override fun change(status: Int) {
            if (status == 2 || status == 3) {
                //链接建立之后，删除监听器
                KIMCore.instance().removeOnConnectStatusListener(this)

                //等待配置就绪后再上报
                WpsServiceEntry.runOnConfigReady {
                    // Runs only once WpsServiceEntry reports the config ready, so the report may
                    // happen some time after the connection change.
                    reportReadStatus(
                        seatId,
                        chatId,
                        msgId
                    )
                }
            }
        }

        companion object {
            @Suppress("DEPRECATION")
            private fun reportReadStatus(seatId: String, chatId: String, msgId: String) {
                // The message is fetched from the cloud by seat, chat and message id. An error is
                // only logged, and a null result does nothing.
                KIMCore.instance().getMessageFromCloud(seatId, chatId, msgId, object : IResultCallback<KIMCoreMessage> {
                    override fun onError(error: ErrorCode) {
                        WLog.log(TAG, "getMessageFromCloud error: $error ")
                    }

                    override fun onSuccess(data: KIMCoreMessage?) {

                        data?.let {
                            val content = data.content
                            // Only plain text messages qualify; any other content type is logged
                            // and skipped.
                            if (content !is KIMCoreTextMessage) {
                                WLog.log(TAG, "not common text message , ignore")
                                return
                            }

                            //三十个字以内上报能上报
                            if ((content.text?.length ?: 0) > 30) {
                                WLog.log(TAG, "text length over 30, ignore")
                                return
                            }

                            WLog.log(
                                TAG, "start to report short text message read status seatId=" + seatId + ",chatid=" + data.chatId + ",msgid=" + data.msgId
                            )

                            // The exposure uses the chat and message ids of the fetched message
                            // together with the seat id from the push. It is a set holding that
                            // single message id.
                            ExposeManager.addExposure(seatId, data.chatId, setOf(data.msgId))
                        }
                    }
                })
            }

        }
    }

    /**
     * 校验个人信息设置或者企业设置是否有更新
     */
    private class ConnectSettingListener : OnConnectStatusListener {

        /**
         * A status of 2 or 3 triggers the refresh, but only while cookies are present, so a
         * logged-out session fetches nothing.
         */
        override fun change(status: Int) {
            if (status == 2 || status == 3) {
                if (LoginDataProvider.getCookies().isNullOrEmpty().not()) {
                    KExpandProvider.initGlobalSettingInfo()
                }
            }
        }
    }

    private class WebSocketStatusListener : Control.OnWebSocketStatusChangedListener {
        /**
         * Of the four callbacks, only the connected one does work: it re-initialises settings. The
         * other three just log.
         */
        override fun onConnected() {
            WLog.log("[KIM], onWebSocketStatusChanged, onConnected")
            KSettingUpdateUtil.initSetting()
        }

        override fun onConnecting() {
            WLog.log("[KIM], onWebSocketStatusChanged, onConnecting")
        }

        override fun onDisconnected(reason: String?) {
            WLog.log("[KIM], onWebSocketStatusChanged, onDisconnected, reason = $reason")
        }

        override fun onReconnected() {
            WLog.log("[KIM], onWebSocketStatusChanged, onReconnected")
        }
    }

    private class AppForegroundListener : Control.OnAppForegroundStatusChangedListener {
        /**
         * Coming to the foreground repeats the same cookie-gated global setting refresh as
         * ConnectSettingListener.
         */
        override fun onMoveToForeground() {
            WLog.log("[KIM], onAppForegroundStatusChanged, onMoveToForeground")
            if (LoginDataProvider.getCookies().isNullOrEmpty().not()) {
                KExpandProvider.initGlobalSettingInfo()
            }
        }

        /**
         * Going to the background is only logged.
         */
        override fun onMoveToBackground() {
            WLog.log("[KIM], onAppForegroundStatusChanged, onMoveToBackground")
        }
    }

    private class PreloadConnectListener : OnConnectStatusListener {
        /**
         * The two branches cannot both run for one call. Status 2 preloads the local user and chat
         * caches; status 3 refreshes the user silent setting.
         */
        override fun change(status: Int) {
            if (status == 2) {
                WLog.log("[KIM], KitSdkApplication onConnected")
                KIMUserInfoManager.getInstance().preloadLocalUser()
                KIMChatInfoManager.getInstance().preloadLocalChat()
            }

            if (status == 3) {
                // 更新用户免打扰设置
                IUserSilentSettingImpl.userSilentSetting.updateUserSilentSetting()
            }
        }
    }

    /**
     * Runs on a disk I/O worker so parsing and the blocking lookups stay off the caller's thread.
     * Profiles are split by field into avatar and work-status lists; entries with any other field
     * are dropped. Example: three profiles with fields AVATAR, WORK_STATUS and something else give
     * one entry in each list, and the third is ignored.
     */
    private fun dispatchOrderMessage(message: OrderMessage, key: KIMCoreIdentity?) {
        ThreadManager.getInstance().diskIO().execute {
            val dataBean = WJsonUtil.fromJson(message.data, DataBean::class.java)
            // A data string that does not parse, or has no profiles, ends the task with no update.
            val userProfiles = dataBean?.userProfiles ?: return@execute
            val avatarList = ArrayList<DataBean.UserProfile>()
            val workStatusList = ArrayList<DataBean.UserProfile>()
            userProfiles.forEach { item ->
                if (DataBean.AVATAR == item.field) {
                    avatarList.add(item)
                } else if (DataBean.WORK_STATUS == item.field) {
                    workStatusList.add(item)
                }
            }
            if (avatarList.isNotEmpty()) {
                // Without a receiver identity the lookup uses an empty bizUid.
                val meIdentity = key?.bizUid ?: ""
                // For each changed avatar, the P2P chat with that user is found through a blocking
                // request. A null chat or a null value skips that user only, and the loop goes on
                // to the rest.
                avatarList.forEach {
                    // 更新会话头像
                    val chat = RequestUtil.syncRequest { callback: IResultCallback<KIMCoreChat> ->
                        KIMCoreChatGetDelegate.findP2PChat(meIdentity, it.userId.toString(), callback)
                    }.result ?: return@forEach

                    val value = it.value ?: return@forEach
                    // The avatar is updated per chat, keyed by our own identity and the found chat
                    // id, not by the other user's id.
                    KIMChatInfoManager.getInstance().updateAvatar(meIdentity, chat.chatId, value)
                }
            }

            if (workStatusList.isNotEmpty()) {
                workStatusList.forEach {
                    // A null or empty value, and a value that does not parse as WorkStatus, are
                    // skipped without any update.
                    if (it.value.isNullOrEmpty()) {
                        return@forEach
                    }

                    val workStatus = WJsonUtil.fromJson(it.value, WorkStatus::class.java)
                    if (workStatus != null) {
                        // The work status is stored per user, keyed by the profile's userId as a
                        // string.
                        KIMUserInfoManager.getInstance().updateWorkStatus(it.userId.toString(), workStatus)
                    }
                }
            }
        }
    }

    private fun prepareFileDownloader() {
        val application = WAppRuntime.getApplication()
        if (KProcessUtil.isMainProcess(application)) {
            ThreadManager.getInstance().diskIO().execute {
                if (!FileDownloadUtils.needMakeServiceForeground(application)) {
                    WLog.log("[KIM], prepareFileDownloader bindService")
                    FileDownloader.getImpl().bindService()
                }
            }
        }
    }

    private fun initFileDownloader(application: Application) {
        // Download logging follows the app's debuggable flag, so release builds do not log
        // downloads.
        FileDownloadLog.NEED_LOG = WAppRuntime.isDebugable()
        // Setup is called from init, so FileDownloader is ready before any page can start a
        // download.
        FileDownloader.setup(application)
    }

    /**
     * Runs on every logout. It clears the kit database, then the user, group name, group member
     * and chat caches, and the service-desk state. Pending exposure tasks are flushed at the end.
     */
    private fun logoutDo(application: Application) {
        WLog.log("[KIM], KitSdkApplication onLogout")
        KitDatabase.getInstance(application.applicationContext).onLogout()
        KIMUserInfoManager.getInstance().onLogout()
        KIMGroupNameManager.getInstance().onLogout()
        KIMGroupMemberManager.getInstance().onLogout()
        KIMChatInfoManager.getInstance().onLogout()
        ServiceDeskStateHolder.clear()
        ExposeManager.flushTasks()
    }


}

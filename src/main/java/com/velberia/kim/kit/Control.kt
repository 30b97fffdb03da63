/*
 * Links the kit to the chat core and login cache. init registers one status listener with the
 * core, which posts each status code to connectStatusLiveData and fans it out to the websocket
 * listeners. Login runs through activeByAuthCode, autoLogin or connect: each passes a new callback
 * object to the core. Logout asks the server to end the session first, and clearCacheAndCookie
 * then empties the core, the login cache and the request cookie. The handler chains return a
 * default object whenever nothing is registered. setAppKey must run before activeByAuthCode, which
 * uses the key.
 */
package com.velberia.kim.kit

import android.app.Application
import android.app.Notification
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.callback.IOperationCallback
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.callback.OnConnectStatusExtListener
import com.velberia.kim.core.api.utils.LiveObserver
import com.velberia.kim.core.push.KIMCorePushController
import com.velberia.kim.kit.api.AddAccountReqBody
import com.velberia.kim.kit.api.KIMInfoProvider
import com.velberia.kim.kit.api.KLoginDeviceService
import com.velberia.kim.kit.api.KickLoginDeviceResult
import com.velberia.kim.kit.api.LoginDeviceResult
import com.velberia.kim.kit.api.LoginDeviceService
import com.velberia.kim.kit.common.cache.KLocalCommonSettingsCache
import com.velberia.kim.kit.common.cache.LocalCommonSettingListener
import com.velberia.kim.kit.common.crop.KCropSettingRepository
import com.velberia.kim.kit.common.crop.KIMOnCropSettingChangedListener
import com.velberia.kim.kit.connect.RequestService
import com.velberia.kim.kit.extension.chat.ScrollToUnread
import com.velberia.kim.kit.message.ext.util.KAppForegroundObserver
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.transformer.KAutoLinkableTextTransformer
import com.velberia.kim.kit.transformer.KChatMessageTextTransformer
import com.velberia.kim.kit.transformer.KCustomMessageMediaTransformer
import com.velberia.kim.kit.transformer.KDefaultMediaDownloadUrlFetcher
import com.velberia.kim.kit.transformer.KIMChatSummaryFormatter
import com.velberia.kim.kit.transformer.KMediaDownloadUrlFetcher
import com.velberia.kim.kit.transformer.KRecallMessageTransformer
import com.velberia.kim.kit.transformer.chain.HandlerChain
import com.velberia.kim.kit.ui.message.list.KInputPanelActionListener
import com.velberia.kim.kit.ui.message.list.KMessagePostProcessingHandler
import com.velberia.kim.kit.ui.span.KMsgHighlightHandler
import com.velberia.kim.kit.ui.span.KMsgHighlightManager
import com.velberia.kim.language.KIMLanguageCtrl
import com.velberia.kim.language.KIMLanguageCtrlImpl
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref

/**
 * kim-sdk 控制类: login and logout of the chat account, connection and app state listeners, the corp and local
 * settings, and the handlers and transformers the modules register for messages and chat summaries.
 */
class Control internal constructor() {

    /** 被踢下线或登录失效时回调 */
    fun interface OnUserLogoutListener {
        /**
         * doOnCheckInFailed calls this with an ErrorCode whose code and message are both the
         * check-in failure reason, after the login data is cleared.
         */
        fun onLogout(context: Context, code: ErrorCode)
    }

    /** 每次退出登录时回调（主动退出或被踢） */
    interface OnLogoutListener {
        /**
         * doOnCheckInFailed passes quitByUser as false together with the failure reason.
         */
        fun onLogout(context: Context, quitByUser: Boolean, reason: String)
    }

    /** 登录连接成功时回调 */
    interface OnConnectedListener {
        fun onConnected(context: Context)
    }

    /** 长连接状态变化 */
    interface OnWebSocketStatusChangedListener {
        fun onConnecting()
        fun onConnected()
        fun onReconnected()
        /**
         * reason is the message the core sent along with status code 1.
         */
        fun onDisconnected(reason: String?)
    }

    /** 应用前后台切换 */
    interface OnAppForegroundStatusChangedListener : KAppForegroundObserver.OnAppForegroundStatusChangedListener

    /** 系统通知发出后回调 */
    interface OnShowNotificationListener {
        fun onShowNotification(notification: Notification, count: Int)
    }

    /**
     * Stays empty until setAppKey; activeByAuthCode passes it to both init and activation.
     */
    private var appKey: String = ""

    var productDownloadUrl: String? = null

    var infoProvider: KIMInfoProvider? = null

    var onShowNotificationListener: OnShowNotificationListener? = null

    /** 是否展示消息已读未读状态 */
    var enableMessageReadStatus: Boolean = true

    /** 是否支持消息快捷回复 */
    var enableQuickReply: Boolean = true

    /** 是否在线时也弹出系统通知 */
    var showOnlineNotification: Boolean = true

    /** 是否自动下载语音消息 */
    var autoDownloadVoice: Boolean = true

    /** 页面字体缩放，为空时跟随系统 */
    var fontScale: Float? = null

    val languageCtrl: KIMLanguageCtrl = KIMLanguageCtrlImpl()

    /**
     * Wraps MessageTextTransformer in the auto-link transformer; assigning a new value replaces
     * both.
     */
    var messageTextTransformer: KChatMessageTextTransformer = KAutoLinkableTextTransformer(MessageTextTransformer)

    var customMediaDownloadUrlFetcher: KMediaDownloadUrlFetcher = KDefaultMediaDownloadUrlFetcher()

    /**
     * Copy-on-write list; registering through addInputPanelActionListener uses addIfAbsent, so a
     * listener appears only once.
     */
    val inputPanelActionListeners = CopyOnWriteArrayList<KInputPanelActionListener>()

    val customMessagePostProcessingHandlers = CopyOnWriteArrayList<KMessagePostProcessingHandler>()

    /**
     * A set, so adding the same type twice keeps one entry.
     */
    private val chatTypes = mutableSetOf<Int>()

    private val summaryFormatters = HandlerChain<KIMChatSummaryFormatter>()
    private val mediaTransformers = HandlerChain<KCustomMessageMediaTransformer>()
    private val recallTransformers = HandlerChain<KRecallMessageTransformer>()

    /** The last registered formatter is asked first; each hands on what it does not format. */
    val customChatSummaryFormatter: KIMChatSummaryFormatter
        get() = summaryFormatters.getHandler() ?: KIMChatSummaryFormatter()

    /**
     * With an empty chain each read builds a new anonymous subclass that overrides nothing.
     */
    val messageMediaTransformer: KCustomMessageMediaTransformer
        get() = mediaTransformers.getHandler() ?: object : KCustomMessageMediaTransformer() {}

    /**
     * With an empty chain each read builds a new default transformer.
     */
    val recallMessageTransformer: KRecallMessageTransformer
        get() = recallTransformers.getHandler() ?: KRecallMessageTransformer()

    /**
     * Internal so other kit classes can reach the connected listeners.
     */
    internal val onConnectedListener = LiveObserver<OnConnectedListener>()
    private val onUserLogoutListeners = LiveObserver<OnUserLogoutListener>()
    private val onLogoutListeners = LiveObserver<OnLogoutListener>()
    private val webSocketStatusListeners = LiveObserver<OnWebSocketStatusChangedListener>()

    /**
     * Written with postValue, so status changes can arrive on any thread.
     */
    private val _connectStatusLiveData = MutableLiveData<Int>()

    /** 连接状态：0 连接中，1 已断开，2 已连接，3 已重连 */
    val connectStatusLiveData: LiveData<Int> = _connectStatusLiveData

    private val _unreadCount = MediatorLiveData<Int>()
    /**
     * Read and written only inside the main-thread task of addInnerUnreadCountDataSource, so
     * repeated calls attach the core's unread source once.
     */
    private var innerUnreadSourceAdded = false

    /** 未读消息总数 */
    val unreadCount: LiveData<Int> = _unreadCount

    /**
     * Held so setOnNotificationClickedListener can unregister the previous listener from the push
     * controller.
     */
    private var notificationClickedListener: NotificationClickedListener? = null

    private val connectStatusListener = object : OnConnectStatusExtListener {
        // For example, code 2 is posted to the LiveData and every websocket listener gets
        // onConnected; a code outside 0 to 3 only updates the LiveData.
        override fun change(code: Int, msg: String) {
            _connectStatusLiveData.postValue(code)
            // The observers are copied first, so a listener that removes itself during its
            // callback doesn't disturb the loop.
            webSocketStatusListeners.observers.toList().forEach {
                when (code) {
                    0 -> it.onConnecting()
                    1 -> it.onDisconnected(msg)
                    2 -> it.onConnected()
                    3 -> it.onReconnected()
                }
            }
        }
    }

    fun setAppKey(appKey: String) {
        this.appKey = appKey
    }

    /**
     * Runs after every module application is initialised.
     */
    fun init(application: Application) {
        // The only place the status listener is registered; without this call neither
        // connectStatusLiveData nor the websocket listeners receive anything.
        KIMCore.instance().addOnConnectStatusExtListener(null, connectStatusListener)
    }

    fun addChatTypes(types: List<Int>) {
        chatTypes.addAll(types)
    }

    /** The chat login's cookie (wps_sid=...), as the core keeps it for its requests. */
    fun getSession(): String = KIMLoginDataCache.getSid()

    /**
     * A null user id from the core becomes an empty string.
     */
    fun getUserId(): String = KIMCore.instance().userId ?: ""

    /**
     * Comes from the shared login cache, not the chat core.
     */
    fun getCorpId(): String = LoginDataCache.getCompanyId().toString()

    /**
     * A session is a cookie string that carries a wps_sid.
     */
    fun checkCookieValid(session: String?): Boolean = !filterWpsSid(session).isNullOrEmpty()

    /**
     * The wps_sid cookie of a cookie string ("a=1; wps_sid=xxx; b=2" gives "wps_sid=xxx"); a bare sid is taken as its value.
     */
    fun filterWpsSid(session: String?): String? {
        // Null or empty input is returned as it is, so checkCookieValid gives false for both.
        if (session.isNullOrEmpty()) return session
        // Input without '=' counts as a bare sid: "abc" gives "wps_sid=abc".
        if (!session.contains("=")) return "wps_sid=$session"
        // Parts are split on ';' and trimmed, and the first with the sid prefix wins; "a=1; b=2"
        // gives null, while "wps_sid=" with no value is kept and still passes checkCookieValid.
        return session.split(";").map { it.trim() }
            .firstOrNull { it.startsWith("wps_sid=") }
    }

    /**
     * 使用已登录账号的 sid 自动登录
     */
    fun autoLogin() {
        // The sid comes from the shared login cache, not from KIMLoginDataCache.
        val sid = LoginDataCache.getSid()
        if (sid.isNullOrEmpty()) {
            WLog.log("[KIM], autoLogin, no sid cached")
            return
        }
        // With a null callback, the result of the connect is reported to nobody.
        connectWithKimSid(sid, null)
    }

    /**
     * 用授权码登录: the auth code that the app's own sign-in yields for its KIM app id activates the session, then the
     * kit connects with it. The app key is set again, as a logout clears it with the login data; the kits' cookie is the
     * session's before the connect, whose listeners already call them.
     */
    fun activeByAuthCode(authCode: String, callback: KIMCore.ActiveCallback) {
        KIMCore.instance().init(appKey)
        KIMCore.instance().activeByAuthCode(appKey, authCode, object : IResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                // The core's session is narrowed to its sid cookie before it is stored; when no
                // sid cookie is found, null is stored.
                LoginDataCache.setCookie(filterWpsSid(getSession()))
                connect(LoginConnectCallback(callback))
            }

            // Only the numeric code of the error reaches the caller.
            override fun onError(error: ErrorCode) = callback.onFail(error.code)
        })
    }

    fun connectWithKimSid(sid: String, callback: KIMCore.ConnectWithKimSidCallback?) {
        // Each call builds a new lock and new flags, so separate connect attempts share no state.
        KIMCore.instance().connectWithKimSid(
            sid, KimSidConnectCallback(ReentrantLock(), Ref.BooleanRef(), this, callback, Ref.BooleanRef())
        )
    }

    fun connect(callback: KIMCore.ConnectCallback) {
        KIMCore.instance().connect(
            SsoConnectCallback(ReentrantLock(), this, Ref.BooleanRef(), callback, Ref.BooleanRef())
        )
    }

    /**
     * 退出登录: the server session is ended; when that fails the local login is still cleared.
     */
    fun logout(callback: IOperationCallback?) {
        WLog.log("[KIM], logout")
        // The server call uses the user id from the shared login cache; its result goes to
        // LogoutCallback, which wraps the forced local logout.
        LoginDeviceService.INSTANCE.logoutAccount(AddAccountReqBody(LoginDataCache.getUserId()))
            .subscribe(LogoutCallback(ForceLogoutCallback(callback, this), this))
    }

    /**
     * Listeners run on a copy, so they may remove themselves while being called.
     */
    internal fun notifyLogout(quitByUser: Boolean, reason: String) {
        val context = WAppRuntime.getApplication()
        onLogoutListeners.observers.toList().forEach { it.onLogout(context, quitByUser, reason) }
    }

    /**
     * The core logs out first, then the login data is cleared and the request cookie is emptied.
     */
    internal fun clearCacheAndCookie() {
        KIMCore.instance().logout(null)
        LoginDataCache.clear()
        RequestService.instance().setCookie("")
    }

    /**
     * After a connection is lost the check-in tells whether the account was logged out on the server.
     */
    internal fun tryGetUserKickReason(reason: String) {
        // The reason for the lost connection is passed on with the check-in request.
        RequestService.instance().checkin(KickReasonCallback(reason, this))
    }

    /**
     * Logout listeners run while the login data still exists; user-logout listeners run only after
     * it is cleared.
     */
    internal fun doOnCheckInFailed(msg: String?) {
        val reason = msg ?: ""
        WLog.log("[KIM], check in failed, reason = $reason")
        notifyLogout(false, reason)
        clearCacheAndCookie()
        val context = WAppRuntime.getApplication()
        onUserLogoutListeners.observers.toList().forEach { it.onLogout(context, ErrorCode(reason, reason)) }
    }

    internal fun syncWpsSids() {
        LoginDeviceService.INSTANCE.getWpsSids().subscribe(SyncWpsSidsCallback())
    }

    internal fun addInnerUnreadCountDataSource() {
        // Runs on the main thread, where MediatorLiveData.addSource must be called; this also lets
        // the flag work without a lock, and the value can be set directly.
        ThreadManager.getInstance().mainThread().execute {
            if (!innerUnreadSourceAdded) {
                innerUnreadSourceAdded = true
                _unreadCount.addSource(KIMCore.instance().chatUnreadTotalCount()) { _unreadCount.value = it }
            }
        }
    }

    /**
     * 会话列表定位到下一个未读会话
     */
    fun scrollChatListToUnread() {
        KIMTalkHelper.sendEvent2AllPage(ScrollToUnread)
    }

    fun addOnUserLogoutListener(owner: LifecycleOwner?, listener: OnUserLogoutListener) =
        addTo(onUserLogoutListeners, owner, listener)

    fun removeOnUserLogoutListener(listener: OnUserLogoutListener) = onUserLogoutListeners.removeObserver(listener)

    fun addOnLogoutListener(owner: LifecycleOwner?, listener: OnLogoutListener) = addTo(onLogoutListeners, owner, listener)

    fun removeOnLogoutListener(listener: OnLogoutListener) = onLogoutListeners.removeObserver(listener)

    fun addOnConnectedListener(owner: LifecycleOwner?, listener: OnConnectedListener) =
        addTo(onConnectedListener, owner, listener)

    fun removeOnConnectedListener(listener: OnConnectedListener) = onConnectedListener.removeObserver(listener)

    fun addOnWebSocketStatusChangedListener(owner: LifecycleOwner?, listener: OnWebSocketStatusChangedListener) =
        addTo(webSocketStatusListeners, owner, listener)

    fun removeOnWebSocketStatusChangedListener(listener: OnWebSocketStatusChangedListener) =
        webSocketStatusListeners.removeObserver(listener)

    fun addOnAppForegroundStatusChangedListener(owner: LifecycleOwner?, listener: OnAppForegroundStatusChangedListener) =
        KAppForegroundObserver.getInstance().addOnAppForegroundStatusChangedListener(owner, listener)

    fun removeOnAppForegroundStatusChangedListener(listener: OnAppForegroundStatusChangedListener) =
        KAppForegroundObserver.getInstance().removeOnAppForegroundStatusChangedListener(listener)

    /**
     * A null owner adds a listener that stays until it is removed; otherwise the listener is tied
     * to the owner.
     */
    private fun <T> addTo(observers: LiveObserver<T>, owner: LifecycleOwner?, listener: T) {
        if (owner == null) observers.addObserver(listener) else observers.addObserver(owner, listener)
    }

    /**
     * 推送通知点击: the listener returns whether it handled the click.
     */
    fun setOnNotificationClickedListener(listener: (Intent) -> Boolean) {
        // The old listener is removed before the new one is added, so at most one listener from
        // this class is registered at a time.
        notificationClickedListener?.let { KIMCorePushController.instance.removeKimCorePushEventListener(it) }
        notificationClickedListener = NotificationClickedListener(listener).also {
            KIMCorePushController.instance.addKimCorePushEventListener(it)
        }
    }

    //region corp settings
    fun <V> getCacheCropSetting(key: String, def: V): V = KCropSettingRepository.getInstance().get(key, def)

    fun asyncCropSetting(callback: WResult.Callback<in Boolean>?) {
        // The update runs even when callback is null; the result is simply not reported.
        KCropSettingRepository.getInstance().updateCropSettings(object : WResult.Callback<Boolean> {
            override fun onSuccess(result: Boolean) {
                callback?.onSuccess(result)
            }

            override fun onFailure(error: WCommonError) {
                callback?.onFailure(error)
            }
        })
    }

    fun addOnCropSettingChangedListener(owner: LifecycleOwner?, listener: KIMOnCropSettingChangedListener) =
        KCropSettingRepository.getInstance().addOnCropSettingChangedListener(owner, listener)

    fun removeOnCropSettingChangedListener(listener: KIMOnCropSettingChangedListener) =
        KCropSettingRepository.getInstance().removeOnCropSettingChangedListener(listener)
    //endregion

    //region local common settings
    fun <V> getCacheCommonSetting(followUser: Boolean, key: String, def: V): V =
        KLocalCommonSettingsCache.get(followUser, key, def)

    fun <V> updateCacheCommonSetting(followUser: Boolean, key: String, value: V) =
        KLocalCommonSettingsCache.update(followUser, key, value)

    fun addCacheCommonSettingListener(owner: LifecycleOwner?, listener: LocalCommonSettingListener) =
        KLocalCommonSettingsCache.addLocalCommonSettingListener(owner, listener)

    fun removeCacheCommonSettingListener(listener: LocalCommonSettingListener) =
        KLocalCommonSettingsCache.removeLocalCommonSettingListener(listener)
    //endregion

    //region login devices
    fun getLoginDeviceList(callback: ((LoginDeviceResult?) -> Unit)?) =
        KLoginDeviceService.INSTANCE.getLoginDeviceList(callback)

    fun kickLoginDevice(deviceId: String, callback: ((KickLoginDeviceResult?) -> Unit)?) =
        KLoginDeviceService.INSTANCE.kickLoginDevice(deviceId, callback)
    //endregion

    //region module handlers
    fun addCustomChatSummaryFormatter(formatter: KIMChatSummaryFormatter) = summaryFormatters.addHandler(formatter)

    fun addCustomMessageMediaTransformer(transformer: KCustomMessageMediaTransformer) =
        mediaTransformers.addHandler(transformer)

    fun addRecallMessageTransformer(transformer: KRecallMessageTransformer) = recallTransformers.addHandler(transformer)

    fun addInputPanelActionListener(listener: KInputPanelActionListener) {
        // addIfAbsent ignores a handler that is already in the list.
        inputPanelActionListeners.addIfAbsent(listener)
    }

    fun addMessagePostProcessingHandler(handler: KMessagePostProcessingHandler) {
        customMessagePostProcessingHandlers.addIfAbsent(handler)
    }

    fun addMessageHighlightHandler(handler: KMsgHighlightHandler) = KMsgHighlightManager.instance.register(handler)
    //endregion
}

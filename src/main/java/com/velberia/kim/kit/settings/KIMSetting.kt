/*
 * Serves as the single entry point for current settings: notification, cache, doc, chat and
 * language operations are delegated to implementation objects, while the read-only properties
 * query KSettingUpdateUtil afresh on each access rather than caching.
 * pushNotificationDisplayDetail is forced to false whenever KSettingPrefs holds the ban flag, and
 * currentLanguage falls back to the language controller when no value is set. Listeners are kept
 * in a copy-on-write set, and all of them receive this instance when notifyDataChange runs. A
 * listener added with a LifecycleOwner is dropped at that owner's ON_DESTROY.
 */
package com.velberia.kim.kit.settings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.kit.settings.cache.CacheSettingImpl
import com.velberia.kim.kit.settings.cache.ICacheSetting
import com.velberia.kim.kit.settings.chat.IChatSetting
import com.velberia.kim.kit.settings.chat.IChatSettingImpl
import com.velberia.kim.kit.settings.doc.DocSettingImpl
import com.velberia.kim.kit.settings.doc.IDocSetting
import com.velberia.kim.kit.settings.language.ILanguageSetting
import com.velberia.kim.kit.settings.language.KIMLanguageType
import com.velberia.kim.kit.settings.language.LanguageSettingImpl
import com.velberia.kim.kit.settings.listener.KIMSettingListener
import com.velberia.kim.kit.settings.notification.INotificationSetting
import com.velberia.kim.kit.settings.notification.NotificationSettingImpl
import com.norvavio.woa.lib.wui.uimode.appliers.ext.bindToLifecycle
import com.norvavio.woa.lib.utils.WAppRuntime
import com.velberia.kim.kit.KIM
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The private constructor and the lazy companion instance keep a single KIMSetting, so each of the
 * five delegate implementations is created only once.
 */
class KIMSetting private constructor() :
    INotificationSetting by NotificationSettingImpl(),
    ICacheSetting by CacheSettingImpl(),
    IDocSetting by DocSettingImpl(),
    IChatSetting by IChatSettingImpl(),
    ILanguageSetting by LanguageSettingImpl() {

    companion object Instance {
        @JvmStatic
        fun getInstance() = instance

        @get:JvmName("instance")
        val instance: KIMSetting by lazy {
            KIMSetting()
        }
    }

    // 是否允许接收推送
    val canReceivePushNotification: Boolean
        get() = KSettingUpdateUtil.canReceivePushNotification

    // 电脑登录的时候不接收移动端推送
    val notReceivePushNotificationWhenPCOnline: Boolean
        get() = KSettingUpdateUtil.notReceivePushNotificationWhenPCOnline

    // 推送是否展示消息详情
    val pushNotificationDisplayDetail: Boolean
        get() = if (KSettingPrefs.getBanPushMsgDetail()) false else KSettingUpdateUtil.pushNotificationDisplayDetail

    // 是否接收会议推送
    val canReceiveMeetingPushNotification: Boolean
        get() = KSettingUpdateUtil.canReceiveMeetingPushNotification

    // 文档自动转在线文档
    val convertToCloudDocsAuto: Boolean
        get() = KSettingUpdateUtil.convertToCloudDocsAuto()

    fun isSilentByUser() = KSettingUpdateUtil.userSilentState

    // 当前语言
    val currentLanguage: KIMLanguageType
        get() =  KSettingUpdateUtil.currentLanguage.value ?: KIM.getControl().languageCtrl.currentLanguage(WAppRuntime.getApplication())

    // 聊天列表折叠
    val chatFoldStickyEnabled: Boolean
        get() = KSettingUpdateUtil.chatFoldStickyEnabled()

    // KIMSettingListener 的管理
    private var mSettingListenerManager = CopyOnWriteArraySet<KIMSettingListener>()
    fun addSettingListener(listener: KIMSettingListener?) {
        addSettingListener(null, listener)
    }

    /**
     * A null listener is ignored, and adding the same listener twice keeps one entry because the
     * set rejects duplicates.
     */
    fun addSettingListener(lifecycleOwner: LifecycleOwner?, listener: KIMSettingListener?) {
        if (listener == null) return
        mSettingListenerManager.add(listener)
        // Without an owner, the listener stays registered until removeSettingListener is called
        // explicitly.
        if (lifecycleOwner == null) {
            return
        }
        // Ties removal to the owner's ON_DESTROY so that a destroyed owner's listener is not
        // notified afterwards.
        lifecycleOwner.bindToLifecycle(Lifecycle.Event.ON_DESTROY) {
            removeSettingListener(listener)
        }
    }

    fun removeSettingListener(listener: KIMSettingListener?) {
        if (listener == null) return
        mSettingListenerManager.remove(listener)
    }

    /**
     * Internal, so only code in this module can broadcast a settings change to listeners.
     */
    internal fun notifyDataChange() {
        // The copy-on-write set iterates over a snapshot, so a listener that adds or removes
        // listeners inside didUpdateSetting does not disturb this loop.
        mSettingListenerManager.forEach {
            it.didUpdateSetting(this)
        }
    }

}

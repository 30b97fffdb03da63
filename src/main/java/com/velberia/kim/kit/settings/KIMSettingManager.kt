/*
 * Keeps the deprecated INotificationManager API working by forwarding each call unchanged,
 * together with its callback, to one NotificationManagerImpl held by a lazily created singleton.
 */
package com.velberia.kim.kit.settings

import com.velberia.kim.kit.KIMOperateCallback

@Deprecated("该类已经废弃 请使用最新的KIMSetting来完成项目设置的配置")
class KIMSettingManager private constructor() : INotificationManager {

    /**
     * Lazy initialization builds the manager on first access from either Kotlin or Java.
     */
    companion object Instance {
        @JvmStatic
        fun getInstance() = instance

        @get:JvmName("instance")
        val instance: KIMSettingManager by lazy { KIMSettingManager() }
    }

    /**
     * Created once with the singleton, so every forwarded call reaches the same implementation
     * object.
     */
    private val notificationManagerDelegate: INotificationManager = NotificationManagerImpl()

    /**
     * The callback is non-null here, while the setters below accept a null callback and pass it on
     * as is.
     */
    override fun getNotificationSettings(callback: KIMOperateCallback<KIMNotificationSettings>) {
        notificationManagerDelegate.getNotificationSettings(callback)
    }

    override fun setNewMessageNotificationEnabled(enable: Boolean, callback: KIMOperateCallback<Boolean>?) {
        notificationManagerDelegate.setNewMessageNotificationEnabled(enable, callback)
    }

    override fun setShowNotificationDetailEnabled(enable: Boolean, callback: KIMOperateCallback<Boolean>?) {
        notificationManagerDelegate.setShowNotificationDetailEnabled(enable, callback)
    }

    override fun setMeetingMessageNotificationEnabled(enable: Boolean, callback: KIMOperateCallback<Boolean>?) {
        notificationManagerDelegate.setMeetingMessageNotificationEnabled(enable, callback)
    }

    override fun setMutePhoneWhenDesktopOnLine(enable: Boolean, callback: KIMOperateCallback<Boolean>?) {
        notificationManagerDelegate.setMutePhoneWhenDesktopOnLine(enable, callback)
    }
}

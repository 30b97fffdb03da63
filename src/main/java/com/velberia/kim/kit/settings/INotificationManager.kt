/*
 * Declares the deprecated callback-based notification settings contract: one getter delivers a
 * KIMNotificationSettings snapshot, and four setters each take an enable flag plus an optional
 * callback that receives a Boolean result.
 */
package com.velberia.kim.kit.settings

import com.velberia.kim.kit.KIMOperateCallback

@Deprecated("该类已经废弃 请使用最新的KIMSetting来完成项目设置的配置")
interface INotificationManager {

    /**
     * 获取用户设置
     */
    fun getNotificationSettings(callback: KIMOperateCallback<KIMNotificationSettings>)

    fun setNewMessageNotificationEnabled(enable: Boolean, callback: KIMOperateCallback<Boolean>?)
    fun setShowNotificationDetailEnabled(enable: Boolean, callback: KIMOperateCallback<Boolean>?)
    fun setMeetingMessageNotificationEnabled(enable: Boolean, callback: KIMOperateCallback<Boolean>?)

    /**
     * 电脑在线时不接收移动端推送
     */
    fun setMutePhoneWhenDesktopOnLine(enable: Boolean, callback: KIMOperateCallback<Boolean>?)
}

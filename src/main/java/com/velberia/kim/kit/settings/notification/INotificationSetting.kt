package com.velberia.kim.kit.settings.notification

import com.velberia.kim.kit.KIMOperateCallback

/**
 * Every callback is optional. The shown implementation always delivers success or error on the
 * main thread.
 */
interface INotificationSetting {
    // 消息提醒开关, userLevel, notify_new_msg, 1是开启, 2是关闭
    fun updateCanReceivePushNotificationSetting(enable: Boolean, callback: KIMOperateCallback<Boolean>?)

    // PC在线时, 用户是否希望消息不要再提醒, userDeviceLevel, notify_exclusive, 1是开启, 2是关闭
    fun updateNotReceivePushNotificationWhenPCOnlineSetting(enable: Boolean, callback: KIMOperateCallback<Boolean>?)

    // 推送中是否包含消息内容, userDeviceLevel, notify_msg_detail, 1是开启, 2是关闭
    fun updatePushNotificationDisplayDetailSetting(enable: Boolean, callback: KIMOperateCallback<Boolean>?)

    // 接收会议消息推送开关, userLevel, notify_meeting, 1是开启, 2是关闭
    fun updateCanReceiveMeetingPushNotificationSetting(enable: Boolean, callback: KIMOperateCallback<Boolean>?)
}

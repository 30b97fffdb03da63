/*
 * Deprecated INotificationManager that sends four push-notification toggles to KIMCore, encoding
 * enabled as 1 and disabled as 2. New-message and meeting toggles are user-level settings; detail
 * and desktop-online mute are device-level. After a successful update, three of the setters write
 * the matching KSettingPrefs value directly instead of posting to KSettingUpdateUtil's LiveData.
 * getNotificationSettings reads all four values back, persists three of them and returns all four.
 * Errors are forwarded to the caller unchanged, and the preferences stay untouched on error.
 */
package com.velberia.kim.kit.settings

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCorePushSetting
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIMOperateCallback

@Deprecated(message = "该类已经废弃 请使用最新的KIMSetting来完成项目设置的配置")
internal class NotificationManagerImpl : INotificationManager {

    override fun setNewMessageNotificationEnabled(
        enable: Boolean,
        callback: KIMOperateCallback<Boolean>?,
    ) {
        // Sends 2 rather than 0 for disabled; readers treat only 1 as on.
        val setting = KIMCorePushSetting.KIMCoreUserLevelSetting(
            "notify_new_msg",
            if (enable) 1 else 2,
        )
        KIMCore.instance().updatePushSetting(setting, object : IResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                // The preference is written before the caller's callback runs, so reading
                // KSettingPrefs inside it returns the new value. The local state changes only after
                // the server has accepted the update.
                KSettingPrefs.setNotificationNewMsgEnabled(enable)
                // A null server result is reported to the caller as false.
                callback?.onSuccess(result ?: false)
            }

            override fun onError(errorCode: ErrorCode) {
                callback?.onError(errorCode)
            }
        })
    }

    /**
     * No preference is written here on success, so canReceiveMeetingPushNotification changes only
     * when KSettingUpdateUtil's push-setting sync posts a new value.
     */
    override fun setMeetingMessageNotificationEnabled(
        enable: Boolean,
        callback: KIMOperateCallback<Boolean>?,
    ) {
        val setting = KIMCorePushSetting.KIMCoreUserLevelSetting(
            "notify_meeting",
            if (enable) 1 else 2,
        )
        KIMCore.instance().updatePushSetting(setting, object : IResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                callback?.onSuccess(result ?: false)
            }

            override fun onError(errorCode: ErrorCode) {
                callback?.onError(errorCode)
            }
        })
    }

    override fun setShowNotificationDetailEnabled(
        enable: Boolean,
        callback: KIMOperateCallback<Boolean>?,
    ) {
        val setting = KIMCorePushSetting.KIMCoreUserDeviceLevelSetting(
            "notify_msg_detail",
            if (enable) 1 else 2,
        )
        KIMCore.instance().updatePushSetting(setting, object : IResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                // As with new messages, the preference is written only after the server accepts
                // the change, and before the caller's callback runs.
                KSettingPrefs.setShowNotificationDetailEnabled(enable)
                callback?.onSuccess(result ?: false)
            }

            override fun onError(errorCode: ErrorCode) {
                callback?.onError(errorCode)
            }
        })
    }

    /**
     * Device-level setting like the detail toggle; its preference is written after success and
     * before the caller's callback.
     */
    override fun setMutePhoneWhenDesktopOnLine(
        enable: Boolean,
        callback: KIMOperateCallback<Boolean>?,
    ) {
        val setting = KIMCorePushSetting.KIMCoreUserDeviceLevelSetting(
            "notify_exclusive",
            if (enable) 1 else 2,
        )
        KIMCore.instance().updatePushSetting(setting, object : IResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                KSettingPrefs.setMuteWhenDesktopOnlineEnabled(enable)
                callback?.onSuccess(result ?: false)
            }

            override fun onError(errorCode: ErrorCode) {
                callback?.onError(errorCode)
            }
        })
    }

    override fun getNotificationSettings(callback: KIMOperateCallback<KIMNotificationSettings>) {
        KIMCore.instance().getPushSetting(object : IResultCallback<KIMCorePushSetting> {
            override fun onSuccess(result: KIMCorePushSetting?) {
                // These defaults apply when the result is null or a key is absent. For example, a
                // null result yields four true values, and true is written to the three
                // preferences.
                var newMessage = true
                var meetingMessage = true
                result?.userLevelSettings?.forEach {
                    when (it.cfgKey) {
                        "notify_new_msg" -> {
                            // Only status 1 counts as enabled, so 2 or any other value reads as
                            // disabled.
                            newMessage = it.operateStatusValue == 1
                        }

                        "notify_meeting" -> {
                            meetingMessage = it.operateStatusValue == 1
                        }
                    }
                }

                var showDetail = true
                var pcOnLineMute = true
                result?.userDeviceLevelSettings?.forEach {
                    when (it.cfgKey) {
                        "notify_msg_detail" -> {
                            showDetail = it.operateStatusValue == 1
                        }

                        "notify_exclusive" -> {
                            pcOnLineMute = it.operateStatusValue == 1
                        }
                    }
                }

                // The meeting value is returned to the caller but not written to preferences.
                KSettingPrefs.setNotificationNewMsgEnabled(newMessage)
                KSettingPrefs.setShowNotificationDetailEnabled(showDetail)
                KSettingPrefs.setMuteWhenDesktopOnlineEnabled(pcOnLineMute)

                // Runs after the preferences are written, so reading KSettingPrefs inside the
                // callback gives the values just parsed.
                callback.onSuccess(
                    KIMNotificationSettings(
                        newMessage,
                        meetingMessage,
                        showDetail,
                        pcOnLineMute,
                    ),
                )
            }

            override fun onError(errorCode: ErrorCode) {
                callback.onError(errorCode)
            }
        })
    }
}

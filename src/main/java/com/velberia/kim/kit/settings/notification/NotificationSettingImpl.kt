/*
 * Turns each boolean notification toggle into a push setting and sends it through
 * KIMCore.updatePushSetting, with true sent as 1 and false as 2. The meeting and new-message
 * toggles are user-level settings, while the PC-online and message-detail toggles are
 * user-device-level settings. On success, each method posts the requested value to its own
 * KSettingUpdateUtil data holder and then reports success on the main thread. On error, nothing is
 * posted and only the error reaches the caller, also on the main thread. The callback is optional,
 * so a null callback still applies the update.
 */
package com.velberia.kim.kit.settings.notification

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCorePushSetting
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIMOperateCallback
import com.velberia.kim.kit.settings.KSettingUpdateUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog

class NotificationSettingImpl : INotificationSetting {
    companion object {
        /**
         * Prefix for every log line written by this class.
         */
        private const val TAG = "NotificationSettingImpl"
    }

    override fun updateCanReceiveMeetingPushNotificationSetting(
        enable: Boolean,
        callback: KIMOperateCallback<Boolean>?
    ) {
        // The key notify_meeting is sent as a user-level setting, so enable=true sends 1 and
        // enable=false sends 2.
        val setting =
            KIMCorePushSetting.KIMCoreUserLevelSetting("notify_meeting", if (enable) 1 else 2)
        KIMCore.instance().updatePushSetting(setting, object : IResultCallback<Boolean> {
            override fun onSuccess(t: Boolean?) {
                WLog.debugLog("$TAG updateCanReceiveMeetingPushNotificationSetting $t")
                // The posted value is the requested enable, not the returned t, so observers get
                // the asked-for state even if t is null or false.
                KSettingUpdateUtil.canReceiveMeetingPushNotificationData.postValue(enable)
                // The success callback is hopped to the main thread, so callers can touch UI state
                // directly.
                ThreadManager.getInstance().mainThread().execute {
                    callback?.onSuccess(enable)
                }
            }

            // On failure nothing is posted, so observers keep the last value that was written
            // successfully.
            override fun onError(errorCode: ErrorCode) {
                WLog.log("$TAG updateCanReceiveMeetingPushNotificationSetting $errorCode")
                ThreadManager.getInstance().mainThread().execute {
                    callback?.onError(errorCode)
                }
            }
        })
    }

    override fun updateCanReceivePushNotificationSetting(
        enable: Boolean,
        callback: KIMOperateCallback<Boolean>?
    ) {
        // Same 1/2 mapping as the meeting toggle, with key notify_new_msg at user level.
        val setting =
            KIMCorePushSetting.KIMCoreUserLevelSetting("notify_new_msg", if (enable) 1 else 2)
        KIMCore.instance().updatePushSetting(setting, object : IResultCallback<Boolean> {
            override fun onSuccess(t: Boolean?) {
                WLog.debugLog("$TAG updateCanReceivePushNotificationSetting $t")
                // This feeds canReceivePushNotificationData, which is separate from the meeting
                // data holder.
                KSettingUpdateUtil.canReceivePushNotificationData.postValue(enable)
                ThreadManager.getInstance().mainThread().execute {
                    callback?.onSuccess(enable)
                }
            }

            override fun onError(errorCode: ErrorCode) {
                WLog.log("$TAG updateCanReceivePushNotificationSetting $errorCode")
                ThreadManager.getInstance().mainThread().execute {
                    callback?.onError(errorCode)
                }
            }
        })
    }

    override fun updateNotReceivePushNotificationWhenPCOnlineSetting(
        enable: Boolean,
        callback: KIMOperateCallback<Boolean>?
    ) {
        // This is a user-device-level setting, unlike the two user-level toggles above. For
        // example, enable=false sends notify_exclusive with value 2.
        val setting =
            KIMCorePushSetting.KIMCoreUserDeviceLevelSetting("notify_exclusive", if (enable) 1 else 2)
        KIMCore.instance().updatePushSetting(setting, object : IResultCallback<Boolean> {
            override fun onSuccess(t: Boolean?) {
                WLog.debugLog("$TAG updateNotReceivePushNotificationWhenPCOnlineSetting $t")
                // The value is posted only after the core call reports success, in the same way as
                // the other three toggles.
                KSettingUpdateUtil.notReceivePushNotificationWhenPCOnlineData.postValue(enable)
                ThreadManager.getInstance().mainThread().execute {
                    callback?.onSuccess(enable)
                }
            }

            override fun onError(errorCode: ErrorCode) {
                WLog.log("$TAG updateNotReceivePushNotificationWhenPCOnlineSetting $errorCode")
                ThreadManager.getInstance().mainThread().execute {
                    callback?.onError(errorCode)
                }
            }
        })
    }

    override fun updatePushNotificationDisplayDetailSetting(
        enable: Boolean,
        callback: KIMOperateCallback<Boolean>?
    ) {
        // This is user-device-level with key notify_msg_detail, and true maps to 1.
        val setting =
            KIMCorePushSetting.KIMCoreUserDeviceLevelSetting("notify_msg_detail", if (enable) 1 else 2)
        KIMCore.instance().updatePushSetting(setting, object : IResultCallback<Boolean> {
            override fun onSuccess(t: Boolean?) {
                WLog.debugLog("$TAG updatePushNotificationDisplayDetailSetting $t")
                KSettingUpdateUtil.pushNotificationDisplayDetailData.postValue(enable)
                ThreadManager.getInstance().mainThread().execute {
                    callback?.onSuccess(enable)
                }
            }

            // The error code from the core call is passed through to the caller unchanged.
            override fun onError(errorCode: ErrorCode) {
                WLog.log("$TAG updatePushNotificationDisplayDetailSetting $errorCode")
                ThreadManager.getInstance().mainThread().execute {
                    callback?.onError(errorCode)
                }
            }
        })
    }
}

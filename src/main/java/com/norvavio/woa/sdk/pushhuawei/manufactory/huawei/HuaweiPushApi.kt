package com.norvavio.woa.sdk.pushhuawei.manufactory.huawei

import android.content.Context

import com.huawei.hms.push.HmsMessaging
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.push.PushManager
import com.norvavio.woa.sdk.push.api.PushApi

/**
 * Implements PushApi on HMS messaging. init succeeds only on devices HuaweiSystemUtil.isHuawei
 * accepts. Pause and resume map to HMS turnOffPush and turnOnPush.
 */
class HuaweiPushApi : PushApi() {

    companion object {
        const val HUAWEI = "huawei"
        const val TAG = "push-Init-Huawei"
    }

    override fun init(context: Context): Boolean {
        // On a rejected device init returns false without touching HMS or PushManager.
        if (!HuaweiSystemUtil.isHuawei()) {
            WLog.logNoFilter(TAG, "system check, isn't Huawei, return")
            return false
        }
        WLog.logNoFilter(TAG, "start init Huawei push api")
        HmsMessaging.getInstance(context).isAutoInitEnabled = true
        PushManager.mPushApi = HuaweiPushApi()
        return true
    }

    override fun pausePush(context: Context) {
        HmsMessaging.getInstance(context).turnOffPush()
    }

    override fun resumePush(context: Context) {
        HmsMessaging.getInstance(context).turnOnPush()
    }

    override fun cleanNotifications(context: Context) {
    }
}

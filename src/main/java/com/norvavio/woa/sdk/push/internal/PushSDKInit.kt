/*
 * Performs one-time push setup. It hands the application to PushManager, then registers a
 * lifecycle callback. That callback clears notifications and turns push off when the app enters
 * the foreground, and turns push back on when it exits the background.
 */
package com.norvavio.woa.sdk.push.internal

import android.app.Application
import android.content.Context

import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.push.PushManager

object PushSDKInit {

    private var mInited = false

    @Synchronized
    fun init(context: Context) {
        // Repeat calls return here. The flag is set only after registration, so a call that threw
        // earlier can run again.
        if (mInited) {
            return
        }
        val app = if (context is Application) {
            context
        } else {
            context.applicationContext as Application
        }
        PushManager.initialize(app)
        val callBack = AppLifecycleCallback()
        callBack.addCallback(object : AppLifecycleCallback.Callback {
            override fun onEnterForeground() {
                PushManager.clearNotifications(app)
                PushManager.turnOffPush(app)
                WLog.log("push-Init", "EnterForeground，clearNotifications & turnOffPush")
            }

            override fun onExitBackground() {
                PushManager.turnOnPush(app)
                WLog.log("push-Init", "onExitBackground，turnOnPush")
            }
        })
        app.registerActivityLifecycleCallbacks(callBack)
        mInited = true
    }
}

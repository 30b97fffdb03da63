/*
 * Holds process-wide push state behind one shared instance: the current push token and a
 * synchronized set of listeners. setPushToken stores a token and then calls syncPushInfo, which
 * sends the token type, the token and the launcher class name to KIMService once it is connected.
 * Notification clicks go to the listeners first, and if none reports handling the click, the
 * intent is routed through KIMChatRouterUtil and started. Pass-through messages are fanned out to
 * a snapshot of the listeners.
 */
package com.velberia.kim.core.push

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.utils.KIMChatRouterUtil
import com.velberia.kim.core.utils.KIMExpUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.push.PushToken
import com.norvavio.woa.sdk.push.RemotePushMessage
import com.norvavio.woa.sdk.push.internal.PushSDKInit
import java.util.Collections
import java.util.HashSet
import kotlin.DeprecationLevel
import kotlin.ReplaceWith

class KIMCorePushController private constructor() {

    /**
     * Because this is a set, registering the same listener twice keeps only one entry, so it is
     * notified once per event.
     */
    private val listeners: MutableSet<KIMCorePushEventListener> = Collections.synchronizedSet(HashSet())

    private var token: PushToken? = null

    val pushToken: PushToken?
        get() = token

    /**
     * Asks the package manager for this app's launch intent and returns its component class name.
     * If there is no launch intent, component or name, it returns an empty string, which
     * syncPushInfo logs but still sends.
     */
    private val launcherComponentName: String
        get() {
            val ctx = WAppRuntime.getApplication().applicationContext
            val packageManager = ctx.packageManager
            val intent = packageManager.getLaunchIntentForPackage(ctx.packageName)
            if (intent != null) {
                val component = intent.component
                if (component != null) {
                    val className = component.className
                    if (!TextUtils.isEmpty(className)) {
                        return className
                    }
                }
            }
            return ""
        }

    fun addKimCorePushEventListener(pushEventListener: KIMCorePushEventListener) {
        try {
            listeners.add(pushEventListener)
        } catch (e: Exception) {
            WLog.logError(TAG, "addKimCorePushEventListener error = ${KIMExpUtil.getStackTraceString(e)}")
        }
    }

    fun initPushSdk(context: Context?) {
        context.let {
            if (it != null) {
                PushSDKInit.init(it)
            } else {
                WLog.logError(TAG, "initPushSdk param context is null")
            }
        }
    }

    fun onNotificationMessageClicked(context: Context, _pushIntent: Intent?, type: KIMCorePushType?) {
        if (_pushIntent == null) {
            WLog.log(TAG, "onNotificationMessageClicked pushIntent is null")
            return
        }
        // Every listener is called even after one returns true, so all of them see the click, and
        // any single true result suppresses the default jump.
        var cancelDefaultJump = false
        for (listener in listeners) {
            if (listener.onNotificationMessageClicked(type, _pushIntent)) {
                cancelDefaultJump = true
            }
        }
        if (!cancelDefaultJump) {
            WLog.log(TAG, "未注册或未处理离线消息点击事件,使用默认流程")
            val intent = KIMChatRouterUtil.toRouterIntent(_pushIntent)
            if (intent != null) {
                WLog.log(TAG, intent.toString())
                context.startActivity(intent)
            }
        }
    }

    /**
     * 收到透传消息
     */
    fun onReceivedMessage(message: RemotePushMessage?) {
        // Iterates over a copy taken under the set's lock, so listeners can add or remove
        // themselves inside the callback without disturbing the loop.
        for (listener in synchronized(listeners) { listeners.toList() }) {
            listener.onReceivedMessage(message)
        }
    }

    @Deprecated(
        message = "该接口已经废弃，请使用新接口",
        replaceWith = ReplaceWith("setPushToken(tokenInfo)", "com.velberia.kim.core.api.active"),
        level = DeprecationLevel.WARNING
    )
    fun onReceivedToken(info: PushToken?) {
        setPushToken(info)
    }

    fun removeKimCorePushEventListener(pushEventListener: KIMCorePushEventListener) {
        try {
            listeners.remove(pushEventListener)
        } catch (e: Exception) {
            WLog.logError(TAG, "removeKimCorePushEventListener error = ${KIMExpUtil.getStackTraceString(e)}")
        }
    }

    @Deprecated(
        message = "该接口已经废弃，请使用新接口",
        replaceWith = ReplaceWith(
            "addKimCorePushEventListener(pushEventListener)",
            "com.velberia.kim.core.push.KIMCorePushController"
        ),
        level = DeprecationLevel.WARNING
    )
    fun setKimCorePushEventListener(pushEventListener: KIMCorePushEventListener) {
        addKimCorePushEventListener(pushEventListener)
    }

    fun syncPushInfo() {
        // Does nothing without a token or a live connection. A token set while disconnected is
        // therefore sent only when syncPushInfo is called again.
        if (token != null && KIMService.getInstance().isConnected) {
            val badgeClz = launcherComponentName
            if (TextUtils.isEmpty(badgeClz)) {
                WLog.log(TAG, "can not find launcher class")
            } else {
                WLog.log(TAG, "badgeClz:$badgeClz")
            }
            KIMService.getInstance()
                .updatePushInfo(token!!.type, token!!.token, badgeClz, object : KIMService.InvokeCallback<Boolean?> {
                    override fun onResult(b: Boolean?) {
                        WLog.log(TAG, "syncPushInfo re:$b")
                    }

                    override fun onError(error: CommonResult) {
                        WLog.log(TAG, "syncPushInfo error:$error")
                    }
                })
        }
    }

    fun setPushToken(pushToken: PushToken?) {
        // The token is stored before syncing so that syncPushInfo reads the new value. Passing
        // null clears it and turns the sync into a no-op.
        token = pushToken
        syncPushInfo()
    }

    companion object {

        private const val TAG = "KIMCorePushController"

        @JvmField
        val instance = KIMCorePushController()
    }
}

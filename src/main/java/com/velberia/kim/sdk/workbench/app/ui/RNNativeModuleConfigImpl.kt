/*
 * Bridges React Native native-module requests to the app: deep links are routed through UrlRouter
 * on the calling activity's UI thread, while socket listener registration is accepted and does
 * nothing.
 */
package com.velberia.kim.sdk.workbench.app.ui

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.facebook.react.bridge.Callback
import com.velberia.kim.kit.UrlRouter
import com.norvavio.woa.sdk.rncore.config.IRCTNativeModuleConfig

class RNNativeModuleConfigImpl : IRCTNativeModuleConfig {

    override fun openDeeplink(currentActivity: Activity, linkUrl: String) {
        currentActivity?.runOnUiThread {
            UrlRouter.with(currentActivity).url(linkUrl).start()
        }
    }

    override fun addSocketListener(lifecycleOwner: LifecycleOwner, subType: String, eventCallback: Callback) {
    }
}

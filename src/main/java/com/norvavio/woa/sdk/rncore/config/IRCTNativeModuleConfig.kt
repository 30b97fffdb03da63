/*
 * Hooks the host passes to WRNCore.init: open a deep link from an activity, and register a socket
 * listener for a subType, bound to a LifecycleOwner.
 */
package com.norvavio.woa.sdk.rncore.config

import android.app.Activity

import androidx.lifecycle.LifecycleOwner

import com.facebook.react.bridge.Callback

interface IRCTNativeModuleConfig {
    fun openDeeplink(currentActivity: Activity, linkUrl: String)
    fun addSocketListener(lifecycleOwner: LifecycleOwner, subType: String, eventCallback: Callback)
}

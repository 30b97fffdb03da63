/*
 * Declares a linkup service with a replaceable operation callback, a register/unregister pair for
 * message-ext callbacks, and a whitelist keyed by activity class name.
 */
package com.velberia.kim.api.messageext

import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

interface KIMISdkMessageExtService : KIMISdkLinkupService {

    /**
     * Parameter is nullable, so null is accepted.
     */
    fun setKIMMessageExtOperationCallback(messageExtOperationCallback: KIMSdkMessageExtOperationCallback?)

    fun registerKIMMessageExtCallBack(messageExtCallback: KIMISDKMessageExtCallback)

    fun unRegisterKIMMessageExtCallBack(messageExtCallback: KIMISDKMessageExtCallback)

    fun addVoicePlayerAutoStopWhiteList(activityClassName: String)
}

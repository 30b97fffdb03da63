/*
 * Implements the SDK message extension service by forwarding registration calls to
 * KIMSDKMessageExManager and whitelist entries to KIMVoicePlayerAutoStopManager. The operation
 * callback lives in the companion object, so every instance shares one slot. Each set call
 * replaces the previous callback, and passing null clears it.
 */
package com.velberia.kim.message.ext.p.message

import com.velberia.kim.api.messageext.KIMISDKMessageExtCallback
import com.velberia.kim.api.messageext.KIMISdkMessageExtService
import com.velberia.kim.api.messageext.KIMSdkMessageExtOperationCallback
import com.velberia.kim.message.ext.p.message.audio.KIMVoicePlayerAutoStopManager

/**
 * 消息模块扩展
 */
class KIMSdkMessageExServiceImpl : KIMISdkMessageExtService {

    companion object{
        /**
         * Stays null until setKIMMessageExtOperationCallback is called with a non-null value.
         */
        var extOperationCallback: KIMSdkMessageExtOperationCallback? = null
    }

    override fun registerKIMMessageExtCallBack(messageExtCallback: KIMISDKMessageExtCallback) {
        KIMSDKMessageExManager.registerKIMMessageExtCallBack(messageExtCallback)
    }

    override fun unRegisterKIMMessageExtCallBack(messageExtCallback: KIMISDKMessageExtCallback) {
        KIMSDKMessageExManager.unRegisterKIMMessageExtCallBack(messageExtCallback)
    }

    override fun addVoicePlayerAutoStopWhiteList(activityClassName: String) {
        KIMVoicePlayerAutoStopManager.addToWhiteList(activityClassName)
    }

    override fun setKIMMessageExtOperationCallback(messageExtOperationCallback: KIMSdkMessageExtOperationCallback?) {
        extOperationCallback = messageExtOperationCallback
    }
}

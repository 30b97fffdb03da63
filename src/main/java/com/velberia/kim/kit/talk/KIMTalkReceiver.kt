/*
 * Called on the main thread when KIMTalkBaseHelper delivers an event.
 */
package com.velberia.kim.kit.talk

/**
 * 自定义聊天事件接收器
 */
interface KIMTalkReceiver {

    fun onReceiveEvent(event: KIMEvent)

}

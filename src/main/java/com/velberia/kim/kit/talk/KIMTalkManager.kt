/*
 * Public facade over KIMTalkBaseHelper for registering receivers and posting events either to the
 * newest receiver of a class or to every receiver of it.
 */
package com.velberia.kim.kit.talk

/**
 * IM自定义聊天事件管理
 */
object KIMTalkManager {

    fun registerReceiver(receiver: KIMTalkReceiver) {
        KIMTalkBaseHelper.registerReceiver(receiver)
    }

    fun unRegisterReceiver(receiver: KIMTalkReceiver) {
        KIMTalkBaseHelper.unRegisterReceiver(receiver)
    }

    fun sendEvent2TopReceiver(receiver: Class<out KIMTalkReceiver>, event: KIMEvent) {
        // lastOrNull picks the most recently registered receiver still present; with none, nothing
        // is delivered.
        KIMTalkBaseHelper.sendEvent2Receiver(
            KIMTalkBaseHelper.getReceiversByClass(receiver).lastOrNull(),
            event
        )
    }

    fun sendEvent2AllReceivers(receiver: Class<out KIMTalkReceiver>, event: KIMEvent) {
        KIMTalkBaseHelper.getReceiversByClass(receiver).forEach {
            KIMTalkBaseHelper.sendEvent2Receiver(it, event)
        }
    }

}

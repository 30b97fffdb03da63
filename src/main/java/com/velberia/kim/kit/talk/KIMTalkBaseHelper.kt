/*
 * Registry of talk receivers keyed by runtime class name. Each key holds a LinkedHashSet, so
 * insertion order is kept and a repeated add of the same receiver does nothing; events are posted
 * to the main thread.
 */
package com.velberia.kim.kit.talk

import com.norvavio.woa.lib.utils.ThreadManager

object KIMTalkBaseHelper {

    private val sReceivers: MutableMap<String, LinkedHashSet<KIMTalkReceiver>> = mutableMapOf()

    fun registerReceiver(receiver: KIMTalkReceiver) {
        // Uses the concrete class name, so a subclass is looked up under its own name, not its
        // parent's.
        val receivers = sReceivers[receiver.javaClass.name]
        val set = if (receivers == null) {
            LinkedHashSet<KIMTalkReceiver>().also {
                sReceivers[receiver.javaClass.name] = it
            }
        } else {
            receivers
        }
        set.add(receiver)
    }

    fun unRegisterReceiver(receiver: KIMTalkReceiver) {
        sReceivers[receiver.javaClass.name]?.remove(receiver) ?: return
    }

    fun sendEvent2Receiver(receiver: KIMTalkReceiver?, event: KIMEvent) {
        // Delivery is posted, so it runs later; a null receiver makes the task a no-op.
        ThreadManager.getInstance().mainThread().execute {
            receiver?.onReceiveEvent(event)
        }
    }

    fun getReceiversByClass(receiver: Class<out KIMTalkReceiver>): List<KIMTalkReceiver> {
        return sReceivers[receiver.name]?.toList() ?: emptyList()
    }

    internal fun getReceiverMap():Map<String, LinkedHashSet<KIMTalkReceiver>> {
        return sReceivers
    }

}

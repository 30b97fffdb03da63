/*
 * Parameter key under which bridge requests carry the event name.
 */
@file:JvmName("KDAddEventCommandKt")

package cn.norvavio.sdklib.bridge.apidefault

const val EVENT_NAME = "eventName"

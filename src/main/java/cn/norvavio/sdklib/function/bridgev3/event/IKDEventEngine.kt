/*
 * Looks up a bridge event by name, or returns null when none exists.
 */
package cn.norvavio.sdklib.function.bridgev3.event

import cn.norvavio.sdklib.bridge.KDJsSdkV3Event

interface IKDEventEngine {
    fun engineEvent(eventName: String): KDJsSdkV3Event?
}

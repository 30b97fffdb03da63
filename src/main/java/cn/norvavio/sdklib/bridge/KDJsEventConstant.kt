/*
 * Holds shared event-name constants for the bridge.
 */
package cn.norvavio.sdklib.bridge

class KDJsEventConstant {

    companion object {
        const val EVENT_ON_CONFIGURATION_CHANGE = "ON_CONFIGURATION_CHANGE"
    }

}

/*
 * Process-wide switches: one turns off all Kd features, the other marks an offline environment.
 * Java callers see them under the names globalEnable and offlineEnable. Matching is/set functions
 * are also provided.
 */
package cn.norvavio.sdklib.constant

/**
 * 控制文档SDK是否全局下线，一键关闭所有Kd相关的功能
 */
@get:JvmName("globalEnable")
@set:JvmName("globalEnable")
var isGlobalEnable = true

fun isGlobalEnable(): Boolean = isGlobalEnable

fun setGlobalEnable(enable: Boolean) {
    isGlobalEnable = enable
}

/**
 * context 是否是离线环境
 */
@get:JvmName("offlineEnable")
@set:JvmName("offlineEnable")
var isOfflineEnable = false

fun isOfflineEnable(): Boolean = isOfflineEnable

fun setOfflineEnable(enable: Boolean) {
    isOfflineEnable = enable
}

/**
 * The block runs synchronously on the caller's thread; when the switch is off it is dropped
 * without any signal.
 */
fun checkGlobalEnable(action: () -> Unit) {
    if (!isGlobalEnable) {
        return
    }

    action()
}

package cn.norvavio.sdklib.constant

/**
 * 控制文档SDK是否全局下线，一键关闭所有Kd相关的功能
 */
var isGlobalEnable = true

/**
 * context 是否是离线环境
 */
var isOfflineEnable = false

fun checkGlobalEnable(action: () -> Unit) {
    // When disabled, the action is dropped, not queued for later.
    if (!isGlobalEnable) {
        return
    }

    action()
}

/*
 * Each log type carries a volatile on-off switch, all starting enabled.
 */
package com.norvavio.woa.lib.wlog.bean

/**
 * 自动记录的日志类型，可通过 WLog.disableLogType 关闭
 */
enum class WLogType {
    Activity,
    Fragment,
    Network;

    @Volatile
    var enabled: Boolean = true
}

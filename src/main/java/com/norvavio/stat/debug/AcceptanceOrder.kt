/*
 * Copies an event's parameters into a map sorted by key.
 */
package com.norvavio.stat.debug

import cn.norvavio.moffice.common.statistics.KStatEvent
import java.util.TreeMap

/**
 * 验收时事件参数按 key 排序输出，便于与埋点定义逐项比对
 */
object AcceptanceOrder {

    @JvmStatic
    fun orderMap(event: KStatEvent): Map<String, String?> {
        val ordered = TreeMap<String, String?>()
        event.params.forEach { (key, value) ->
            if (key != null) {
                ordered[key] = value
            }
        }
        return ordered
    }
}

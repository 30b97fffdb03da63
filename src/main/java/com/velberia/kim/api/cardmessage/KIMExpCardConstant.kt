/*
 * Holds string keys and values that describe where a card came from.
 */
package com.velberia.kim.api.cardmessage

object KIMExpCardConstant {
    const val SOURCE_FROM_URGENT_EVENT = "source_from_urgent_event" // 卡片来源是应急事项
    const val KEY_SOURCE_FROM = "source_from" // 卡片来源
}

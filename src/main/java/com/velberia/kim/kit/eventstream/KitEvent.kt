package com.velberia.kim.kit.eventstream

import com.velberia.kim.kit.proto.event.v3.Event

/**
 * 将 Event 事件带上 assumerId 封装
 */
class KitEvent(
    var event: Event,
    var assumerId: String
)

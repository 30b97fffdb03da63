package com.velberia.kim.core.service.ws.event

import com.velberia.kim.proto.event.v3.Event
import com.velberia.kim.proto.kim.user.v3.Identity

/**
 * 事件及其身份信息，identity 可空
 */
class KIMEvent(var event: Event, var identity: Identity?)

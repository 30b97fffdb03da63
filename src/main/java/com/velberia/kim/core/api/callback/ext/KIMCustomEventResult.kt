/*
 * Mutable pair of an Event and a nullable receiver KIMCoreIdentity.
 */
package com.velberia.kim.core.api.callback.ext

import com.velberia.kim.core.api.KIMCoreIdentity
import com.velberia.kim.proto.event.v3.Event

 class KIMCustomEventResult(
    var event: Event,
    var receiver: KIMCoreIdentity?
)

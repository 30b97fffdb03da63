package com.velberia.kim.kit.eventstream.anno

import com.velberia.kim.kit.proto.event.v3.OpType

/**
 * Names the operation types an event action processor handles; KitEventProcessor reads it at runtime to route
 * events.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class EventOptAnno(val opTypes: Array<OpType>)

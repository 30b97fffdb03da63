package com.velberia.kim.core.service.ws.event.anno

import com.velberia.kim.proto.event.v3.OpType

/**
 * Names the operation types an event action processor handles; KIMEventProcessor reads it at
 * runtime to route events.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class EventOptAnno(val opTypes: Array<OpType>)

/*
 * Routes a batch of events to handler classes chosen by op type. At construction each handler
 * class's EventOptAnno op types are mapped to that class. processEvents converts each event and
 * creates one handler instance per class for the batch. It gives that handler the payload and an
 * assumer id, then flushes every handler it created. It returns only the events a handler could
 * not parse.
 */
package com.velberia.kim.core.service.ws.event

import com.velberia.kim.core.service.ws.event.anno.EventOptAnno
import com.velberia.kim.core.utils.KIMAppRuntime
import com.velberia.kim.proto.event.v3.Event
import com.velberia.kim.proto.event.v3.OpType
import com.norvavio.woa.lib.wlog.WLog

abstract class KIMEventProcessor<payload> {

  private val tag = "KIMEventProcessor"
  private val handlerByOpType = mutableMapOf<OpType, Class<out BaseEventActionProcessor<payload, *>>>()
  private var handlerClasses: List<Class<out BaseEventActionProcessor<payload, *>>>

  init {
    handlerClasses = getHandlerClasses()
    registerAnnotatedHandlers()
  }

  /**
   * 子类可以重写此方法来进行额外的操作
   */
  open fun onRegistered() {

  }

  private fun registerAnnotatedHandlers() {
    handlerClasses.forEach { klass ->
      klass.annotations.forEach { anno ->
        if (anno is EventOptAnno) {
          // If two classes list the same op type, the class iterated later takes it.
          anno.opTypes.forEach { opType ->
            handlerByOpType[opType] = klass
          }
        }
      }
    }
  }

  /**
   * 获取所有handler的class
   *
   * @return 所有handler的class
   */
  abstract fun getHandlerClasses(): List<Class<out BaseEventActionProcessor<payload, *>>>

  abstract fun getOpType(payload: payload): OpType

  abstract fun convertEvent(event: Event): payload?

  @Synchronized
  fun processEvents(events: List<KIMEvent>): List<KIMEvent> {
    val filterKIMEvents = mutableListOf<KIMEvent>()

    val realList = arrayListOf<InnerChannelEvent>()
    events.forEach {
      val convert = convertEvent(it.event)
      if (convert != null) {
        realList.add(InnerChannelEvent(it, convert))
      }
    }

    val handlerList = mutableListOf<BaseEventActionProcessor<payload, *>>()
    val handlers = mutableMapOf<String, BaseEventActionProcessor<payload, *>>()

    var index = 0
    realList.forEach { event ->
      val opType = getOpType(event.payload)
      val handlerClass = handlerByOpType[opType]

      if (handlerClass == null) {
        return@forEach
      }

      val handlerKey = handlerClass.name
      // 同一批次内同类 handler 只创建一次
      val handler = handlers[handlerKey] ?: handlerClass.newInstance().also {
        handlers[handlerKey] = it
        handlerList.add(it)
      }
      // Only an identity whose type number is 5 supplies its bizUid. A missing identity or any
      // other type gives an empty id.
      val assumerId =
        if (event.event.identity?.type?.number == 5) {
          event.event.identity?.bizUid ?: ""
        } else {
          ""
        }
      // The id is overwritten per event, so restorePairs at flush sees the value set for that
      // handler's last event.
      handler.setAssumerId(assumerId)

      // Events with no converted payload or no registered handler are dropped without being
      // returned.
      if (!handler.addItem(event.payload)) {
        filterKIMEvents.add(event.event)
      }

      if (KIMAppRuntime.isDebuggable()) {
        WLog.debugLog(tag, "process#${index++}, ${opType} ${handler.getAssumerId()}, $event}")
      }
    }
    handlerList.forEach {
      it.flush()
    }

    return filterKIMEvents
  }

  inner class InnerChannelEvent(val event: KIMEvent, val payload: payload)
}

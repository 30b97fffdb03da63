/*
 * Routes a batch of raw events to action processors chosen by operation type and returns the
 * events none of them accepted. At construction, the processor classes from getRegister are mapped
 * to the op types listed in their EventOptAnno annotation. process parses each event, creates at
 * most one processor instance per class for the batch, feeds it the events, then runs each
 * instance's handling once, in first-use order.
 */
package com.velberia.kim.kit.eventstream

import androidx.annotation.WorkerThread
import com.velberia.kim.kit.eventstream.anno.EventOptAnno
import com.velberia.kim.kit.proto.event.v3.Event
import com.velberia.kim.kit.proto.event.v3.OpType

/**
 * @param T 事件模型
 */
abstract class KitEventProcessor<T> {

    // <操作类型, Processor>
    private val mActionProcessorList = mutableMapOf<OpType, Class<out BaseEventActionProcessor<T, *>>>()

    /**
     * Filled before init runs, because Kotlin runs property initializers and init blocks in order;
     * getRegister is called from the constructor, so a subclass implementation cannot rely on its
     * own fields yet.
     */
    private var register = getRegister()


    init {
        initRegister()
    }


    abstract fun getChannelEventOpType(channelEvent: T): OpType
    abstract fun getRegister(): MutableList<Class<out BaseEventActionProcessor<T, *>>>
    abstract fun parserChannelEvent(event: Event): T?


    /**
     * 直接处理 List<KitEvent>，返回未被处理器收集的事件
     */
    @WorkerThread
    @Synchronized
    fun process(events: MutableList<KitEvent>): MutableList<KitEvent> {
        val allNoConsumerEvents = mutableListOf<KitEvent>()

        val parsedChannelEvents = mutableListOf<InnerChannelEvent>()
        events.forEach { event ->
            val innerEvent = parserChannelEvent(event.event)
            // Events the subclass cannot parse are dropped and are not returned as unconsumed.
            if (innerEvent != null) {
                parsedChannelEvents.add(InnerChannelEvent(event, innerEvent))
            }
        }

        // 外部重写，将 Channel 类型事件和对应处理器关联
        val registeredProcessors = mutableListOf<BaseEventActionProcessor<T, *>>()
        val tmpProcessorClassNameInstanceMap = mutableMapOf<String, BaseEventActionProcessor<T, *>>()
        parsedChannelEvents.forEach { innerChannelEvent ->
            val channelEvent = innerChannelEvent.model

            val channelEventOpType = getChannelEventOpType(channelEvent)
            // An op type with no registered processor also drops the event from the returned list.
            val processor = mActionProcessorList[channelEventOpType] ?: return@forEach

            val className = processor.name
            val processor2Instance = tmpProcessorClassNameInstanceMap[className] ?: processor.newInstance().also {
                tmpProcessorClassNameInstanceMap[className] = it
                registeredProcessors.add(it)
            }
            processor2Instance.recordAssumerId(innerChannelEvent.event.assumerId)
            if (!processor2Instance.collectEvent(channelEvent)) {
                allNoConsumerEvents.add(innerChannelEvent.event)
            }
        }

        registeredProcessors.forEach {
            it.startHandleEvent()
        }

        return allNoConsumerEvents
    }


    /**
     * 初始化 Action 对应处理器
     */
    private fun initRegister() {
        register.forEach { processorClass ->
            processorClass.annotations.forEach {
                if (it is EventOptAnno) {
                    // If two classes claim the same op type, the later class in the register list
                    // wins.
                    it.opTypes.forEach { opType ->
                        mActionProcessorList[opType] = processorClass
                    }
                }
            }
        }
    }



    open fun setup() {}
    open fun reset() {}

    inner class InnerChannelEvent(
        var event: KitEvent,
        var model: T
    )
}

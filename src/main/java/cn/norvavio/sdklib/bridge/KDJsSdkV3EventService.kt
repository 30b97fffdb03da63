/*
 * Keeps two maps keyed by event name: registered events and timeout-handler factories. A factory
 * must be registered before createEvent for that name, or the new event gets no timeout handler.
 */
package cn.norvavio.sdklib.bridge

import androidx.lifecycle.LifecycleCoroutineScope

import cn.norvavio.sdklib.IKDJsSdkV3EventTimeoutHandlerFactory
import cn.norvavio.sdklib.data.KDJsSdkRequest

/**
 * 事件列表管理。
 */
class KDJsSdkV3EventService{

    /**
     * One event per name; registering another event with the same name replaces the earlier one.
     */
    private val eventList by lazy {
        return@lazy HashMap<String,KDJsSdkV3Event>()
    }

    /**
     * 事件处理器工厂。
     */
    private val eventFactorys by lazy {
        return@lazy HashMap<String,IKDJsSdkV3EventTimeoutHandlerFactory>()
    }

    /**
     * 获取事件。
     */
    fun getEvent(key:String):KDJsSdkV3Event?{
        return eventList[key]
    }

    /**
     * 创建事件。
     */
    fun createEvent(eventName:String,request: KDJsSdkRequest,lifecycleCoroutineScope: LifecycleCoroutineScope?):KDJsSdkV3Event{
        // Builds a new event but does not store it; the caller must pass it to registerEvent for
        // getEvent to find it.
        val iKDJsSdkV3EventTimeoutHandlerFactory: IKDJsSdkV3EventTimeoutHandlerFactory? = eventFactorys[eventName]
        return KDJsSdkV3Event(eventName,request,lifecycleCoroutineScope,iKDJsSdkV3EventTimeoutHandlerFactory?.createTimeoutExecuteHandler(eventName,request))
    }


    /**
     * 注册事件。
     */
    fun registerEvent(event:KDJsSdkV3Event){
        // Events are keyed by their own eventName, so lookups use that same string.
        eventList[event.eventName] = event
    }

    /**
     * 取消注册事件。
     */
    fun upRegisterEvent(eventName:String){
        eventList.remove(eventName)
    }

    /**
     * 注册事件处理器工厂。
     */
    fun registerEventFactory(eventName:String,factory: IKDJsSdkV3EventTimeoutHandlerFactory){
        eventFactorys[eventName] = factory
    }

}

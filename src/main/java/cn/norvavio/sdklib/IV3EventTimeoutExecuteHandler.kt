/*
 * Pairs a delay value from getDelayTime with an execute step that receives the event name, request
 * and response.
 */
package cn.norvavio.sdklib

import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

interface IV3EventTimeoutExecuteHandler {
    fun getDelayTime(): Long
    fun execute(eventName:String,request: KDJsSdkRequest,response: KDJsSdkResponse)
}

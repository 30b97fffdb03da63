/*
 * Returns, for an event name and request, an optional timeout handler, or null when none applies.
 */
package cn.norvavio.sdklib

import cn.norvavio.sdklib.data.KDJsSdkRequest

interface IKDJsSdkV3EventTimeoutHandlerFactory {
    fun createTimeoutExecuteHandler(eventName: String,request: KDJsSdkRequest): IV3EventTimeoutExecuteHandler?
}

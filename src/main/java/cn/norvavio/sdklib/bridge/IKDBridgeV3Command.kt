/*
 * Defines the contract for a v3 bridge command: a name, an availability check that defaults to
 * true, and a suspending request handler.
 */
package cn.norvavio.sdklib.bridge

import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

interface IKDBridgeV3Command {

    val cmdName:String

    /**
     * 检测是否可以经使用。
     */
    fun checkUse():Boolean{
        return true
    }

    /**
     * 处理请求命令。
     */
    suspend fun receiveCmd(request: KDJsSdkRequest, jsSdkV3Init: KDJsSdkInit): KDJsSdkResponse?

}

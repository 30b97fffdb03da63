/*
 * Runs a batch of bridge calls carried in one request. Each entry of the "calls" array becomes a
 * sub-request that keeps the parent's jsVersion. The sub-request is sent to the command that the
 * service returns for its method name. Responses come back as a list in the same order as the
 * entries. Parallel mode starts every call on the context's lifecycle scope and then awaits them
 * in order, while sequential mode finishes each call before the next begins. Unknown methods
 * become failed "api not support" entries, and a missing "calls" array gives a success with a null
 * result.
 */
package cn.norvavio.sdklib.bridge.multiple

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.bridge.KDJsSdkV3Service
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.json.JSONArray

class KDMultipleCallsCommand(v3Service: KDJsSdkV3Service) : IKDBridgeV3Command{

    val v3Service = v3Service

    override fun checkUse(): Boolean {
        return super.checkUse()
    }

    override suspend fun receiveCmd(
        request: KDJsSdkRequest,
        init: KDJsSdkInit
    ): KDJsSdkResponse {
        // Calls run in parallel unless the params say otherwise
        val isParallel = request.paramsObject?.optBoolean("isParallel", true) ?: true
        val calls: JSONArray? = request.paramsObject?.optJSONArray("calls")
        // A non-object entry gives a null method, which is looked up as "". getJSONObject throws
        // if an entry has no "params" object.
        val requests = calls?.run {
            (0 until length()).map { i ->
                optJSONObject(i).let { call ->
                    KDJsSdkRequest(
                        call?.optString("method"),
                        call?.getJSONObject("params"),
                        request.jsVersion,
                        ""
                    )
                }
            }
        }
        // A missing key or a null paramsObject falls back to true, so only an explicit false
        // skips this branch.
        if (isParallel) {
            return if (requests != null) {
                // Every async is started before any await, so the calls can overlap. For example,
                // with calls [a, unknownB, c], the result is [respA, failed "api not support",
                // respC].
                val result = requests.map { call ->
                    init.context.lifeScope?.async (Dispatchers.Main.immediate) {
                        v3Service.getExecCommand(call.method ?: "")?.let {
                            it.receiveCmd(call, init)
                        }
                    }
                }.map {
                    // The deferred is null when the context has no lifeScope. The awaited value is
                    // null when no command matches the method. Either case becomes a failed entry.
                    it?.await() ?: KDJsSdkResponse.failed().copy(result = "api not support")
                }
                KDJsSdkResponse.success().copy(result = result)
            } else {
                KDJsSdkResponse.success().copy(result = null)
            }
        } else {
            if (requests != null) {
                // Each receiveCmd finishes before the next entry's command is looked up. A null
                // response is turned into the same failure entry as an unknown method.
                return KDJsSdkResponse.success().copy(result = requests.map {
                    val execCommand = v3Service.getExecCommand(it.method ?: "")
                    if (execCommand != null)
                        execCommand.receiveCmd(it, init) ?: KDJsSdkResponse.failed().copy(result = "api not support")
                    else KDJsSdkResponse.failed().copy(result = "api not support")
                })
            } else {
                return KDJsSdkResponse.success().copy(result = null)
            }
        }

    }

    override val cmdName: String
        get() = "api.multipleCalls"
}

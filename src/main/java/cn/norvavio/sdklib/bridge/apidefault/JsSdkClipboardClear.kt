/*
 * Bridge command that empties the system clipboard through KDClipboardUtils and always answers
 * success, ignoring both the request and init.
 */
package cn.norvavio.sdklib.bridge.apidefault

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.commonutils.util.KDClipboardUtils
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

/**
 * 清理剪切板
 */
class JsSdkClipboardClear : IKDBridgeV3Command {
    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse {
        KDClipboardUtils.clear()
        return KDJsSdkResponse.success()
    }

    override val cmdName: String
        get() = "system.clipboard.clear"
}

/*
 * Bridge command that reports which clipboard formats the read and write commands understand; it
 * takes no input and has no failure path.
 */
package cn.norvavio.sdklib.bridge.apidefault

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

/**
 * 获取剪切板支持的类型
 */
class JsSdkClipboardFormats : IKDBridgeV3Command {

    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse {
        // Returns the three format keys, such as "text", as a plain list; these are the same keys
        // the write command looks up in its params.
        return KDJsSdkResponse.success().copy(result = listOf(
                JsSdkClipboardFormat.TEXT.format,
                JsSdkClipboardFormat.HTML.format,
                JsSdkClipboardFormat.KDOCS_INFO.format
            ))
    }

    override val cmdName: String
        get() = "system.clipboard.availableFormats"
}

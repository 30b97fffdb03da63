/*
 * Answers docs.storage.funcSwitch with whether offline editing is supported for the file kind of
 * the KDFile given at construction, as decided by that kind's extension; request parameters are
 * not read.
 */
package cn.norvavio.sdklib.bridge.docsapi

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import cn.norvavio.sdklib.extend.extension

/**
 * 函数名: docs.storage.funcSwitch
 *
 * 返回: 是否支持离线编辑
 */
class KDDocsSwitchCommand(val kdFile: KDFile) : IKDBridgeV3Command {
    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse {
        return KDJsSdkResponse.success().copy(result = kdFile.fileKind.extension().offlineEdit(kdFile.fileKind))
    }

    override val cmdName: String
        get() = "docs.storage.funcSwitch"
}

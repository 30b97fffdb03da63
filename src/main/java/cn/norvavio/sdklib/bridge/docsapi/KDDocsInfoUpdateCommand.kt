/*
 * Handles docs.storage.info.update by parsing the request parameters into
 * KDBridgeV3DocsUpdateData. It checks that the localId names an existing stored record, then
 * applies the web-side update through KDDocsDbStorageOptFeature. Timing is sent to analytics
 * before the updated info or an error is returned.
 */
package cn.norvavio.sdklib.bridge.docsapi

import cn.norvavio.sdklib.analytics.analyticsCollector
import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.bridge.docsapi.data.KDBridgeV3DocsUpdateData
import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import cn.norvavio.sdklib.compose.documentinfo.KDDocsDbStorageOptFeature
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

/**
 * 函数名:    docs.storage.info.update
 */
class KDDocsInfoUpdateCommand : IKDBridgeV3Command {
    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse {
        val startTime = System.currentTimeMillis()
        val bridgeV3DocsUpdateData = KDGsonUtils.fromJson(request.paramsObject.toString(), KDBridgeV3DocsUpdateData::class.java)
        val localId = bridgeV3DocsUpdateData.localId ?: return KDJsSdkResponse.failed().copy(err = "localId is empty")
        // The update runs only after this check; a localId that is not numeric is passed on as
        // null.
        if (!KDDocsDbStorageOptFeature.localIdIsExist(localId.toLongOrNull())) return KDJsSdkResponse.failed().copy(err = "localId is not isExist")
        val info = KDDocsDbStorageOptFeature.localInfoUpdateFromWeb(bridgeV3DocsUpdateData)
        analyticsCollector.sendEvent {
            // The result flag is always 1 here, whether or not the update produced info.
            it.ioUseTime("update_dop_data", System.currentTimeMillis() - startTime, 1)
        }
        // A null result from the update is reported as a parameter error.
        return if (info != null) {
            KDJsSdkResponse.success().copy(result = info)
        } else {
            KDJsSdkResponse.failed().copy(err = "update params err")
        }
    }

    override val cmdName: String
        get() = "docs.storage.info.update"
}

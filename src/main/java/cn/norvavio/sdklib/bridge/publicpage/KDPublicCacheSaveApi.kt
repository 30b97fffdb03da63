/*
 * Handles cache.save by writing one string value under a page-given name into the kd_public_cache
 * light storage, returning no reply.
 */
package cn.norvavio.sdklib.bridge.publicpage

import cn.norvavio.sdklib.basicability.storage.KDLightStorageHelper
import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import cn.norvavio.sdklib.utils.optStringOrNull

class KDPublicCacheSaveApi : IKDBridgeV3Command {

    override val cmdName: String get() = "cache.save"

    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse? {
        // A missing name or data falls back to empty text, so the write still happens rather than
        // being skipped.
        val name = request.paramsObject?.optStringOrNull("name") ?: ""
        val data = request.paramsObject?.optStringOrNull("data") ?: ""
        KDLightStorageHelper("kd_public_cache").put(name, data)
        return null
    }
}

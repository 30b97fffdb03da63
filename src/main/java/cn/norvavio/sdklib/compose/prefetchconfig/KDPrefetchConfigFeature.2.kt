package cn.norvavio.sdklib.compose.prefetchconfig

import cn.norvavio.sdklib.basicability.dbstorage.extensions.createLocalId
import cn.norvavio.sdklib.compose.documentinfo.KDDocumentAttributesFeature
import cn.norvavio.sdklib.compose.prefetchconfig.KDPrefetchConfigFeature.KDPrefetchConfigRequest
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.utils.kdAppScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Returns null for a null list; otherwise each type loads in its own coroutine on kdAppScope, and
 * callers can await the returned list. The storage key is openTime, a dash, then the config's
 * storage id.
 */
fun List<KDPrefetchOptType>?.prefetchLoad(kdFile: KDFile, openTime: Long): List<Deferred<Unit>>? {
    return this?.map { type ->
        kdAppScope.async {
            val config = type.createConfig(kdFile)
            KDPrefetchConfigFeature.getInstance()
                .loadConfig(config, "$openTime-${config.createStorageId()}")
        }
    }
}

fun List<KDPrefetchOptType>?.releasePrefetchData(kdFile: KDFile, localId: String) {
    // refreshSsr entries trigger an SSR prefetch refresh instead of a config removal.
    this?.filter { it == KDPrefetchOptType.refreshSsr }
        ?.forEach {
            KDSsrPrefetchFeature.getInstance().refreshPrefetch(kdFile)
        }

    // Every other type has its stored config removed, keyed by the storage id built with the given
    // localId.
    this?.filter { it != KDPrefetchOptType.refreshSsr }
        ?.map { type ->
            type.createConfigWithLocalId(kdFile, localId)
        }?.forEach {
            KDPrefetchConfigFeature.getInstance().removeConfig(it.createStorageId())
        }
}

suspend fun KDPrefetchOptType.createConfig(kdFile: KDFile): KDPrefetchConfigRequest {
    return createConfigWithLocalId(kdFile, kdFile.createLocalId().toString())
}

fun KDPrefetchOptType.createConfigWithLocalId(kdFile: KDFile, localId: String): KDPrefetchConfigRequest {
    // The id comes from the swapped file, the kind from the original one
    val file = KDDocumentAttributesFeature.getInstance().swapKDFile(kdFile)
    // Uses cid, falls back to fileId, and uses an empty string when both are null.
    val cid = file.cid ?: file.fileId ?: ""
    return when (this) {
        // Only xls files get a kind string ("et"); every other kind gets an empty string.
        KDPrefetchOptType.preopenBinary -> KDPrefetchConfigRequest.BinaryPreopen(cid, localId, when (kdFile.fileKind) {
            KDFile.Kind.xls -> "et"
            else -> ""
        })

        // Only otl files get "otl"; every other kind gets an empty string.
        KDPrefetchOptType.preoeneJson -> KDPrefetchConfigRequest.JsonPreopen(cid, localId, when (kdFile.fileKind) {
            KDFile.Kind.otl -> "otl"
            else -> ""
        })

        KDPrefetchOptType.officeConfig -> KDPrefetchConfigRequest.OfficeConfig(cid, localId)
        KDPrefetchOptType.env -> KDPrefetchConfigRequest.EnvConfigRequest(cid, localId)
        KDPrefetchOptType.ssr -> KDPrefetchConfigRequest.SsrConfigRequest(cid, localId)
        // Builds the same request as ssr.
        KDPrefetchOptType.refreshSsr -> KDPrefetchConfigRequest.SsrConfigRequest(cid, localId)
        KDPrefetchOptType.ssrOnlyNet -> KDPrefetchConfigRequest.SsrConfigOnlyNetRequest(cid, localId)
    }
}

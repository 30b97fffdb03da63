/*
 * Maps a document kind to a singleton strategy object. Each strategy decides which offline modes
 * the kind supports, how its preview URL gets query parameters, which prefetch operation types
 * load when a document opens, and which are released afterwards. createExtension checks
 * KDModuleGlobal.globalPreview before the kind. Kinds that fail that check get the no-op strategy,
 * as does every kind other than otl, xls, zip, rar and 7z. The otl and xls strategies share a base
 * that adds URL parameters and drives prefetch load and release from each subclass's
 * operation-type lists.
 */
package cn.norvavio.sdklib.extend

import android.net.Uri
import cn.norvavio.sdklib.basicability.dbstorage.extensions.createLocalId
import cn.norvavio.sdklib.compose.documentinfo.KDDocumentAttributesFeature
import cn.norvavio.sdklib.compose.prefetchconfig.KDOfflineCodeInjectHelp
import cn.norvavio.sdklib.compose.prefetchconfig.KDPrefetchConfigFeature
import cn.norvavio.sdklib.compose.prefetchconfig.KDPrefetchOptType
import cn.norvavio.sdklib.compose.prefetchconfig.createConfigWithLocalId
import cn.norvavio.sdklib.compose.prefetchconfig.prefetchLoad
import cn.norvavio.sdklib.compose.prefetchconfig.releasePrefetchData
import cn.norvavio.sdklib.constant.isGlobalEnable
import cn.norvavio.sdklib.constant.isOfflineEnable
import cn.norvavio.sdklib.constant.KDModuleGlobal
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.utils.KDDebugLog
import cn.norvavio.sdklib.utils.kdAppScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal sealed class KDKindExtension {

    abstract fun supportOfflineV1(): Boolean
    open fun supportOfflineV2(): Boolean = false

    /**
     * Both the global offline switch and the per-kind flag must be true; no overridden member is
     * consulted, so every extension gives the same answer for a given kind.
     */
    fun offlineEdit(kind: KDFile.Kind) = isOfflineEnable() && KDModuleGlobal.globalOffline(kind)
    abstract fun supportLocalData(): Boolean
    abstract fun supportOfflineRegisterHtml(): Boolean
    abstract fun urlHandler(kdFile: KDFile, hashCodePath: Boolean, urlBuilder: Uri.Builder)
    /**
     * A null result means nothing is prefetched; otherwise the caller gets one Deferred per
     * started load and may await them.
     */
    abstract fun dataPrepare(kdFile: KDFile, openTime: Long): List<Deferred<Unit?>>?
    abstract fun dataPrepareOptTypes(): List<KDPrefetchOptType>?
    abstract fun releaseDocData(kdFile: KDFile, localId: String)
    abstract fun releaseDocOptTypes(): List<KDPrefetchOptType>?

    open fun registerHtml(kdFile: KDFile, isPrepare: Boolean) {
    }

    open fun prepareListSsr() = false

    /**
     * Mirrors supportOfflineV1, so among the shown extensions only OtlExt and XlsExt can return
     * true, and only while isGlobalEnable() holds.
     */
    fun usePLink() = supportOfflineV1()

    // 别的类型都不支持
    object NotSupportOfflineKindExt: KDKindExtension() {
        override fun supportOfflineV1(): Boolean = false

        override fun supportLocalData(): Boolean = false

        override fun supportOfflineRegisterHtml(): Boolean = false

        override fun urlHandler(kdFile: KDFile, hashCodePath: Boolean, urlBuilder: Uri.Builder) {}

        override fun dataPrepare(kdFile: KDFile, openTime: Long): List<Deferred<Unit?>>? =
            null

        override fun dataPrepareOptTypes(): List<KDPrefetchOptType>? = null

        override fun releaseDocData(kdFile: KDFile, localId: String) {}

        override fun releaseDocOptTypes(): List<KDPrefetchOptType>? = null
    }

    // 压缩包类型（zip/rar/7z），只在开启时支持离线V2
    object CompressOfflineKindExt: KDKindExtension() {
        override fun supportOfflineV1(): Boolean = false

        /**
         * Archives report V2 support while V1 stays false, so they never take the V1 URL or
         * prefetch path.
         */
        override fun supportOfflineV2(): Boolean = isGlobalEnable()

        override fun supportLocalData(): Boolean = false

        override fun supportOfflineRegisterHtml(): Boolean = false

        override fun urlHandler(kdFile: KDFile, hashCodePath: Boolean, urlBuilder: Uri.Builder) {}

        override fun dataPrepare(kdFile: KDFile, openTime: Long): List<Deferred<Unit?>>? = null
        override fun dataPrepareOptTypes(): List<KDPrefetchOptType>? = null
        override fun releaseDocData(kdFile: KDFile, localId: String) {}

        override fun releaseDocOptTypes(): List<KDPrefetchOptType>? = null
    }

    // 支持离线的类型共用的处理路线
    abstract class SupportOfflineKindCommonExt: KDKindExtension() {
        /**
         * openEnv is "hybrid" when hashCodePath is true and "online" otherwise; localId is added
         * only if an in-memory id exists, giving for example openEnv=hybrid&localId=42, or just
         * openEnv=online.
         */
        override fun urlHandler(kdFile: KDFile, hashCodePath: Boolean, builder: Uri.Builder) {
            builder.appendQueryParameter("openEnv", if (hashCodePath) "hybrid" else "online")
            KDDocumentAttributesFeature.getInstance().getMemoryLocalId(kdFile)?.let {
                builder.appendQueryParameter("localId", it.toString())
            }
        }

        override fun dataPrepare(kdFile: KDFile, openTime: Long): List<Deferred<Unit?>>? {
            // Loads whatever operation types the concrete subclass lists, so adding a type to
            // dataPrepareOptTypes changes what is fetched on open.
            return dataPrepareOptTypes().prefetchLoad(kdFile, openTime)
        }

        override fun supportOfflineV1(): Boolean = isGlobalEnable()

        override fun releaseDocData(kdFile: KDFile, localId: String) {
            // Uses releaseDocOptTypes rather than the load list, so a subclass can release more
            // types than it fetched.
            releaseDocOptTypes().releasePrefetchData(kdFile, localId)
        }
    }

    object XlsExt: SupportOfflineKindCommonExt() {
        override fun supportLocalData(): Boolean = false
        override fun supportOfflineRegisterHtml(): Boolean = false
        /**
         * Spreadsheets fetch ssrOnlyNet instead of ssr, and they do not fetch preoeneJson.
         */
        override fun dataPrepareOptTypes() = listOf(KDPrefetchOptType.ssrOnlyNet, KDPrefetchOptType.env)

        override fun releaseDocOptTypes() = dataPrepareOptTypes()

        /**
         * Instead of calling releasePrefetchData, this builds the config for each prefetch type
         * under the given localId and deletes the stored config by its storage id.
         */
        override fun releaseDocData(kdFile: KDFile, localId: String) {
            dataPrepareOptTypes()?.map { it.createConfigWithLocalId(kdFile, localId) }
                ?.forEach { req -> KDPrefetchConfigFeature.getInstance().removeConfig(req.createStorageId()) }
        }
    }

    object OtlExt: SupportOfflineKindCommonExt() {
        override fun supportLocalData(): Boolean = true

        override fun registerHtml(kdFile: KDFile, isPrepare: Boolean) {
            // Prepare runs on the swapped file and falls back to a local id of 0 when none can be
            // created.
            if(isPrepare) {
                kdAppScope.launch {
                    // kdAppScope has no exception handler, so a failure is logged here rather
                    // than crashing the app; the file is then simply not registered.
                    try {
                        val file = KDDocumentAttributesFeature.getInstance().swapKDFile(kdFile)
                        KDOfflineCodeInjectHelp.registerHelp(file, file.createLocalId() ?: 0L)
                    } catch (e: Exception) {
                        KDDebugLog.e(e)
                    }
                }
            } else {
                // The non-prepare path has no try/catch and passes createLocalId() through
                // unchanged, even when it is null; Main.immediate runs it without dispatching when
                // the caller is already on the main thread.
                kdAppScope.launch(Dispatchers.Main.immediate) {
                    KDOfflineCodeInjectHelp.registerHelp(kdFile, kdFile.createLocalId())
                }
            }
        }

        override fun supportOfflineRegisterHtml(): Boolean = true

        override fun dataPrepareOptTypes() = listOf(
            KDPrefetchOptType.ssr,
            KDPrefetchOptType.env,
            KDPrefetchOptType.preoeneJson
        )

        /**
         * Release covers the three load types plus refreshSsr, so it clears one more entry than
         * was prefetched on open.
         */
        override fun releaseDocOptTypes() = dataPrepareOptTypes()?.plus(KDPrefetchOptType.refreshSsr)
    }

    companion object {
        fun createExtension(kind: KDFile.Kind): KDKindExtension {
            // This gate comes before the kind check, so even otl or xls gets the no-op strategy
            // when preview is disabled for that kind.
            if(!KDModuleGlobal.globalPreview(kind)) {
                return NotSupportOfflineKindExt
            }
            return when (kind) {
                KDFile.Kind.otl -> OtlExt
                KDFile.Kind.zip, KDFile.Kind.rar, KDFile.Kind._7z -> CompressOfflineKindExt
                KDFile.Kind.xls -> XlsExt
                else -> NotSupportOfflineKindExt
            }
        }
    }
}

/*
 * Starts background prefetching for lists of documents and resolves a single file reference into a
 * KDFile. Both batch methods launch on kdAppScope and return at once; inside each launch, document
 * caching is called first, then data-package download, and, in the sync variant, offline edit
 * sync. prefetchKDFile maps one of three reference forms to a storage lookup and builds a KDFile
 * from the result. Constraints are held per instance, start at defaults and can be replaced
 * through a chainable setter.
 */
package cn.norvavio.sdklib.function.prefech

import android.net.Uri
import cn.norvavio.sdklib.compose.documentinfo.KDDocumentPrefetch
import cn.norvavio.sdklib.compose.download.KDDownloadFeature
import cn.norvavio.sdklib.compose.fileinfostorage.KDFileStorageFeature
import cn.norvavio.sdklib.compose.offlineeditsync.KDOfflineEditSyncOpt
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.data.KDFileStorageData
import cn.norvavio.sdklib.utils.kdAppScope
import kotlinx.coroutines.launch

class KDPrefetchFunction {

    /**
     * Built from the builder defaults so the field holds a value before any setter call.
     */
    private var prefetchConstraints: KDPrefetchConstraints =
        KDPrefetchConstraints.KDPrefetchConstraintsBuilder.defaultConstraints().build()

    /**
     * Each subtype passes its own string up as params, and prefetchKDFile reads params rather than
     * the subtype field.
     */
    sealed class KDPrefetchFileParams(internal val params: String) {
        class Fid(val fid: String) : KDPrefetchFileParams(fid)
        class Cid(val cid: String) : KDPrefetchFileParams(cid)
        class Url(val url: String) : KDPrefetchFileParams(url)
    }

    /**
     * The caller gets no completion signal or result back.
     */
    fun prefetch(list: List<KDFile>) {
        kdAppScope.launch {
            // 预缓存文档
            KDDocumentPrefetch.list(list)
            // 预下载资源包
            KDDownloadFeature.downloadDataPackage(list)
        }
    }

    /**
     * A new KDOfflineEditSyncOpt is created for each call.
     */
    fun prefetchWithSync(list: List<KDFile>) {
        kdAppScope.launch {
            // 预缓存文档
            KDDocumentPrefetch.list(list)
            // 预下载资源包
            KDDownloadFeature.downloadDataPackage(list)
            // 离线同步
            KDOfflineEditSyncOpt().startSync(list)
        }
    }

    /**
     * Returns null when the lookup finds nothing or a URL path starts with neither "/p/" nor
     * "/l/". Every lookup passes withRefresh = true.
     */
    suspend fun prefetchKDFile(params: KDPrefetchFileParams): KDFile? {
        val kdFileStorageData: KDFileStorageData? = when (params) {
            is KDPrefetchFileParams.Cid -> KDFileStorageFeature.getInstance()
                .infoByCid(params.params, withRefresh = true)

            is KDPrefetchFileParams.Fid -> KDFileStorageFeature.getInstance()
                .infoByFid(params.params, withRefresh = true)

            is KDPrefetchFileParams.Url -> Uri.parse(params.params).let { uri ->
                val path = uri.path
                // Only the URL path is checked, and its last segment is taken as the id, so
                // "/p/abc" looks up fid "abc" and "/l/x/y" looks up cid "y".
                when {
                    path?.startsWith("/p/") == true -> {
                        KDFileStorageFeature.getInstance()
                            .infoByFid(path.substringAfterLast("/"), withRefresh = true)
                    }

                    path?.startsWith("/l/") == true -> {
                        KDFileStorageFeature.getInstance()
                            .infoByCid(path.substringAfterLast("/"), withRefresh = true)
                    }

                    else -> {
                        null
                    }
                }
            }
        }

        return kdFileStorageData?.let {
            // The cid is the last entry of cids, or null when cids is null or empty, and the kind
            // falls back to unknown when the name is null.
            KDFile.build(
                it.fileId,
                it.cids?.lastOrNull(),
                fileName = it.fileName,
                fileKind = it.fileName?.let { name -> KDFile.kindBuild(name) } ?: KDFile.Kind.unknown)
        }
    }

    /**
     * A null argument keeps the current constraints, and returning this allows chained calls.
     */
    fun setPrefetchConstraints(prefetchConstraints: KDPrefetchConstraints? = null): KDPrefetchFunction {
        prefetchConstraints?.let {
            this.prefetchConstraints = it
        }

        return this
    }
}

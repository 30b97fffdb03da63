/*
 * Keeps cloud storage info for files in a local store, fetching it over the network by file ID or
 * cid and writing it to the store. Reads check the store first and either return at once, refresh
 * in the background, or fetch on a miss and read again. Every fetch path ends in saveFiles or
 * saveFile, and callback variants run the suspend versions in kdAppScope.
 */
package cn.norvavio.sdklib.compose.fileinfostorage

import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.data.KDFileStorageData
import cn.norvavio.sdklib.utils.kdAppScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * 文件云端存储信息操作类
 * */
class KDFileStorageFeature {
    /**
     * The single shared instance lives in Holder, so it is created the first time Holder is
     * touched.
     */
    companion object {
        @get:JvmName("instance")
        val instance: KDFileStorageFeature
            get() = Holder.holder

        fun getInstance(): KDFileStorageFeature = instance
    }

    private val netRequest: IKDFileStorageNetRequest by lazy {
        KDFileStorageNetRequestImpl()
    }

    private val fileStorageAccess: IKDFileStorageAccess by lazy {
        KDFileStorageAccessDbImpl()
    }

    /**
     * Files with a fileId are looked up in batches of 30, so 65 IDs make three requests of 30, 30
     * and 5. Files with only a cid are looked up one at a time, and files with neither are
     * skipped. A missing name is taken from the first input file with the same fileId.
     */
    suspend fun saveFiles(files: List<KDFile>) {
        val fileIds: MutableList<String> = files
            .filter { !it.fileId.isNullOrEmpty() }
            .mapNotNull { it.fileId }
            .toMutableList()

        val cids: MutableList<String> =
            files.filter { it.fileId.isNullOrEmpty() && !it.cid.isNullOrEmpty() }
                .mapNotNull { it.cid }
                .toMutableList()

        val infos = mutableListOf<KDFileStorageData>()

        fileIds.chunked(30).forEach {
            infos.addAll(netRequest.fileIds2Infos(it) ?: emptyList())
        }

        cids.forEach {
            netRequest.cid2Info(it)?.let { info ->
                infos.add(info)
            }
        }

        val result: MutableList<KDFileStorageData> = infos.map { info ->
            val fileName = info.fileName
                ?: files.firstOrNull { file -> file.fileId == info.fileId }?.fileName
            info.copy(fileName = fileName)
        }.toMutableList()

        //插入数据库
        fileStorageAccess.insertAll(result)
    }

    /**
     * opt runs in kdAppScope after the insert has finished.
     */
    fun saveFiles(files: List<KDFile>, opt: () -> Unit) {
        kdAppScope.launch {
            saveFiles(files)
            opt()
        }
    }

    /**
     * The stored row is returned at once, and the background refresh is not awaited, so the result
     * never shows that refresh.
     */
    suspend fun infoByFid(fid: String, withRefresh: Boolean = false): KDFileStorageData? {
        val data = fileStorageAccess.queryInfoByFid(fid)
        if (withRefresh && fid.isNotEmpty())
            kdAppScope.async { saveFile(fid = fid) }
        return data
    }

    /**
     * On a miss the row is fetched and stored, then read again, and it can still be null if the
     * fetch stored nothing.
     */
    suspend fun infoByFidAwait(fid: String): KDFileStorageData? {
        var data = fileStorageAccess.queryInfoByFid(fid)
        when {
            data == null && fid.isEmpty() -> return data
            data == null -> saveFile(fid = fid)
            else -> return data
        }
        data = fileStorageAccess.queryInfoByFid(fid)
        return data
    }

    fun infoByFid(
        fid: String,
        opt: (KDFileStorageData?) -> Unit,
        withRefresh: Boolean = false
    ) {
        kdAppScope.launch {
            opt(infoByFid(fid, withRefresh))
        }
    }

    suspend fun infoByCid(cid: String, withRefresh: Boolean = false): KDFileStorageData? {
        val data = fileStorageAccess.queryInfoByCid(cid)
        if (withRefresh && cid.isNotEmpty())
            kdAppScope.async { saveFile(cid = cid) }
        return data
    }

    fun infoByCid(
        cid: String,
        opt: (KDFileStorageData?) -> Unit,
        withRefresh: Boolean = false
    ) {
        kdAppScope.launch {
            opt(infoByCid(cid, withRefresh))
        }
    }

    /**
     * An empty cid returns null without a store query.
     */
    suspend fun infoByCidAwait(cid: String): KDFileStorageData? {
        if (cid.isEmpty()) return null
        var data = fileStorageAccess.queryInfoByCid(cid)
        when {
            data == null && cid.isEmpty() -> return data
            data == null -> saveFile(cid = cid)
            else -> return data
        }
        data = fileStorageAccess.queryInfoByCid(cid)
        return data
    }


    /**
     * 保存文件存储信息
     * @param fid String?
     * @param cid String?
     */
    private suspend fun saveFile(fid: String? = null, cid: String? = null) {
        // The cid is wrapped in a file with no fileId, so saveFiles sends it through the per-cid
        // lookup.
        if (!cid.isNullOrEmpty()) {//走 cid
            saveFiles(listOf(KDFile.build(cid = cid, fileKind = KDFile.Kind.unknown)))
            return
        }

        if (fid.isNullOrEmpty())
            return
        val data = netRequest.fid2Info(fid)
        //取出数据库的，网络获取的 fileName 为空时使用
        val data1 = fileStorageAccess.queryInfoByFid(fid)
        val data2 = data?.let {
            val fileName = it.fileName ?: data1?.fileName
            // Stored cids come before fetched ones with no dedupe, so [a] plus [a, b] gives [a, a,
            // b].
            val cids = (data1?.cids ?: emptyList()) + (it.cids ?: emptyList())
            it.copy(cids = cids, fileName = fileName)
        }
        //插入到数据库中
        fileStorageAccess.insert(data2)
    }

    private object Holder {
        val holder = KDFileStorageFeature()
    }
}

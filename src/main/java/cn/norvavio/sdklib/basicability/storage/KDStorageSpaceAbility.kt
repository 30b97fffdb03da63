/*
 * Collects cleanable files by asking each storage space operation in turn, sums their sizes, then
 * deletes a chosen list and runs each entry's callback. The FileSpaceOpt entries from checkPath
 * fit clear directly, and their files fit getMaxCanClearSpace.
 */
package cn.norvavio.sdklib.basicability.storage

import cn.norvavio.sdklib.basicability.storage.space.IKDStorageSpaceOperation
import cn.norvavio.sdklib.basicability.storage.space.KDCacheStorageSpaceOperation
import cn.norvavio.sdklib.basicability.storage.space.KDCodePathStorageSpaceOperation
import cn.norvavio.sdklib.basicability.storage.space.KDDocumentOfflineDataStorageSpaceOperation
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import java.io.File

/**
 * 存储空间清理能力
 */
class KDStorageSpaceAbility {

    enum class PathPriority {
        fileEditData,  // 文档编辑数据
        offlineCode, // 离线代码包
        fileData, // 文件的描述数据
        userData, // 用户配置数据
        cacheClear // 缓存清理
    }

    /**
     * Built on first use, so checkPath lists code package files first, then offline document data,
     * then the cache root.
     */
    private val operations by lazy {
        arrayListOf(
            KDCodePathStorageSpaceOperation(),
            KDDocumentOfflineDataStorageSpaceOperation(),
            KDCacheStorageSpaceOperation()
        )
    }

    /**
     * 检测文件夹并返回可清理的缓存文件
     */
    suspend fun checkPath() = operations.map { it.checkFolderPath() }.flatten()

    /**
     * 获取最大的可清理的空间
     */
    suspend fun getMaxCanClearSpace(files: List<File>): Long {
        // Sums KDFileUtils.getLength over every file; an empty list gives 0.
        var totalSize = 0L
        files.forEach {
            val length = KDFileUtils.getLength(it)
            totalSize += length
        }
        return totalSize
    }

    private suspend fun releaseSpace() {
    }

    /**
     * 清理缓存
     */
    suspend fun clear(files: List<IKDStorageSpaceOperation.FileSpaceOpt>) {
        files.forEach {
            // The file is deleted before the callback, which gets the entry's key: an empty string
            // by default, or null.
            KDFileUtils.delete(it.file)
            it.opt?.invoke(it.key)
        }
    }

}

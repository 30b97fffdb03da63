/*
 * Uploads a document's offline edits and, only if that succeeds, continues with the inherited
 * prefetch-and-download flow. taskCanExec lets the task run only for a document marked as
 * offline-edited that is not locked. prefetchFileRes finds the local record, zips its sync folder
 * and posts it with base64 JSON package metadata. After a successful response it resets
 * fileSyncStatus, deletes the local document folder and notifies the listener before delegating to
 * the parent.
 */
package cn.norvavio.sdklib.compose.offlineeditsync

import cn.norvavio.sdklib.basicability.clientinfo.KDDomainManager
import cn.norvavio.sdklib.basicability.dbstorage.KDDocumentDatabase
import cn.norvavio.sdklib.basicability.dbstorage.entity.KDDocumentInfoEntity
import cn.norvavio.sdklib.basicability.dbstorage.extensions.createLocalId
import cn.norvavio.sdklib.basicability.dbstorage.extensions.updateDocumentInfo
import cn.norvavio.sdklib.basicability.network.http.KDHttpClient
import cn.norvavio.sdklib.basicability.network.http.KDHttpRequestBuilder
import cn.norvavio.sdklib.basicability.storage.KDPathAbility
import cn.norvavio.sdklib.basicability.storage.isLock
import cn.norvavio.sdklib.commonutils.util.KDEncodeUtils
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import cn.norvavio.sdklib.commonutils.util.KDZipUtils
import cn.norvavio.sdklib.compose.documentinfo.KDDocumentAttributesFeature
import cn.norvavio.sdklib.compose.download.KDDownloadFileDataPkgTask
import cn.norvavio.sdklib.compose.download.model.PrefetchFileDataResponse
import cn.norvavio.sdklib.config.IKDHttpConfig
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.extend.attributesSuspend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File

/**
 * 文档离线同步Task类
 * 先上传离线编辑的同步包，上传成功后再执行下载
 */
class KDDocumentOfflineSyncTask(
    val document: KDFile,
    val taskExecListener: OnUpdateTaskExecListener?) : KDDownloadFileDataPkgTask(document) {

    /**
     * Adds updateSuccess, which is called after the upload succeeded and the local folder was
     * deleted, but before the parent prefetch runs.
     */
    interface OnUpdateTaskExecListener : KDDownloadFileDataPkgTask.OnDownloadTaskExecListener {
        fun updateSuccess()
    }

    init {
        // Passes the same listener to the inherited taskExec field, so the parent's download
        // callbacks reach it too; a null listener leaves taskExec null.
        taskExec = taskExecListener
    }

    override suspend fun taskCanExec(): Boolean {
        // Null attributes count as not offline-edited, so the task will not run.
        val offlineEdit = document.attributesSuspend()?.isOfflineEdit == true
        val locked = document.isLock()
        return offlineEdit && !locked
    }

    override suspend fun prefetchFileRes(file: KDFile): PrefetchFileDataResponse? {
        // 上传逻辑
        val id = file.createLocalId() ?: return null
        // If there is no local id or no stored record, the method returns null before anything is
        // zipped or uploaded.
        val localFile: KDDocumentInfoEntity =
            KDDocumentDatabase.getInstance().documentInfoDao().getModelByLocalId(id) ?: return null
        val documentFolder = KDPathAbility.getDocumentPath(id.toString())
        // Zips the folder named by pkgSyncPath into upgrade.ootl.zip, which is the same file the
        // request attaches below; a null pkgSyncPath becomes an empty child path.
        KDZipUtils.zipFile(File(documentFolder, localFile.pkgSyncPath ?: ""), File(documentFolder, "upgrade.ootl.zip"))
        // The URL path uses the swapped file's cid and falls back to its fileId when cid is null.
        val swapKDFile = KDDocumentAttributesFeature.instance.swapKDFile(kdFile)
        logD("KDOfflineEditSyncOpt", "swapKDFile = " + swapKDFile)
        val baseHttpBuilder = KDHttpRequestBuilder()
            .setRequestType(IKDHttpConfig.KDRequestType.post)
            .setHost(KDDomainManager.kdocs())
            .setPath("/api/kdocs/office/file/" + (swapKDFile.cid ?: swapKDFile.fileId) + "/prefetch/sync")
            .setRequestOption(IKDHttpConfig.KDRequestOption(0L, 0L, 0L))
            .setFile(File(documentFolder, "upgrade.ootl.zip"))
            .setFileRequestKey("file")
            .addCookieWithWpsSid()
        // The package fields are serialized to JSON, base64-encoded and turned back into UTF-8
        // text, so package_info is sent as a plain form string.
        val requestBuilder = baseHttpBuilder.setParams(hashMapOf("package_info" to JSONObject().apply {
            put("data_path", localFile.pkgDataPath)
            put("sync_path", localFile.pkgSyncPath)
            put("cache_path", localFile.pkgCachePath)
            put("sync_server", localFile.pkgSyncServer)
            put("upgrade_server", localFile.pkgUpgradeServer)
            put("pkg_extends", localFile.pkgExtends)
            put("pkg_version", localFile.pkgVersion)
        }.run { KDEncodeUtils.base64Encode(toString()) }.run { String(this, Charsets.UTF_8) }))
        val uploadSuccess = withContext(Dispatchers.IO) {
            try {
                val response = KDHttpClient.multiformUpload(requestBuilder.build())
                // A non-successful response returns false and leaves both fileSyncStatus and the
                // local folder unchanged.
                if (!response.isSuccessful()) {
                    return@withContext false
                } else {
                    // 表示同步服务器已经更新完成了
                    kdFile.updateDocumentInfo(fileSyncStatus = 0)
                }
                try {
                    // This runs after fileSyncStatus is already 0, so a failed delete returns
                    // false even though the server accepted the package.
                    KDFileUtils.delete(documentFolder)
                    taskExecListener?.updateSuccess()
                    return@withContext true
                } catch (e: Exception) {
                    return@withContext false
                }
            } catch (e: Exception) {
                // Any exception from the upload or the status update also yields false.
                return@withContext false
            }
        }
        // 上传失败时返回空
        return if (uploadSuccess) super.prefetchFileRes(file) else null
    }
}

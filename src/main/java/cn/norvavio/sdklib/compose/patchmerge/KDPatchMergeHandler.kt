/*
 * Produces the target file for a patch source, preferring to rebuild it from an existing local
 * source file plus a downloaded patch. It falls back to downloading the full target when the
 * source is unusable, no patch URL is offered, the patch download returns null, merging throws, or
 * the merged file fails its check. handler makes these choices and sends an analytics event for
 * each outcome. downloadFile performs every download under a per-task process lock and copies the
 * result to the requested path.
 */
package cn.norvavio.sdklib.compose.patchmerge

import cn.norvavio.sdklib.analytics.KDAnalyticsListener
import cn.norvavio.sdklib.analytics.analyticsCollector
import cn.norvavio.sdklib.basicability.extensionapi.KDExtensionApiService
import cn.norvavio.sdklib.basicability.storage.KDPathAbility
import cn.norvavio.sdklib.basicability.storage.KDProcessLock
import cn.norvavio.sdklib.commonutils.util.KDEncryptUtils
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import cn.norvavio.sdklib.compose.download.KDDownloadManager
import cn.norvavio.sdklib.compose.download.KDDownloadTask
import cn.norvavio.sdklib.compose.download.ProgressModel
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.error.KDDownloadRetryException
import cn.norvavio.sdklib.multiservice.KDMultiSendChannel
import cn.norvavio.sdklib.utils.kdAppScope
import kotlinx.coroutines.delay
import java.io.File

class KDPatchMergeHandler {
    companion object {
        private const val TAG = "KDPatchMergeHandler"
    }

    /**
     * Returns null whenever the download it finally relies on returns null. Any of the paths above
     * can lead there.
     */
    suspend fun handler(patchSource: KDPatchSource) :File?{
        logD(TAG, "handler : patchSource = $patchSource")
        // Merging needs both a source URL, so a patch can be requested, and a local source file on
        // disk. Otherwise the full target is downloaded.
        if(!checkSourceFileValid(patchSource.sourceFilePath,patchSource.sourceUrl)) {
            analyticsCollector.sendEvent { it.codeTaskNotSupportMerge(patchSource.officeType ?: "unknown") }
            return downloadFile(patchSource.targetUrl, patchSource.targetFilePath,patchSource.taskId)
        }
        val patchInfo = patchSource.requestPatchHandler.requestPatch(patchSource.sourceUrl,patchSource.targetUrl)
        if(patchInfo == null || patchInfo.patchUrl.isNullOrEmpty()){
            analyticsCollector.sendEvent { it.codeTaskNotSupportMerge(patchSource.officeType ?: "unknown") }
            return  downloadFile(patchSource.targetUrl, patchSource.targetFilePath,patchSource.taskId)
        }
        // The patch name is patchHash if present, else the MD5 of the patch URL, else the current
        // millis. The same name doubles as the download taskId, so the patch download takes a
        // different lock from the target's taskId.
        val fileHash = patchInfo.patchHash ?: KDEncryptUtils.encryptMD5ToString(patchInfo.patchUrl).let { if (it.isNullOrEmpty()) System.currentTimeMillis().toString() else { it } }
        val patchFilePath = KDPathAbility.getOtherPath("code_patch_path") + File.separatorChar + fileHash
        logD(TAG, "handler : patchPath = $patchFilePath")
        val patchFile = downloadFile(patchInfo.patchUrl,patchFilePath,fileHash)
        if(patchFile != null){
            try {
                // If getZipApi() returns null, no merge happens and the check below runs on
                // whatever already sits at the target path.
                KDExtensionApiService.getZipApi()?.mergePatch(File(patchSource.sourceFilePath!!),File(patchSource.targetFilePath),patchFile)
                val sha1Check = patchSource.checkFileDemand.checkFile(File(patchSource.targetFilePath))
                // The source and patch are removed before the check result is used. A failed check
                // can therefore only recover through a full download.
                KDFileUtils.delete(patchSource.sourceFilePath)
                KDFileUtils.delete(patchFile)
                if(sha1Check){
                    analyticsCollector.sendEvent { it.codeTaskMergeSuccess(patchSource.officeType?:"unknown")  }
                    return File(patchSource.targetFilePath);
                } else {
                    analyticsCollector.sendEvent { it.codeTaskMergeError(patchSource.officeType?:"unknown","sha1 is not match") }
                    // The rejected merged file is removed before the fresh download writes the
                    // same path.
                    KDFileUtils.delete(patchSource.targetFilePath)
                    val targetFile = downloadFile(patchSource.targetUrl,patchSource.targetFilePath, patchSource.taskId)
                    analyticsCollector.sendEvent { it.codeTaskNotSupportMerge(patchSource.officeType?:"unknown")  }
                    return targetFile
                }
            }catch (e :Exception){
                // On an exception only the patch is deleted. The source file stays in place.
                analyticsCollector.sendEvent { it.codeTaskMergeError(patchSource.officeType?:"unknown",e.message?:"error")  }
                KDFileUtils.delete(patchFile)
                return downloadFile(patchSource.targetUrl,patchSource.targetFilePath,patchSource.taskId)
            }
        } else {
            val targetFile = downloadFile(patchSource.targetUrl,patchSource.targetFilePath,patchSource.taskId)
            analyticsCollector.sendEvent { it.codeTaskNotSupportMerge(patchSource.officeType?:"unknown")  }
            return targetFile
        }
        return null
    }

    private fun checkSourceFileValid(sourceFilePath: String?, sourceFileUrl :String?) : Boolean{
        return (!sourceFileUrl.isNullOrEmpty() && KDFileUtils.isFileExists(sourceFilePath ?: ""))
    }

    /**
     * The default retryCount of 2 allows up to three attempts. Only a KDDownloadRetryException
     * triggers a retry, and any other exception returns null.
     */
    private tailrec suspend fun downloadFile(url :String, targetFilePath :String,taskId : String,retryCount :Int = 2 ) :File?{
        // Downloads land in a temporary directory named by the URL's MD5, so repeated requests for
        // one URL share a directory.
        val dir = KDPathAbility.getOtherPath("code_temp_path") + File.separatorChar + KDEncryptUtils.encryptMD5ToString(url)
        KDFileUtils.createOrExistsDir(dir)
        val processLock = KDProcessLock.accessLock(taskId)
        // When the local state check for this taskId is true, no download is attempted and null is
        // returned.
        if(KDMultiSendChannel().checkLocalState(taskId)) {
            return null
        }
        // tryLock does not wait, so another holder of this task's lock makes the call return null
        // at once.
        if(!processLock.tryLock()) {
            return null
        }
        try {
            val task = KDDownloadTask(kdAppScope, taskId, url, File(dir), null, null)
            task.listener = object :KDDownloadTask.Listener{
                override fun onSuccess(task: KDDownloadTask) {
                    analyticsCollector.sendEvent { it.downloadCodeTaskStatus(KDAnalyticsListener.DownloadStatus.DownloadSuccess, null) }
                }

                override fun onFailed(task: KDDownloadTask, e: Exception) {
                    analyticsCollector.sendEvent { it.downloadCodeTaskStatus(KDAnalyticsListener.DownloadStatus.DownloadFailed, null, e = e) }
                }

                override fun onProgressUpdate(task: KDDownloadTask, progress: ProgressModel) {
                    analyticsCollector.sendEvent { it.downloadCodeTaskStatus(KDAnalyticsListener.DownloadStatus.Loading, null, progress = progress.progress)  }
                }

                override fun onCancel(task: KDDownloadTask) {
                    analyticsCollector.sendEvent { it.downloadCodeTaskStatus(KDAnalyticsListener.DownloadStatus.Cancel, null)  }
                }

                override fun onFinish(task: KDDownloadTask) {
                    val result = task.result
                    analyticsCollector.sendEvent { it.downloadCodeTaskFinish(task,result?.error) }
                }
            }
            KDDownloadManager.startTask(task)
            // Suspends until the task finishes. A null result skips the copy and reaches the final
            // return null.
            val downloadResult = task.wait()
            if(downloadResult != null){
                // Any old file at the target path is replaced. The downloaded file is then copied
                // over and the temporary copy deleted, leaving only the target.
                KDFileUtils.createFileByDeleteOldFile(targetFilePath)
                KDFileUtils.copy(downloadResult.path,targetFilePath)
                KDFileUtils.delete(downloadResult)
                return File(targetFilePath)
            }
        } catch (downloadException: Exception){
            if(downloadException is KDDownloadRetryException && retryCount > 0){
                // Waits 5 seconds before retrying with one fewer retry left.
                delay(5 * 1000L)
                return downloadFile(url,targetFilePath, taskId,retryCount - 1)
            } else {
                return null
            }
        } finally {
            // Runs on every path that got past tryLock, including after a retry returns, so the
            // lock is released each time.
            processLock.unlock()
        }
        return null
    }

}

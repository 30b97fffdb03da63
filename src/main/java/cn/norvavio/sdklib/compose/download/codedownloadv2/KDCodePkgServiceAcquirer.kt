/*
 * Fetches a code package over the network through KDDownloadManager. It skips the work when the
 * same task is already running or the target folder is locked. Every failure path returns a null
 * file with false instead of throwing.
 */
package cn.norvavio.sdklib.compose.download.codedownloadv2

import cn.norvavio.sdklib.basicability.storage.KDProcessLock
import cn.norvavio.sdklib.compose.download.codedownloadv2.IKDCodePkgAcquirer.AcquirerReq
import cn.norvavio.sdklib.compose.download.KDDownloadManager
import cn.norvavio.sdklib.compose.download.KDDownloadTask
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.error.KDDownloadRetryException
import cn.norvavio.sdklib.multiservice.KDMultiSendChannel
import cn.norvavio.sdklib.utils.kdAppScope
import java.io.File
import kotlinx.coroutines.delay

class KDCodePkgServiceAcquirer : IKDCodePkgAcquirer {
    override suspend fun acquire(req: AcquirerReq): KDCodePkgResult {
        //查询正在下载的task，判存在则return
        if (req.taskId in KDDownloadManager.getRunningTask().map { it.taskId }) {
            return KDCodePkgResult(null, false)
        }
        return download(req)
    }

    private suspend fun download(
        downloadReq: AcquirerReq,
        retryCount: Int = DEFAULT_RETRY_COUNT
    ): KDCodePkgResult {
        val tempDestination = downloadReq.downloadFolder
        val filePath = tempDestination.path
        // The lock is keyed by the folder path. If tryLock returns false, the call gives up at
        // once.
        val processLock = KDProcessLock.accessLock(filePath)
        // When checkLocalState returns true, no download starts and the lock is not taken.
        val checkUpgrade = KDMultiSendChannel().checkLocalState(filePath)
        if (checkUpgrade) {
            return KDCodePkgResult(null, false)
        }
        if (!processLock.tryLock()) {
            return KDCodePkgResult(null, false)
        }
        try {
            val copy =
                KDDownloadTask(
                    kdAppScope,
                    downloadReq.taskId,
                    downloadReq.url,
                    tempDestination,
                    downloadReq.sha1,
                    null,
                    fileLength = downloadReq.fileLength,
                )
            KDDownloadManager.startTask(copy)
            // A null file from wait() counts as failure.
            val taskFile: File = copy.wait() ?: return KDCodePkgResult(null, false)
            logD(DOWNLOAD_TAG, "[download]success = taskFile$taskFile")
            return KDCodePkgResult(taskFile, true)
        } catch (e: Exception) {
            // Only KDDownloadRetryException is retried. With the default count of 2: a failure
            // waits 5000 ms and retries with 1, then with 0, and a third failure returns false.
            // The retry runs before finally, while processLock is still held.
            if (e is KDDownloadRetryException && retryCount > 0) {
                delay(RETRY_DELAY_TIME)
                return download(downloadReq, retryCount - 1)
            }
            logD(DOWNLOAD_TAG, "[download]error = $e")
            return KDCodePkgResult(null, false)
        } finally {
            // Runs on every exit from the try block, including after a retry returns.
            processLock.unlock()
        }
    }

    companion object {
        private const val DEFAULT_RETRY_COUNT = 2

        /** 重试时间间隔, 单位毫秒 */
        const val RETRY_DELAY_TIME = 5000L
    }
}

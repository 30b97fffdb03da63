/*
 * Extracts archive entries and checks passwords on the IO dispatcher, through a KDArchiveReader
 * from KDExtensionApiService. Each public call goes through reader(), which creates the reader on
 * first use and keeps it in a shared field. extractFile copies each entry into outPath in
 * 8192-byte chunks and reports cumulative bytes with elapsed time. It collects per-entry failures
 * instead of stopping, while cancellation deletes the partial file and propagates.
 */
package cn.norvavio.sdklib.extensionfunction.decompress

import cn.norvavio.compressapi.KDArchiveReader
import cn.norvavio.compressapi.KDArchiveReaderEntry
import cn.norvavio.compressapi.KDArchiveReaderException
import cn.norvavio.sdklib.basicability.extensionapi.KDExtensionApiService
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * 压缩文件读写工具集，固定操作异步任务IO线程
 */
class KDArchiveReaderUtil {

  /**
   * Set once by reader() under the instance lock, then reused for every later call, whatever file
   * is passed.
   */
  private var reader: KDArchiveReader? = null

  suspend fun readEntries(
      file: File,
      passwords: List<String> = listOf(),
      rootPath: File = File("/"),
  ): Pair<Map<File, KDArchiveReaderEntry>, Map<File, List<File>>> = withContext(Dispatchers.IO) {
    reader(file).readEntries(file, passwords, rootPath)
  }

  suspend fun checkPassword(file: File, passwords: List<String> = listOf(), entry: KDArchiveReaderEntry) {
    withContext(Dispatchers.IO) {
      reader(file).checkPassWord(file, passwords)
    }
  }

  suspend fun extractFile(
      file: File,
      passwords: List<String> = listOf(),
      entryPairs: List<Pair<File, KDArchiveReaderEntry>>,
      outPath: File,
      mapOutFileName: ((String) -> String)? = null,
      updateProgress: (done: Long, total: Long, time: Long) -> Unit,
  ): List<Pair<Pair<File, KDArchiveReaderEntry>, Exception>> = withContext(Dispatchers.IO) {
    if (!KDFileUtils.isFileExists(file)) throw KDArchiveReaderException("file not exists")
    val startTime = System.currentTimeMillis()
    var endTime = 0L
    // reports progress together with the time elapsed since extraction started
    val progressEvent = { done: Long, total: Long ->
      endTime = System.currentTimeMillis()
      updateProgress.invoke(done, total, endTime - startTime)
    }
    var processedBytes = 0L
    val buffer = ByteArray(8192)
    // Progress total comes from the entries' declared sizes, not from the bytes actually read.
    val totalBytes = entryPairs.map { it.second.size }.sum()
    val errors = mutableListOf<Pair<Pair<File, KDArchiveReaderEntry>, Exception>>()
    entryPairs.forEach { entry ->
      var outputFile: File? = null
      try {
        // A null stream skips the entry without writing a file or recording an error.
        val stream = reader(file).newInputStream(file, passwords, entry.second) ?: return@forEach
        stream.use { inputStream ->
          File(outPath, entry.first.path).let {
            val target = if (mapOutFileName != null) it.newNameFile(mapOutFileName) else it
            // Rejects entry paths that escape outPath, such as names containing "../"; the catch
            // below records this error for the entry.
            if (!target.isInsideDir(outPath)) throw KDArchiveReaderException("entry path outside of output path")
            outputFile = target
          }
          KDFileUtils.createFileByDeleteOldFile(outputFile)
          outputFile!!.compatOutputStream().use { outputStream ->
            var bytesRead = inputStream.read(buffer)
            // Reported before the loop, so even an empty entry produces a progress event.
            progressEvent(processedBytes, totalBytes)
            while (bytesRead >= 0) {
              outputStream.write(buffer, 0, bytesRead)
              processedBytes += bytesRead
              progressEvent(processedBytes, totalBytes)
              bytesRead = inputStream.read(buffer)
              // Checked after each chunk, so cancellation stops a large entry mid-copy.
              ensureActive()
            }
            progressEvent(processedBytes, totalBytes)
          }
        }
      } catch (e: CancellationException) {
        // Removes the partial output, then rethrows so the coroutine still ends as cancelled.
        KDFileUtils.delete(outputFile)
        throw e
      } catch (e: Exception) {
        KDFileUtils.delete(outputFile)
        // Other failures are wrapped and collected, and the loop moves on to the next entry.
        errors.add(Pair(entry, KDArchiveReaderException(e)))
      }
    }
    errors
  }

  private fun File.isInsideDir(dir: File): Boolean {
    // With dir "/out" the prefix is "/out/": "/out/a.txt" passes, while "/outside/a" and
    // "/out/../etc/x" (canonical "/etc/x") fail.
    val basePath = File(dir, "").canonicalPath
    val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
    return this.canonicalPath.startsWith(prefix)
  }

  @Synchronized
  private fun reader(file: File): KDArchiveReader {
    if (this.reader == null) {
      // If the API or its create() yields null, the field stays null and the next line throws.
      KDExtensionApiService.archiveReaderApi?.create(file)?.also {
        this.reader = it
      }
    }
    return this.reader ?: throw KDArchiveReaderException("api == null")
  }

  companion object {
    const val ERROR_CODE_INCORRECT_PASSPHRASE = 1001
    const val ERROR_CODE_USER_CANCEL = 1002
    const val ERROR_CODE_NETWORK_ERROR = 1003
  }
}

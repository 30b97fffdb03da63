// Replacement for Longan's download helper (com.dylanc:longan is served by no registry here): a download through the system DownloadManager.
@file:JvmName("DownloadKt")

package com.dylanc.longan

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper

class DownloadListener {
  internal var onComplete: ((Uri) -> Unit)? = null
  internal var onChange: ((Long, Long, Int) -> Unit)? = null
  internal var onFail: (() -> Unit)? = null

  /** Called on the main thread with the downloaded file's content Uri. */
  fun onComplete(block: (Uri) -> Unit) { onComplete = block }

  /** Called on the main thread with the bytes so far, the total bytes and the status. */
  fun onChange(block: (downloaded: Long, total: Long, status: Int) -> Unit) { onChange = block }

  /** Called on the main thread when the download fails. */
  fun onFail(block: () -> Unit) { onFail = block }
}

/**
 * Enqueues [url] with the DownloadManager into the public Downloads folder (under [fileName], or the
 * URL's last segment) and reports progress every [pollMillis] ms until it succeeds or fails.
 * Returns the download id.
 */
fun download(
  url: String,
  fileName: String? = null,
  pollMillis: Long = 500,
  listener: DownloadListener.() -> Unit
): Long {
  val callbacks = DownloadListener().apply(listener)
  val manager = application.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
  val uri = Uri.parse(url)
  val name = fileName ?: uri.lastPathSegment ?: "download"
  val request = DownloadManager.Request(uri)
    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
  val id = manager.enqueue(request)
  val handler = Handler(Looper.getMainLooper())
  handler.post(object : Runnable {
    override fun run() {
      manager.query(DownloadManager.Query().setFilterById(id))?.use { cursor ->
        if (!cursor.moveToFirst()) {
          callbacks.onFail?.invoke()
          return
        }
        val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
        val soFar = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
        val total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
        when (status) {
          DownloadManager.STATUS_SUCCESSFUL -> {
            callbacks.onChange?.invoke(total, total, status)
            manager.getUriForDownloadedFile(id)?.let { callbacks.onComplete?.invoke(it) }
              ?: callbacks.onFail?.invoke()
            return
          }
          DownloadManager.STATUS_FAILED -> {
            callbacks.onFail?.invoke()
            return
          }
          else -> if (total > 0) callbacks.onChange?.invoke(soFar, total, status)
        }
      }
      handler.postDelayed(this, pollMillis)
    }
  })
  return id
}

/*
 * Reads and updates download records in the current user's BrowserDatabase on the disk-IO
 * executor. abortTask marks a stored task "cancel" and zeroes its written bytes. getTaskList
 * fetches one page and delivers it through GetTaskListCallback on the main thread.
 */
package com.norvavio.woa.sdk.browser.download

import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.sdk.browser.WBrowser
import com.norvavio.woa.sdk.browser.db.BrowserDatabase
import com.norvavio.woa.sdk.browser.db.entity.DownloadEntity

object DownloadManager {

    interface GetTaskListCallback {
        fun onSuccess(entities: List<DownloadEntity>)
    }

    fun abortTask(taskID: Int) {
        ThreadManager.getInstance().diskIO().execute {
            // The database is chosen by the user ID current when the task runs, not when abortTask
            // was called.
            val db =
                BrowserDatabase.getInstance(WBrowser.operationCallback.currentUserId())
            val entity = db.downloadDao().findAppDownloadByTaskId(taskID)
            // An unknown task ID does nothing and reports no error.
            if (entity == null) {
                return@execute
            }
            entity.downloadStatus = "cancel"
            entity.writtenBytes = 0
            db.downloadDao().insert(entity)
        }
    }

    fun getTaskList(timestamp: Long, lastId: Long, pageSize: Int, callback: GetTaskListCallback) {
        ThreadManager.getInstance().diskIO().execute {
            val taskList = BrowserDatabase.getInstance(WBrowser.operationCallback.currentUserId())
                .downloadDao().fetchAppDownloadedPage(timestamp, lastId, pageSize)
            // The query runs on the disk-IO executor, but onSuccess is posted to the main thread.
            ThreadManager.getInstance().mainThread().execute {
                callback.onSuccess(taskList)
            }
        }
    }

}

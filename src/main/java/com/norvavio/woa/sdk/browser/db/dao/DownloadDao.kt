/*
 * Room queries over the download table, split by the source column, with most reads fixed to
 * source 'web'. Inserts, updates and plain reads run synchronously on the caller's thread. The
 * LiveData queries rerun and emit again whenever the download table changes.
 */
package com.norvavio.woa.sdk.browser.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.norvavio.woa.sdk.browser.db.entity.DownloadEntity

@Dao
interface DownloadDao {

    /**
     * REPLACE deletes any row whose primary or unique key clashes with the new one, then inserts
     * it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: DownloadEntity)

    /**
     * Moves every row from one status to another, whatever its source.
     */
    @Query("UPDATE download SET status = :newStatus WHERE status = :oldStatus")
    fun updateStatus(oldStatus: String, newStatus: String): Unit

    /**
     * Returns the number of rows changed; 0 means no row matched that source and task id.
     */
    @Query("UPDATE download SET status = :newStatus WHERE source = :source And task_id = :taskId")
    fun updateStatus(source: String, taskId: Int, newStatus: String): Int

    /**
     * Several rows can share a task id; only the one with the highest download_id is returned, or
     * null when none match.
     */
    @Query("SELECT * FROM download WHERE source = 'web' AND task_id = :taskId ORDER BY download_id DESC LIMIT 1")
    fun findAppDownloadByTaskId(taskId: Int): DownloadEntity?

    @Query("SELECT * FROM download WHERE source = 'web' ORDER BY download_id DESC LIMIT :pageSize")
    fun findAppDownloadLiveData(pageSize: Int): LiveData<List<DownloadEntity>>

    @Query("SELECT * FROM download WHERE source = 'web' AND task_id = :taskId ORDER BY download_id DESC LIMIT 1")
    fun findAppDownloadLiveDataByTaskId(taskId: Int): LiveData<DownloadEntity>

    /**
     * Prefix match: fileName "report" also finds "report(1).pdf", and % or _ inside fileName act
     * as wildcards. The list holds at most one row, the newest by start_time.
     */
    @Query("SELECT * FROM download WHERE file_name LIKE :fileName || '%' ORDER BY start_time DESC LIMIT 1")
    fun getAppDownloadLikesName(fileName: String): List<DownloadEntity>

    @Query("SELECT * FROM download WHERE source = :source ORDER BY start_time DESC")
    fun findAppDownloadLiveData(source: String): LiveData<List<DownloadEntity>>

    @Delete
    fun delete(appDownloadedList: List<DownloadEntity>)

    @Query("DELETE FROM download WHERE status = :status")
    fun deleteByStatus(status: String)

    /**
     * Keyset paging: pass the start_time and id of the previous page's last row. Rows after it
     * are returned, including others with that same start_time. Rows with status '0' are skipped.
     */
    @Query(
        "SELECT * FROM download WHERE source = 'web' AND status NOT LIKE '0' AND (start_time < :lastTimestamp OR (start_time = :lastTimestamp AND download_id < :lastId)) ORDER BY start_time DESC, download_id DESC LIMIT :pageSize"
    )
    /**
     * Example: if the last row shown had start_time 1000 and download_id 7, the next page begins
     * with rows at start_time 1000 whose id is below 7, then earlier times. Passing values above
     * every stored row returns the first page.
     */
    fun fetchAppDownloadedPage(
        lastTimestamp: Long,
        lastId: Long,
        pageSize: Int
    ): List<DownloadEntity>

    /**
     * Only rows whose url contains the text file_name= are included.
     */
    @Query("SELECT * FROM download WHERE url LIKE '%file_name=%' AND source = :sourceType AND status NOT LIKE '0' ORDER BY start_time DESC")
    fun findDownloadLiveData(sourceType: String): LiveData<List<DownloadEntity>>

    @Query("SELECT * FROM download WHERE url = :url AND file_name = :fileName AND status = :downloadStatus ORDER BY start_time DESC")
    fun findDownloadLiveData(
        url: String,
        fileName: String,
        downloadStatus: String
    ): LiveData<List<DownloadEntity>>
}

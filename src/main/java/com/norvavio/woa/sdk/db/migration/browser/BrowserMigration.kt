/*
 * Moves browser data out of the old `floating` and `app_downloaded` tables of the given database
 * into per-user encrypted Room databases, then drops both old tables. Floating rows are grouped by
 * their `mid` column, and each mid becomes the user key of its own target database. All download
 * rows are put under the current biz uid. Every row is read into memory before the drops run, so
 * the background write in `saveToNewDb` does not depend on the old tables still existing.
 */
package com.norvavio.woa.sdk.db.migration.browser

import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WBizUidUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.sdk.db.migration.browser.entity.DownloadEntity
import com.norvavio.woa.sdk.db.migration.browser.entity.FloatingEntity

/**
 * 浏览器—旧数据库迁移
 */
object BrowserMigration {

    /**
     * 迁移
     */
    fun migration(database: SupportSQLiteDatabase) {
        // Keyed by the mid as a string, because that string is passed to
        // `MigrationBrowserDatabase.getInstance` as the user id.
        val floatingData = HashMap<String, List<FloatingEntity>>()
        // DISTINCT makes each mid fetch its rows only once, and column 0 is the mid itself.
        val query = database.query("SELECT DISTINCT mid FROM floating")
        while (query.moveToNext()) {
            val mid = query.getLong(0)
            floatingData[mid.toString()] = fetchFloatingFromOldDb(database, mid)
        }
        query.close()

        val downloadData = HashMap<String, List<DownloadEntity>>()
        // Every download row goes to the current biz uid. If the uid is null, `!!` throws here,
        // before anything is saved or dropped.
        downloadData[WBizUidUtil.getBizUid()!!] = fetchDownloadFromOldDb(database)

        // This only queues the write on the disk IO executor and returns. The drops below run
        // right away, which is why the rows were copied into the maps first.
        saveToNewDb(floatingData, downloadData)
        database.execSQL("drop table if exists app_downloaded")
        database.execSQL("drop table if exists floating")
    }


    /**
     * 从旧数据库中获取浮窗数据
     */
    private fun fetchFloatingFromOldDb(database: SupportSQLiteDatabase, mid: Long): List<FloatingEntity> {
        // Each old row becomes one FloatingEntity. Its `file_id` column has no field of its own
        // and is carried as JSON in the last constructor argument.
        val query = database.query("SELECT * FROM floating WHERE mid = " + mid)
        val data = mutableListOf<FloatingEntity>()
        while (query.moveToNext()) {
            // A new Extra for each row, so a row's fileId replaces the -1 default and never leaks
            // into the next row.
            val extra = Extra()
            val fileId = query.getLong(query.getColumnIndex("file_id"))
            extra.fileId = fileId
            val title = query.getString(query.getColumnIndex("title"))
            val icon = query.getString(query.getColumnIndex("icon"))
            val type = query.getInt(query.getColumnIndex("type"))
            val floatType = query.getInt(query.getColumnIndex("float_type"))
            val key = query.getString(query.getColumnIndex("key"))
            val floatingEntity = FloatingEntity(
                title, icon, type, floatType, key, WJsonUtil.toJson(extra)
            )
            // ctime is not a constructor parameter, so it is set after construction to keep the
            // original creation time.
            floatingEntity.ctime = query.getLong(query.getColumnIndex("ctime"))
            data.add(floatingEntity)
        }
        query.close()
        return data
    }

    /**
     * 从旧数据库中获取下载记录
     */
    private fun fetchDownloadFromOldDb(database: SupportSQLiteDatabase): MutableList<DownloadEntity> {
        val query = database.query("SELECT * FROM app_downloaded")
        val data = mutableListOf<DownloadEntity>()
        while (query.moveToNext()) {
            val downloadEntity = DownloadEntity()
            downloadEntity.id = query.getLong(query.getColumnIndex("id"))
            downloadEntity.taskID = query.getInt(query.getColumnIndex("task_id"))
            downloadEntity.fileName = query.getString(query.getColumnIndex("file_name"))
            downloadEntity.filePath = query.getString(query.getColumnIndex("file_path"))
            downloadEntity.fileSize = query.getLong(query.getColumnIndex("file_size"))
            downloadEntity.writtenBytes = query.getLong(query.getColumnIndex("written_bytes"))
            downloadEntity.downloadStatus = query.getString(query.getColumnIndex("download_status"))
            downloadEntity.downloadUrl = query.getString(query.getColumnIndex("download_url"))
            downloadEntity.downloadHeadJson =
                query.getString(query.getColumnIndex("download_head_json"))
            downloadEntity.recommendPath = query.getString(query.getColumnIndex("recommend_path"))
            downloadEntity.downloadedTimestamp =
                query.getLong(query.getColumnIndex("downloaded_timestamp"))
            // The old `app_id` column is stored as `source`, and every migrated record gets
            // sourceType 1.
            downloadEntity.source = query.getString(query.getColumnIndex("app_id"))
            downloadEntity.sourceType = 1
            data.add(downloadEntity)
        }
        query.close()
        return data
    }

    /**
     * Writes in two passes on a background thread. The first pass opens the database of each
     * floating key and inserts its floatings, plus any downloads under the same key. The second
     * pass handles the download keys that are left. Example: floating keys "7" and "9" with
     * downloads under "7" put both kinds in database "7" and only floatings in "9", and the second
     * pass then finds downloadData empty.
     */
    private fun saveToNewDb(
        floatingData: HashMap<String, List<FloatingEntity>>,
        downloadData: HashMap<String, List<DownloadEntity>>
    ) {
        ThreadManager.getInstance().diskIO().execute {
            if (floatingData.isNotEmpty()) {
                floatingData.keys.forEach {
                    val database = MigrationBrowserDatabase.getInstance(it)
                    val floatings = floatingData[it]
                    if (floatings != null) {
                        database.floatingDao().insertAll(floatings)
                    }

                    // Removing the entry means the second pass does not insert these downloads a
                    // second time.
                    downloadData.remove(it)?.apply {
                        database.downloadDao().insertAll(this)
                    }
                    // Closed before the next key because `getInstance` builds a new instance
                    // whenever the user id changes.
                    database.close()
                }
            }

            if (downloadData.isNotEmpty()) {
                downloadData.keys.forEach {
                    val database = MigrationBrowserDatabase.getInstance(it)
                    val downloads = downloadData[it]
                    if (downloads != null) {
                        database.downloadDao().insertAll(downloads)
                    }
                    database.close()
                }
            }
        }
    }

    /**
     * Serialized by Gson with the key `file_id`, and -1 stands when no value was set.
     */
    class Extra {
        @SerializedName("file_id")
        var fileId: Long = -1
    }
}

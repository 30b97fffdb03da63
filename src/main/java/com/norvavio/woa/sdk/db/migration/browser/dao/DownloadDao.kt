/*
 * Room insert access for download rows, writing a whole list in one call.
 */
package com.norvavio.woa.sdk.db.migration.browser.dao

import androidx.room.Dao
import androidx.room.Insert
import com.norvavio.woa.sdk.db.migration.browser.entity.DownloadEntity

@Dao
interface DownloadDao {

    @Insert
    fun insertAll(entities: List<DownloadEntity>)
}

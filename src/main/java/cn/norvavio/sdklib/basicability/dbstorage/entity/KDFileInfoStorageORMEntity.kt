/*
 * Room row for the kd_files table, keyed by a required non-null fileId, with optional cid and
 * fileName columns that default to null.
 */
package cn.norvavio.sdklib.basicability.dbstorage.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "kd_files")
data class KDFileInfoStorageORMEntity (
    @PrimaryKey
    @ColumnInfo(name = "fileId")
    val fileId:String,
    @ColumnInfo(name = "cid")
    val cid:String? = null,
    @ColumnInfo(name = "fileName")
    val fileName:String? = null
)

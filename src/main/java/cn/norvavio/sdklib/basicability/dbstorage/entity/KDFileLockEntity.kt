/*
 * Room row for the file_lock_info table that records a file name and the process string using it,
 * keyed by a nullable Long id.
 */
package cn.norvavio.sdklib.basicability.dbstorage.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "file_lock_info")
data class KDFileLockEntity (
    //文件唯一id
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id:Long? = null,
    //文件名
    @ColumnInfo(name = "fileName")
    val fileName:String? = null,
    //当前文档被那个进程所使用
    @ColumnInfo(name = "lockProcess")
    val lockProcess:String? = null
)

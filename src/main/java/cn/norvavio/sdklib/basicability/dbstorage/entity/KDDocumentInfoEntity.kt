/*
 * Room entity for one row of kd_document_info, keyed by localid. It holds file metadata plus
 * package attributes stored as flat pkg_* columns, which getPkgInfoAttr gathers back into one
 * KDFilePkgInfoAttributes object.
 */
package cn.norvavio.sdklib.basicability.dbstorage.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import cn.norvavio.sdklib.data.KDFilePkgInfoAttributes

/**
 * Times are stored as Long columns that default to 0, and cleanable is an Int flag read by
 * isCleanable, where any nonzero value counts as true.
 */
@Entity(tableName = "kd_document_info")
@Keep
data class KDDocumentInfoEntity(
    @PrimaryKey val localid: Long,
    @ColumnInfo(name = "file_type") val fileType: String? = null,
    @ColumnInfo(name = "create_time") val createTimeL: Long = 0,
    @ColumnInfo(name = "access_time") val accessTimeL: Long = 0,
    @ColumnInfo(name = "modify_time") val modifyTimeL: Long = 0,
    @ColumnInfo(name = "source") val source: String? = null,
    @ColumnInfo(name = "file_name") val fileName: String? = null,
    @ColumnInfo(name = "file_sync_Status") val fileSyncStatus: Int = 0,
    @ColumnInfo(name = "cleanable") val cleanable: Int = 0,
    @ColumnInfo(name = "kd_extends") val kdExtends: String? = null,
    // prop of KDFilePkgInfoAttributes
    @ColumnInfo(name = "pkg_data_path") val pkgDataPath: String? = null,
    @ColumnInfo(name = "pkg_sync_path") val pkgSyncPath: String? = null,
    @ColumnInfo(name = "pkg_cache_path") val pkgCachePath: String? = null,
    @ColumnInfo(name = "pkg_version") val pkgVersion: String? = null,
    @ColumnInfo(name = "pkg_sync_server") val pkgSyncServer: String? = null,
    @ColumnInfo(name = "pkg_upgrade_server") val pkgUpgradeServer: String? = null,
    @ColumnInfo(name = "pkg_extends") val pkgExtends: String? = null,
    @ColumnInfo(name = "checksum") val checkSum: String? = null
) {
    /**
     * Passes the seven pkg_* fields in column order, from data path to extends; checkSum is not
     * part of the result. Being internal, it can only be called from within this module.
     */
    internal fun getPkgInfoAttr():KDFilePkgInfoAttributes{
        return KDFilePkgInfoAttributes(pkgDataPath, pkgSyncPath, pkgCachePath, pkgVersion, pkgSyncServer, pkgUpgradeServer, pkgExtends)
    }
}

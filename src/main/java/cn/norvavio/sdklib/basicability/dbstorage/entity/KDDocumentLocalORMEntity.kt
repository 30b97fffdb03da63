/*
 * Room row for the kd_document_locals table, keyed by a localId that the caller supplies rather
 * than one Room generates; the four string columns are optional and default to null.
 */
package cn.norvavio.sdklib.basicability.dbstorage.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "kd_document_locals")
data class KDDocumentLocalORMEntity(
    @PrimaryKey
    @ColumnInfo(name = "localId")
    val localId: Long,
    @ColumnInfo(name = "fileId")
    val fileId: String? = null,
    @ColumnInfo(name = "cid")
    val cid: String? = null,
    @ColumnInfo(name = "groupId")
    val groupId: String? = null, //预留,存放文档的业务分组id
    @ColumnInfo(name = "parentId")
    val parentId: String? = null //预留，存放文档自身的spaceId与parentId

)

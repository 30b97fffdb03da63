/*
 * Room DAO for the kd_document_local_orm table. It looks rows up by localid, file_id or cid,
 * observes all rows or the children of one parent within a group, and writes with
 * replace-on-conflict.
 */
package cn.norvavio.sdklib.basicability.dbstorage.dao

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cn.norvavio.sdklib.basicability.dbstorage.entity.KDDocumentLocalORMEntity

@Dao
@Keep
interface KDDocumentLocalORMDao {

    @Query("SELECT COUNT(*) FROM kd_document_local_orm")
    suspend fun count(): Int

    //获取属于 parent_id 的
    @Query("Select * FROM kd_document_local_orm where parent_id = :parentId and group_id = :groupId")
    fun getTargetLivedata(groupId: String, parentId:String): LiveData<List<KDDocumentLocalORMEntity>>


    /**
     * Unfiltered counterpart of getTargetLivedata; it emits again on every change to the table.
     */
    @Query("SELECT * FROM kd_document_local_orm")
    fun getAllLivedata(): LiveData<List<KDDocumentLocalORMEntity>>

    /**
     * Each single-row lookup returns null when nothing matches; if several rows match a file_id or
     * cid, Room hands back the first one.
     */
    @Query("SELECT * FROM kd_document_local_orm WHERE localid = :localId")
    suspend fun getORMByLocalId(localId: Long): KDDocumentLocalORMEntity?

    @Query("SELECT * FROM kd_document_local_orm WHERE file_id = :fileId")
    suspend fun getORMByFileId(fileId: String): KDDocumentLocalORMEntity?


    @Query("SELECT * FROM kd_document_local_orm WHERE cid = :cid")
    suspend fun getORMByCid(cid: String): KDDocumentLocalORMEntity?

    @Query("SELECT * FROM kd_document_local_orm order by localid desc LIMIT 1")
    suspend fun lastItem(): KDDocumentLocalORMEntity?



    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(model: KDDocumentLocalORMEntity)

    /**
     * Each row in the list is written with REPLACE, so when two entries share a primary key, the
     * later one is the row left stored.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(models: List<KDDocumentLocalORMEntity>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(model: KDDocumentLocalORMEntity)

    @Query("DELETE FROM kd_document_local_orm WHERE localid = :localId")
    suspend fun deleteByLocalId(localId: Long)

    @Query("DELETE FROM kd_document_local_orm")
    suspend fun deleteAll()
}

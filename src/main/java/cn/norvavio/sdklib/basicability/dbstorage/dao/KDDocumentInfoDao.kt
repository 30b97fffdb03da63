/*
 * Room DAO for the kd_document_info table, with suspending reads, writes and deletes keyed by
 * localid and an observable query over all rows.
 */
package cn.norvavio.sdklib.basicability.dbstorage.dao

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cn.norvavio.sdklib.basicability.dbstorage.entity.KDDocumentInfoEntity

@Dao
@Keep
interface KDDocumentInfoDao {

    @Query("SELECT COUNT(*) FROM kd_document_info")
    suspend fun count(): Int

    /**
     * Room emits this LiveData again whenever the table changes, so observers see inserts and
     * deletes without polling.
     */
    @Query("SELECT * FROM kd_document_info")
    fun getAllLivedata(): LiveData<List<KDDocumentInfoEntity>>

    @Query("SELECT * FROM kd_document_info WHERE localid = :localId")
    suspend fun getModelByLocalId(localId: Long): KDDocumentInfoEntity

    /**
     * REPLACE makes an insert with an existing localid overwrite that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(model: KDDocumentInfoEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(models: List<KDDocumentInfoEntity>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(model: KDDocumentInfoEntity)

    @Query("DELETE FROM kd_document_info WHERE localid = :localId")
    suspend fun deleteByLocalId(localId: Long)

    @Query("DELETE FROM kd_document_info")
    suspend fun deleteAll()
}

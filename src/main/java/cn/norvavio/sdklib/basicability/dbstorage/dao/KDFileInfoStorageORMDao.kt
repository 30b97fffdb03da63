/*
 * Room DAO for the kd_fileinfo_storage_orm table, with lookups by file_id or cid, an observable
 * list of every row, replace-on-conflict writes, and deletes by fid or of the whole table.
 */
package cn.norvavio.sdklib.basicability.dbstorage.dao

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cn.norvavio.sdklib.basicability.dbstorage.entity.KDFileInfoStorageORMEntity

@Dao
@Keep
interface KDFileInfoStorageORMDao {

    @Query("SELECT COUNT(*) FROM kd_fileinfo_storage_orm")
    suspend fun count(): Int

    /**
     * This query has no WHERE clause, so it observes every row in the table.
     */
    @Query("SELECT * FROM kd_fileinfo_storage_orm")
    fun getTargetLivedata(): LiveData<List<KDFileInfoStorageORMEntity>>


    @Query("SELECT * FROM kd_fileinfo_storage_orm WHERE file_id = :fileId")
    suspend fun getORMByFileId(fileId: String): KDFileInfoStorageORMEntity?

    @Query("SELECT * FROM kd_fileinfo_storage_orm WHERE cid = :cid")
    suspend fun getORMByCid(cid: String): KDFileInfoStorageORMEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(model: KDFileInfoStorageORMEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(models: List<KDFileInfoStorageORMEntity>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(model: KDFileInfoStorageORMEntity)

    /**
     * Rows are removed by the fid column, not by file_id; a fid that matches nothing deletes
     * nothing.
     */
    @Query("DELETE FROM kd_fileinfo_storage_orm WHERE fid = :fid")
    suspend fun deleteByFid(fid: Long)

    @Query("DELETE FROM kd_fileinfo_storage_orm")
    suspend fun deleteAll()


}

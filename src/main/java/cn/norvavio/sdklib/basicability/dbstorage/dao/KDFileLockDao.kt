/*
 * Room DAO for the kd_file_lock table, whose rows pair a file path with a process name, read and
 * deleted by path or cleared for one process at a time.
 */
package cn.norvavio.sdklib.basicability.dbstorage.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cn.norvavio.sdklib.basicability.dbstorage.entity.KDFileLockEntity

@Dao
@Keep
interface KDFileLockDao {

    @Query("SELECT COUNT(*) FROM kd_file_lock")
    suspend fun count(): Int

    /**
     * The fileName argument is compared with the file_path column; the result is null when no lock
     * row exists for it.
     */
    @Query("select * from kd_file_lock where file_path = :fileName")
    suspend fun getLock(fileName: String): KDFileLockEntity?

    @Query("select * from kd_file_lock")
    suspend fun getAllLock(): List<KDFileLockEntity>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(model: KDFileLockEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(model: KDFileLockEntity)

    @Query("DELETE FROM kd_file_lock WHERE file_path = :fileName")
    suspend fun deleteByFileName(fileName: String)
    /**
     * Clears every lock row tagged with this process name in one statement.
     */
    @Query("DELETE FROM kd_file_lock where process_name = :processName")
    suspend fun deleteProcess(processName: String)
    @Query("DELETE FROM kd_file_lock")
    suspend fun deleteAll()
}

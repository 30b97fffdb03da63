/*
 * Declares Room access to the base_upload_job_ids table, whose rows tie a post_id to the list of
 * job ids for one upload and a cancel flag. Writes replace a conflicting row, and reads return an
 * observable list, a blocking list, or the one row for a post_id.
 */
package com.norvavio.woa.sdk.db.dao.upload;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norvavio.woa.sdk.db.entity.upload.BaseUploadJobIds;

import java.util.List;

/**
 * <p>
 * 以post_id 作为主键,每一个post_id 对应一条记录，记录着这个文件被拆分的所有jobId
 */
@Dao
public interface BaseUploadJobIdDao {

    /**
     * Replacing on conflict lets a caller re-save a post's job ids without checking first whether
     * a row exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BaseUploadJobIds baseUploadJobIds);

    /**
     * 批量插入
     *
     * @param baseUploadJobIds 数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<BaseUploadJobIds> baseUploadJobIds);

    @Query("SELECT * FROM base_upload_job_ids")
    LiveData<List<BaseUploadJobIds>> findAll();


    @Query("SELECT * FROM base_upload_job_ids")
    List<BaseUploadJobIds> syncFindAll();

    /**
     * 根据post_id,查找之前的任务组
     *
     * @param postId post_id
     * @return jobId数据
     */
    @Query("SELECT * FROM base_upload_job_ids where post_id = :postId")
    BaseUploadJobIds find(String postId);
}

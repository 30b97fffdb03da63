/*
 * Declares Room access to upload_connection_model, which keeps the start, current and end offsets
 * of one part of an upload, identified by post_id and part_number. Rows can be saved with replace
 * on conflict, read or deleted for a single part, or read and deleted for every part of a post_id.
 */
package com.norvavio.woa.sdk.db.dao.upload;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norvavio.woa.sdk.db.entity.upload.UploadConnectionModel;

import java.util.List;

@Dao
public interface UploadConnectionDao {
    /**
     * 插入
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UploadConnectionModel uploadConnectionModel);

    /**
     * 根据post_id和分块号删除数据
     */
    @Query("DELETE FROM upload_connection_model WHERE post_id = :postId and part_number = :partNmuber")
    void delete(String postId, int partNmuber);

    /**
     * 根据post_id删除数据
     */
    @Query("DELETE FROM upload_connection_model WHERE post_id = :postId")
    void deleteByPostId(String postId);

    /**
     * 根据post_id和分块号,查找上传进度信息
     */
    @Query("SELECT * FROM upload_connection_model where post_id = :postId and part_number = :partNmuber")
    UploadConnectionModel find(String postId, int partNmuber);


    /**
     * 根据post_id,查找所有分块的上传进度信息
     */
    @Query("SELECT * FROM upload_connection_model where post_id = :postId ")
    List<UploadConnectionModel> findAll(String postId);

}

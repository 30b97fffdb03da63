/*
 * Declares Room access to base_upload_info_model, which holds one row of upload progress per
 * post_id and supports insert with replace on conflict, delete by post_id and lookup by post_id.
 */
package com.norvavio.woa.sdk.db.dao.upload;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norvavio.woa.sdk.db.entity.upload.BaseUploadInfoModel;

@Dao
public interface UploadInfoDao {
    /**
     * 插入一条数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BaseUploadInfoModel baseUploadInfoModel);

    /**
     * 根据post_id删除数据
     */
    @Query("DELETE FROM base_upload_info_model WHERE post_id = :postId")
    void delete(String postId);

    /**
     * 根据post_id,查找上传进度信息
     */
    @Query("SELECT * FROM base_upload_info_model where post_id = :postId")
    BaseUploadInfoModel find(String postId);

}

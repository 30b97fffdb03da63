/*
 * Declares Room access to the upload_attachment table. It offers single and batch inserts that
 * replace conflicting rows, a blocking read of every row, lookups by post_id or by msgId, and a
 * delete by post_id.
 */
package com.norvavio.woa.sdk.db.dao.upload;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norvavio.woa.sdk.db.entity.upload.UploadAttachment;

import java.util.List;

/**
 * <p>
 * 文件上传管理
 */
@Dao
public interface UploadAttachmentDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UploadAttachment uploadAttachment);

    /**
     * 批量插入
     *
     * @param uploadAttachments 数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUploadAttachmentList(List<UploadAttachment> uploadAttachments);

    /**
     * Blocks the calling thread and returns every stored attachment at once, with no filter.
     */
    @Query("SELECT * FROM upload_attachment")
    List<UploadAttachment> findAll();

    /**
     * 根据post_id,查找上传附件
     *
     * @param postId post_id
     * @return 上传附件数据
     */
    @Query("SELECT * FROM upload_attachment where post_id = :postId")
    UploadAttachment find(String postId);

    /**
     * 根据msgId,查找上传附件
     *
     * @param msgId msgId
     */
    @Deprecated
    @Query("SELECT * FROM upload_attachment where msgId = :msgId")
    UploadAttachment findByMsgId(long msgId);

    /**
     * Removes every row with this post_id; if no row matches, nothing changes.
     */
    @Query("DELETE FROM upload_attachment where post_id = :postId")
    void delete(String postId);
}

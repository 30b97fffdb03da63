/*
 * Declares upload-status storage keyed by a String msgSeq. Progress is read back as a float but
 * written as a long, alongside an insert, an id-list update and deletion.
 */
package com.velberia.kim.core.db.dao;

import com.velberia.kim.core.db.entity.UploadStatusEntity;

import java.util.List;

public interface UploadStatusDao {

    /**
     * 根据msgSeq查询上传进度
     * @param msgSeq 消息唯一标志
     * @return 上传进度
     */
    float getProgress(String msgSeq);

    /**
     * 插入UploadStatusEntity
     * @param upload UploadStatusEntity
     */
    void insert(UploadStatusEntity upload);


    void updateIds(String msgSeq, List<String> ids);


    void updateProgress(String msgSeq, long progress);

    void deleteById(String msgSeq);

}

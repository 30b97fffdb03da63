package com.velberia.kim.core.db.dao;

import com.velberia.kim.core.db.entity.UploadAttachment;

/**
 * Stores upload attachment records and reads one back by its msgSeq.
 */
public interface UploadAttachmentDao {

    /**
     * 根据msgSeq查询UploadAttachment
     * @param msgSeq 消息唯一标志
     * @return UploadAttachment
     */
    UploadAttachment getById(long msgSeq);

    /**
     * 插入UploadAttachment
     * @param upload UploadAttachment
     */
    void insert(UploadAttachment upload);

}

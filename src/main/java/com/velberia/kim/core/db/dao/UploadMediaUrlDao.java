/*
 * Declares, as an abstract class, a lookup of a MediaUploadUrlEntity by a reqId and chatId pair,
 * and an insert for such entities.
 */
package com.velberia.kim.core.db.dao;

import com.velberia.kim.core.db.entity.MediaUploadUrlEntity;

public abstract class UploadMediaUrlDao {
    
    /**
     * 根据reqId查询MediaUploadUrlEntity
     * @param reqId 上传id
     */
    public abstract MediaUploadUrlEntity getByIds(String reqId, String chatId);

    /**
     * 插入MediaUploadUrlEntity
     * @param upload MediaUploadUrlEntity
     */
    public abstract void insert(MediaUploadUrlEntity upload);

}

/*
 * Mutable bean for a chunked upload keyed by postId, holding key, uploadId, the part list and the
 * byte counters. Values are stored as given; total is a plain long while soFar is an AtomicLong
 * object.
 */
package com.norvavio.woa.sdk.db.entity.upload;

import com.norvavio.woa.sdk.db.entity.UploadPart;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 分片上传的进度信息（已上传字节 soFar、总大小、分片），表 base_upload_info_model
 */
public class BaseUploadInfoModel {
    private String postId;
    private String key;
    private String uploadId;
    /**
     * The List is kept by reference, so later changes to it show through this model.
     */
    private List<UploadPart> uploadParts;
    /**
     * getSoFar returns this same AtomicLong rather than a copy, so increments made through it
     * update this model. It is null until setSoFar is called.
     */
    private AtomicLong soFar;
    private long total;
    private int connectionCount;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public List<UploadPart> getUploadParts() {
        return uploadParts;
    }

    public void setUploadParts(List<UploadPart> uploadParts) {
        this.uploadParts = uploadParts;
    }

    public AtomicLong getSoFar() {
        return soFar;
    }

    public void setSoFar(AtomicLong soFar) {
        this.soFar = soFar;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public int getConnectionCount() {
        return connectionCount;
    }

    public void setConnectionCount(int connectionCount) {
        this.connectionCount = connectionCount;
    }
}

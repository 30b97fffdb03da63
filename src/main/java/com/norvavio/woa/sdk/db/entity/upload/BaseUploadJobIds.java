/*
 * Mutable bean linking a postId to the ids of its upload jobs, with a cancel flag that is false on
 * a new instance. The job id list is stored by reference, not copied.
 */
package com.norvavio.woa.sdk.db.entity.upload;

import java.util.List;

/**
 * 一次上传（postId）拆出的各个上传任务 id，表 base_upload_job_ids
 */
public class BaseUploadJobIds {
    private String postId;
    private List<String> uploadJobIds;
    private boolean cancel;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public List<String> getUploadJobIds() {
        return uploadJobIds;
    }

    public void setUploadJobIds(List<String> uploadJobIds) {
        this.uploadJobIds = uploadJobIds;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}

/*
 * Mutable bean for one part of an upload, tied to its upload by postId and numbered by partNumber.
 * It holds three byte offsets as longs. The setters store values as given, and this class does not
 * check that currentOffset lies between startOffset and endOffset.
 */
package com.norvavio.woa.sdk.db.entity.upload;

/**
 * 一个分片的上传区间与当前位置，表 upload_connection_model
 */
public class UploadConnectionModel {
    private String postId;
    private int partNumber;
    private long startOffset;
    private long currentOffset;
    private long endOffset;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    public long getCurrentOffset() {
        return currentOffset;
    }

    public void setCurrentOffset(long currentOffset) {
        this.currentOffset = currentOffset;
    }

    public long getEndOffset() {
        return endOffset;
    }

    public void setEndOffset(long endOffset) {
        this.endOffset = endOffset;
    }
}

/*
 * Plain holder for one numbered part of a ranged transfer tied to a message id, with its start,
 * end and current offsets. It has no logic: nothing here checks that current lies between start
 * and end or that parts do not overlap, so callers must keep those ranges.
 */
package com.norvavio.woa.sdk.db.entity;

public class ConnectionModel {
    private long msg_id;
    private int partNumber;
    private long startOffset;
    private long endOffset;
    private long currentOffset;

    public long getCurrentOffset() {
        return currentOffset;
    }

    public long getEndOffset() {
        return endOffset;
    }

    public long getMsg_id() {
        return msg_id;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public void setCurrentOffset(long currentOffset) {
        this.currentOffset = currentOffset;
    }

    public void setEndOffset(long endOffset) {
        this.endOffset = endOffset;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    public void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }
}

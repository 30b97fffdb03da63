/*
 * Record for a recalled message that holds its ids, content, referenced message data, mention data
 * and a deprecated flag. equals and hashCode cover all nine fields, deprecated isTodo included.
 */
package com.norvavio.woa.sdk.db.entity;

import java.util.Objects;

public class RecallMsgEntity {
    private long msgId;
    private long mid;
    private String content;
    private long refMsgId;
    private String refContent;
    /**
     * Set only through setMentionData, since the constructor never assigns it. A freshly
     * constructed instance therefore holds null here.
     */
    private String mentionData;
    private String mentionIds;
    /**
     * 该字段已经废弃
     */
    @Deprecated
    private boolean isTodo;
    private int refType;

    public RecallMsgEntity() {
    }

    /**
     * The first two parameters are msgId and then mId. mentionData is not a parameter and stays
     * null.
     */
    public RecallMsgEntity(long msgId, long mId, String content, long refMsgId,
            String refContent, String mentionIds, boolean isTodo, int refType) {
        this.mid = mId;
        this.msgId = msgId;
        this.content = content;
        this.refMsgId = refMsgId;
        this.mentionIds = mentionIds;
        this.isTodo = isTodo;
        this.refType = refType;
        this.refContent = refContent;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the primitive fields first, then the strings null-safely. Changing only isTodo
        // still makes two records unequal.
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RecallMsgEntity that = (RecallMsgEntity) o;
        if (msgId != that.msgId) {
            return false;
        }
        if (mid != that.mid) {
            return false;
        }
        if (refMsgId != that.refMsgId) {
            return false;
        }
        if (isTodo != that.isTodo) {
            return false;
        }
        if (refType != that.refType) {
            return false;
        }
        if (!Objects.equals(content, that.content))
            return false;
        if (!Objects.equals(refContent, that.refContent))
            return false;
        if (!Objects.equals(mentionData, that.mentionData))
            return false;
        return Objects.equals(mentionIds, that.mentionIds);
    }

    @Override
    public int hashCode() {
        // Uses the same nine fields as equals, so equal records hash alike.
        return Objects.hash(msgId, mid, refMsgId, content, refContent,
                mentionIds, mentionData, isTodo, refType);
    }

    public String getContent() {
        return content;
    }

    public String getMentionData() {
        return mentionData;
    }

    public String getMentionIds() {
        return mentionIds;
    }

    public long getMid() {
        return mid;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getRefContent() {
        return refContent;
    }

    public long getRefMsgId() {
        return refMsgId;
    }

    public int getRefType() {
        return refType;
    }

    /**
     * 该字段已废弃
     *
     * @return true/false
     */
    @Deprecated
    public boolean isTodo() {
        return isTodo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMentionData(String mentionData) {
        this.mentionData = mentionData;
    }

    public void setMentionIds(String mentionIds) {
        this.mentionIds = mentionIds;
    }

    /**
     * Writes the mid field from the parameter named mId.
     */
    public void setMid(long mId) {
        this.mid = mId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setRefContent(String refContent) {
        this.refContent = refContent;
    }

    public void setRefMsgId(long refMsgId) {
        this.refMsgId = refMsgId;
    }

    public void setRefType(int refType) {
        this.refType = refType;
    }

    /**
     * 该字段已废弃
     *
     * @param todo
     */
    @Deprecated
    public void setTodo(boolean todo) {
        isTodo = todo;
    }
}

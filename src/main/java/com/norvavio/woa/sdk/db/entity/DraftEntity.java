package com.norvavio.woa.sdk.db.entity;

import java.util.Objects;

/**
 * 封装草稿实体类
 */

public class DraftEntity {
    private long id;
    private long mid;
    private String content;
    private long time;
    private String mentionIds;
    private String mentionData;
    private boolean isTodo;
    private String refMsgContent; //引用消息内容
    private long refMsgId; //引用消息id

    public DraftEntity() {}

    /**
     * mentionIds is not a parameter and stays null until setMentionIds; time is the wall-clock
     * millisecond at construction.
     */
    public DraftEntity(long id, long mid, String content, long refMsgId, String refMsgContent, String mentionData, boolean isTodo) {
        this.id = id;
        this.mid = mid;
        this.content = content;
        this.time = System.currentTimeMillis();
        this.refMsgContent = refMsgContent;
        this.refMsgId = refMsgId;
        this.mentionData = mentionData;
        this.isTodo = isTodo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        DraftEntity extras = (DraftEntity) obj;
        return id == extras.id &&
                mid == extras.mid &&
                time == extras.time &&
                Objects.equals(mentionIds, extras.mentionIds) &&
                Objects.equals(mentionData, extras.mentionData) &&
                Objects.equals(content, extras.content);
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals so equal drafts share a hash.
        return Objects.hash(id, mid, content, time, mentionIds, mentionData);
    }

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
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

    public String getRefMsgContent() {
        return refMsgContent;
    }

    public long getRefMsgId() {
        return refMsgId;
    }

    public long getTime() {
        return time;
    }

    public boolean isTodo() {
        return isTodo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMentionData(String mentionData) {
        this.mentionData = mentionData;
    }

    public void setMentionIds(String mentionIds) {
        this.mentionIds = mentionIds;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public void setRefMsgContent(String refMsgContent) {
        this.refMsgContent = refMsgContent;
    }

    public void setRefMsgId(long refMsgId) {
        this.refMsgId = refMsgId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTodo(boolean isTodo) {
        this.isTodo = isTodo;
    }
}

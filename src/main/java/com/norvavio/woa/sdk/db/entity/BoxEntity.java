/*
 * Mutable holder for display data (type, avatar, name, link) plus unread counters, sequence
 * numbers, paging state and deleted, stickied and assistant flags. Counters and display fields are
 * public and also have accessors, while paging and flag fields are private and reachable only
 * through getters and setters. Neither constructor fills every field, so callers pick one and set
 * the rest afterwards.
 */
package com.norvavio.woa.sdk.db.entity;

public class BoxEntity {

    /**
     * Public fields can be written directly. lastSeq, bizUnReadCount and bizLastSeq have getters
     * but no setters, so direct assignment is the only way to change them after construction.
     */
    public int        type;
    public String     avatar;
    public String     name;
    public int        unreadCount;
    public long       lastSeq;
    public long       lastReadSeq;
    public int        bizUnReadCount;
    public long       bizLastSeq;
    public String     linkUrl;

    /**
     * No constructor sets nextOffset or hasNext, so they stay 0 and false until their setters run.
     */
    private int        nextOffset;
    private boolean    hasNext;
    private boolean  deleted;
    private boolean  stickied;
    private boolean  inMsgAssistant;

    public BoxEntity(){
    }

    /**
     * Sets only the display and flag fields. unreadCount, lastSeq, lastReadSeq, the biz counters
     * and linkUrl stay at 0 or null.
     */
    public BoxEntity(int type, String avatar, String name, boolean deleted, boolean stickied, boolean isInMsgAssistant) {
        this.type = type;
        this.avatar = avatar;
        this.name = name;
        this.deleted = deleted;
        this.stickied = stickied;
        this.inMsgAssistant = isInMsgAssistant;
    }

    /**
     * Sets the display, counter and link fields but not lastReadSeq or any flag, which stay 0 and
     * false.
     */
    public BoxEntity(int type, String avatar, String name, int unreadCount, long lastSeq,
                     int bizUnReadCount, long bizLastSeq, String linkUrl) {
        this.type = type;
        this.avatar = avatar;
        this.name = name;
        this.unreadCount = unreadCount;
        this.lastSeq = lastSeq;
        this.bizUnReadCount = bizUnReadCount;
        this.bizLastSeq = bizLastSeq;
        this.linkUrl = linkUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getBizLastSeq() {
        return bizLastSeq;
    }

    public int getBizUnReadCount() {
        return bizUnReadCount;
    }

    public long getLastReadSeq() {
        return lastReadSeq;
    }

    public long getLastSeq() {
        return lastSeq;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getName() {
        return name;
    }

    public int getNextOffset() {
        return nextOffset;
    }

    public int getType() {
        return type;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public boolean isInMsgAssistant() {
        return inMsgAssistant;
    }

    public boolean isStickied() {
        return stickied;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setInMsgAssistant(boolean inMsgAssistant) {
        this.inMsgAssistant = inMsgAssistant;
    }

    public void setLastReadSeq(long lastReadSeq) {
        this.lastReadSeq = lastReadSeq;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextOffset(int nextOffset) {
        this.nextOffset = nextOffset;
    }

    public void setStickied(boolean stickied) {
        this.stickied = stickied;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}

/*
 * Mutable holder of a mId, chat id, chat type and next sequence value, with getters and setters
 * for each.
 */
package com.norvavio.woa.sdk.db.entity;

public class MsgQueryResultEntity {
    private long chatId;
    /**
     * Stored as a long, although the constructor accepts an int and widens it.
     */
    private long chatType;
    private long mId;
    private long nextSeq;

    public MsgQueryResultEntity() {
    }

    /**
     * Argument order is mId, chatId, chatType, nextSeq. An int chatType such as 2 is stored as 2L.
     */
    public MsgQueryResultEntity(long mId, long chatId, int chatType, long nextSeq) {
        this.mId = mId;
        this.chatId = chatId;
        this.chatType = chatType;
        this.nextSeq = nextSeq;
    }

    public long getChatId() {
        return chatId;
    }

    public long getChatType() {
        return chatType;
    }

    public long getMId() {
        return mId;
    }

    public long getNextSeq() {
        return nextSeq;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public void setChatType(long chatType) {
        this.chatType = chatType;
    }

    public void setMId(long mId) {
        this.mId = mId;
    }

    public void setNextSeq(long nextSeq) {
        this.nextSeq = nextSeq;
    }
}

/*
 * Mutable holder of chat, message, sequence and hit-type values. With no constructor of its own,
 * the longs start at 0 and hitType starts at null.
 */
package com.norvavio.woa.sdk.db.entity;

public class StrongHitEntity {

    private long chatId;
    private long chatType;
    private long msgId;
    private long seq;
    private String hitType;

    public long getChatId() {
        return chatId;
    }

    public long getChatType() {
        return chatType;
    }

    public String getHitType() {
        return hitType;
    }

    public long getMsgId() {
        return msgId;
    }

    public long getSeq() {
        return seq;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public void setChatType(long chatType) {
        this.chatType = chatType;
    }

    public void setHitType(String hitType) {
        this.hitType = hitType;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }
}

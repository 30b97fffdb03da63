/*
 * Mutable holder for a chatId, mid and entryTime triple, with plain accessors.
 */
package com.norvavio.woa.sdk.db.entity;

public class ChatMoreEntity {
    private long chatId;
    private long mid;
    private long entryTime;

    public ChatMoreEntity() {

    }

    /**
     * Parameter order is chatId, mid, entryTime, unlike the mid-first order of ChatEntity's
     * constructors. The no-arg constructor leaves all three at 0.
     */
    public ChatMoreEntity(long chatId, long mid, long entryTime) {
        this.chatId = chatId;
        this.mid = mid;
        this.entryTime = entryTime;
    }

    public long getChatId() {
        return chatId;
    }

    public long getEntryTime() {
        return entryTime;
    }

    public long getMid() {
        return mid;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public void setEntryTime(long entryTime) {
        this.entryTime = entryTime;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

}

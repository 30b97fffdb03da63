/*
 * Mutable holder that carries a mid and a chat id together with an offset, each read and replaced
 * through plain getters and setters.
 */
package com.norvavio.woa.sdk.db.entity;

public class MemberQueryResult {
    private long chatId;
    private long mid;
    private long offset;

    /**
     * The parameter order is mid, chatId, offset, which differs from the field order, so callers
     * passing three positional longs must follow the constructor and not the fields.
     */
    public MemberQueryResult(long mid, long chatId, long offset) {
        this.mid = mid;
        this.chatId = chatId;
        this.offset = offset;
    }

    public long getChatId() {
        return chatId;
    }

    public long getMid() {
        return mid;
    }

    public long getOffset() {
        return offset;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }
}

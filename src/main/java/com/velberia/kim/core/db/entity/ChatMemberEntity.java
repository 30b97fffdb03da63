/*
 * A mutable record of one chat member, filled field by field. The alias accessors share fields
 * with the plain ones: setBizUid writes memberId, setState writes status and setCreateTime writes
 * joinTime. A write under either name therefore changes the same value, and the later write wins.
 */
package com.velberia.kim.core.db.entity;

/**
 * One member of a chat. The member's user id, state and join time are also reached under the
 * names the server models use (bizUid, state, createTime).
 */
public class ChatMemberEntity {
    public long id;

    public String chatId;

    public String memberId;

    public String nickname;

    public String avatar;

    public long role;

    public long joinTime;

    public int status;

    public long seq;

    public String customData;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Reads the same field as getMemberId.
     */
    public String getBizUid() {
        return memberId;
    }

    public void setBizUid(String bizUid) {
        this.memberId = bizUid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Reads and writes the status field, like getStatus and setStatus.
     */
    public int getState() {
        return status;
    }

    public void setState(int state) {
        this.status = state;
    }

    /**
     * Maps to joinTime, so a createTime set here is read back by joinTime.
     */
    public long getCreateTime() {
        return joinTime;
    }

    public void setCreateTime(long createTime) {
        this.joinTime = createTime;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }
}

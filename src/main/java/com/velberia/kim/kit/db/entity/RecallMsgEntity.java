/*
 * Holds one recalled-message record as plain fields, each exposed through a getter and a setter
 * that store and return the value unchanged, with no validation or conversion.
 */
package com.velberia.kim.kit.db.entity;

public class RecallMsgEntity {

    /**
     * Starts at 0 and stays there until setId assigns a value; nothing in this class generates
     * ids.
     */
    private long id = 0;

    private String msgId;//撤回消息id

    private String refMsgId;//引用消息的id

    private String chatId;//会话id

    /**
     * Unlike the String fields, which stay null until set, this int reads as 0 when never
     * assigned.
     */
    private int refType;

    private String customizeType;

    private String senderId;//消息的发送者id

    /**
     * Kept as one opaque String; any structure inside it is parsed elsewhere, not here.
     */
    private String mentionData;//消息中的at数据

    private String content;//原文

    public String getChatId() {
        return chatId;
    }

    public String getContent() {
        return content;
    }

    public String getCustomizeType() {
        return customizeType;
    }

    public long getId() {
        return id;
    }

    public String getMentionData() {
        return mentionData;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getRefMsgId() {
        return refMsgId;
    }

    public int getRefType() {
        return refType;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCustomizeType(String customizeType) {
        this.customizeType = customizeType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMentionData(String mentionData) {
        this.mentionData = mentionData;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setRefMsgId(String refMsgId) {
        this.refMsgId = refMsgId;
    }

    public void setRefType(int refType) {
        this.refType = refType;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }
}

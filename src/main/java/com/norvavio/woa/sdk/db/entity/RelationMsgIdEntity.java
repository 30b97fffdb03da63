/*
 * Links a message, identified by mid, chat id and message id, to a relation id and relation type.
 * Apart from the public id, the fields have no setters, so they are fixed once constructed.
 */
package com.norvavio.woa.sdk.db.entity;

public class RelationMsgIdEntity {

    public final static int TYPE_CALENDAR = 1;

    /**
     * Neither constructor sets it, so it stays 0 unless assigned directly.
     */
    public int id;

    private String relationId;//关联ID

    private int relationType;//关联类型

    private long mid;

    private long chatId;

    private long msgId;

    public RelationMsgIdEntity() {
    }

    /**
     * Converts the numeric relationId to its decimal string with String.valueOf, so 12345 is
     * stored as "12345", the same form the String constructor would take.
     */
    public RelationMsgIdEntity(long relationId, int relationType, long mid, long chatId,
            long msgId) {
        this.relationId = String.valueOf(relationId);
        this.relationType = relationType;
        this.mid = mid;
        this.chatId = chatId;
        this.msgId = msgId;
    }

    /**
     * Stores relationId as given, including null.
     */
    public RelationMsgIdEntity(String relationId, int relationType, long mid, long chatId,
            long msgId) {
        this.relationId = relationId;
        this.relationType = relationType;
        this.mid = mid;
        this.chatId = chatId;
        this.msgId = msgId;
    }

    public long getChatId() {
        return chatId;
    }

    public long getMid() {
        return mid;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getRelationId() {
        return relationId;
    }

    public int getRelationType() {
        return relationType;
    }
}

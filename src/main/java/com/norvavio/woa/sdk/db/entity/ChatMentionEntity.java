/*
 * Mutable holder that links an id to a mid, a msgId and a ctime value, with plain accessors.
 */
package com.norvavio.woa.sdk.db.entity;

/**
 * 消息@数据表
 */

public class ChatMentionEntity {
  private long    id;
  private long    mid;
  private long    msgId;
  private long    ctime;

  public ChatMentionEntity(){

  }

  /**
   * The cTime parameter is stored in ctime. Argument order is id, mid, msgId, cTime, and the
   * no-arg constructor leaves all four at 0.
   */
  public ChatMentionEntity(long id, long mid, long msgId, long cTime) {
    this.id = id;
    this.mid = mid;
    this.msgId = msgId;
    this.ctime = cTime;
  }

  public long getCtime() {
    return ctime;
  }

  public long getId() {
    return id;
  }

  public long getMid() {
    return mid;
  }

  public long getMsgId() {
    return msgId;
  }

  public void setCtime(long cTime) {
    this.ctime = cTime;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setMid(long mid) {
    this.mid = mid;
  }

  public void setMsgId(long msgId) {
    this.msgId = msgId;
  }
}

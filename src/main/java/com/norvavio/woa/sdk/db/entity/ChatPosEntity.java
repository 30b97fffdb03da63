/*
 * Pairs a chatId with a long pos, and the only constructor requires both.
 */
package com.norvavio.woa.sdk.db.entity;

public class ChatPosEntity {
  private long    chatId;
  private long    pos;

  public ChatPosEntity(long chatId, long pos) {
    this.chatId = chatId;
    this.pos = pos;
  }

  public long getChatId() {
    return chatId;
  }

  public long getPos() {
    return pos;
  }

  public void setChatId(long chatId) {
    this.chatId = chatId;
  }

  /**
   * Accepts an int, so pos values beyond int range can only come from the constructor.
   */
  public void setPos(int pos) {
    this.pos = pos;
  }
}

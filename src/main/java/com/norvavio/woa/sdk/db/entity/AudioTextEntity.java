/*
 * Mutable holder that pairs a text string with three long identifiers, mid, chatId and msgId,
 * through plain getters and setters with no validation.
 */
package com.norvavio.woa.sdk.db.entity;

public class AudioTextEntity {
  private long    mid;
  private long    chatId;
  private long    msgId;
  private String  text;

  public AudioTextEntity() {

  }

  /**
   * Arguments go in mid, chatId, msgId, text order. The no-arg constructor leaves all three ids at
   * 0 and text null.
   */
  public AudioTextEntity(long mid, long chatId, long msgId, String text) {
    this.mid = mid;
    this.chatId = chatId;
    this.msgId = msgId;
    this.text = text;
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

  public String getText() {
    return text;
  }

  public void setChatId(long chatId) {
    this.chatId = chatId;
  }

  public void setMid(long mid) {
    this.mid = mid;
  }

  public void setMsgId(long msgId) {
    this.msgId = msgId;
  }

  public void setText(String text) {
    this.text = text;
  }
}

/*
 * Mutable holder that relates a voteId to a chatId, msgId, userId and an action string. It also
 * exposes a fixed table name as a public constant.
 */
package com.norvavio.woa.sdk.db.entity;

public class ChatVoteRelationEntity {
  public static final String TABLE_NAME = "chat_group_vote_relation";
  private long            voteId;
  private long            chatId;
  private long            msgId;
  private long            userId;
  private String            action;

  /**
   * Argument order is voteId, chatId, msgId, userId, action. action is stored as given, null
   * included.
   */
  public ChatVoteRelationEntity(long voteId, long chatId, long msgId, long userId, String action) {
    this.voteId = voteId;
    this.chatId = chatId;
    this.msgId = msgId;
    this.userId = userId;
    this.action = action;
  }

  /**
   * Defaults are 0 for every id and "vote" for action, so a fresh instance carries that action
   * until setAction replaces it.
   */
  public ChatVoteRelationEntity() {
    this.voteId = 0;
    this.chatId = 0;
    this.msgId = 0;
    this.userId = 0;
    this.action = "vote";
  }

  public String getAction() {
    return action;
  }

  public long getChatId() {
    return chatId;
  }

  public long getMsgId() {
    return msgId;
  }

  public long getUserId() {
    return userId;
  }

  public long getVoteId() {
    return voteId;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public void setChatId(long chatId) {
    this.chatId = chatId;
  }

  public void setMsgId(long msgId) {
    this.msgId = msgId;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }

  public void setVoteId(long voteId) {
    this.voteId = voteId;
  }
}

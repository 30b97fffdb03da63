/*
 * Public-field holder keyed by userId. The one-argument constructor leaves maxSeq and minSeq at 0
 * and minHasStickied false, and the four-argument one sets all four fields.
 */
package com.norvavio.woa.sdk.db.entity;

/**
 * 记录会话消息的最大和最小位点
 */

public class ChatSyncInfoEntity {
  public long    userId;
  public long    maxSeq = 0;
  public long    minSeq = 0;
  public boolean minHasStickied = false;//保留的位点处是否有置顶消息

  public ChatSyncInfoEntity(long userId) {
    this.userId = userId;
  }

  public ChatSyncInfoEntity(long userId, long maxSeq, long minSeq,
                            boolean minHasStickied) {
    this.userId = userId;
    this.maxSeq = maxSeq;
    this.minSeq = minSeq;
    this.minHasStickied = minHasStickied;
  }
}

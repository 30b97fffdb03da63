/*
 * Carries an mId, a nextSeq and a hasStickied flag, all required by the only constructor. The
 * accessors for mId are named getMId and setMId.
 */
package com.norvavio.woa.sdk.db.entity;

public class ChatQueryResultEntity {
  private long    mId;
  private long    nextSeq;
  private boolean hasStickied;

  public ChatQueryResultEntity(long mId, long nextSeq, boolean hasStickied) {
    this.mId = mId;
    this.nextSeq = nextSeq;
    this.hasStickied = hasStickied;
  }

  public long getMId() {
    return mId;
  }

  public long getNextSeq() {
    return nextSeq;
  }

  public boolean isHasStickied() {
    return hasStickied;
  }

  public void setHasStickied(boolean hasStickied) {
    this.hasStickied = hasStickied;
  }

  public void setMId(long mId) {
    this.mId = mId;
  }

  public void setNextSeq(long nextSeq) {
    this.nextSeq = nextSeq;
  }
}

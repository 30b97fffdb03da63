/*
 * Carries a bitmapUrl for an id and mid. bitmapUrl is public, so it can be written without the
 * setter.
 */
package com.norvavio.woa.sdk.db.entity;

public class ChatUpdateImage {
  private long    id;
  private long    mid;
  public String bitmapUrl;

  public ChatUpdateImage() {

  }

  /**
   * The img argument is stored in bitmapUrl, and the no-arg constructor leaves it null.
   */
  public ChatUpdateImage(long id, long mid, String img) {
    this.id = id;
    this.mid = mid;
    this.bitmapUrl = img;
  }

  public String getBitmapUrl() {
    return bitmapUrl;
  }

  public long getId() {
    return id;
  }

  public long getMid() {
    return mid;
  }

  public void setBitmapUrl(String bitmapUrl) {
    this.bitmapUrl = bitmapUrl;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setMid(long mid) {
    this.mid = mid;
  }
}

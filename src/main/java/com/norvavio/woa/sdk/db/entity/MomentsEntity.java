/*
 * Mutable pair of a mid and a result string. The mid is also reachable through the public field
 * mId.
 */
package com.norvavio.woa.sdk.db.entity;

public class MomentsEntity {
    /**
     * Public, so it can be changed directly as well as through setMid.
     */
    public long mId;
    private String result;

    public MomentsEntity() {
    }

    public MomentsEntity(long mid, String result) {
        this.mId = mid;
        this.result = result;
    }

    public long getMid() {
        return mId;
    }

    public String getResult() {
        return result;
    }

    public void setMid(long mId) {
        this.mId = mId;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

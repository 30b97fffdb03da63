/*
 * Mutable pair of a mid and a result string, also reachable through the public field mId.
 */
package com.norvavio.woa.sdk.db.entity;

public class NoteEntity {
    public long mId;
    private String result;

    public long getMid() {
        return mId;
    }

    public String getResult() {
        return result;
    }

    public void setMid(long mid) {
        this.mId = mid;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

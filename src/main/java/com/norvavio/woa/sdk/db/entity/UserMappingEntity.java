/*
 * Pairs a wpsUid with a woaUid within one corpId as a plain record with getters and setters. id is
 * a public field with no accessor and is left at 0 by both constructors.
 */
package com.norvavio.woa.sdk.db.entity;

public class UserMappingEntity {
    public long id;

    private long wpsUid;

    private long corpId;

    private long woaUid;

    public UserMappingEntity() {
    }

    public UserMappingEntity(long wpsUid, long corpId, long woaUid) {
        this.wpsUid = wpsUid;
        this.corpId = corpId;
        this.woaUid = woaUid;
    }

    public long getCorpId() {
        return corpId;
    }

    public long getWoaUid() {
        return woaUid;
    }

    public long getWpsUid() {
        return wpsUid;
    }

    public void setCorpId(long corpId) {
        this.corpId = corpId;
    }

    public void setWoaUid(long woaUid) {
        this.woaUid = woaUid;
    }

    public void setWpsUid(long wpsUid) {
        this.wpsUid = wpsUid;
    }
}

/*
 * Mutable record tying a user id and company id to a device id and a device user id.
 */
package com.norvavio.woa.sdk.db.entity;

public class UserDeviceInfo {
    /**
     * Its text equals the userid field's name, so any column or key built from this constant lines
     * up with that field.
     */
    public static final String COLUMN_USER_ID = "userid";

    /**
     * Public and without accessors, so it is read and written directly.
     */
    public long id;


    /**
     * userid
     */
    private long userid;

    /**
     * Has private storage and is reached only through getCompanyId and setCompanyId.
     */
    private long companyId;

    /**
     * Kept separate from userid, and its setter changes only this field.
     */
    public long deviceUserid;

    public String deviceId;



    public long getCompanyId() {
        return companyId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getDeviceUserid() {
        return deviceUserid;
    }

    public long getUserid() {
        return userid;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceUserid(long deviceUserid) {
        this.deviceUserid = deviceUserid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }
}

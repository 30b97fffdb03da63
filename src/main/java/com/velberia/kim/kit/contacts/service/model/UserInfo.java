/*
 * Holds a contact user's profile: id, type, company, avatar, employment status, names, online and
 * work status, relation, update time and external flag. Plain getters and setters expose most
 * fields, and nickName and markName are also public. Leaving is detected by comparing status with
 * a string constant. A protected Parcel constructor rebuilds an instance by reading values in a
 * fixed order.
 */
package com.velberia.kim.kit.contacts.service.model;

import android.os.Parcel;

import java.util.List;
import java.util.Objects;

public class UserInfo {
    public UserInfo() {}

    public UserInfo(long userid, String name) {
        this.userid = userid;
        this.name = name;
    }

    /**
     * Column name for the user id field.
     */
    public final static String COLUMN_USER_ID = "userid";
    /**
     * Status value that isDimission compares against; the spelling is matched exactly.
     */
    public final static String STATUS_DISMISSION = "dimission";
    /**
     * Status value for an active employee.
     */
    public final static String STATUS_ACTIVE = "active";

    /**
     * userid : 用户userid
     * type : 用户类型
     * companyid : 公司ID
     * pic : 头像链接
     * status : 状态，active在职，dimission离职
     * name : 用户名
     * nickName : 昵称
     * markName : 备注
     * uTime : 用户信息最后更新时间
     * onlineStatus : 在线状态
     * isExternal : 外部用户标识
     * corpName : 公司名字
     */

    private long userid;
    private int type;
    private long companyid;
    private String pic;
    private String status;
    private String name;
    private int onlineStatus;
    private String workStatus;
    public String nickName;
    public String markName;
    private String relation;
    private List<DepartmentRelation> departmentRelations;
    private long uTime;
    private int isExternal;
    private String corpName;
    private boolean isMultiDepartments;

    /**
     * Hashes userid, companyid, pic, status and name only; changing any of these while the object
     * sits in a hash-based collection changes its bucket.
     */
    @Override
    public int hashCode() {

        return Objects.hash(userid, companyid, pic, status, name);
    }

    /**
     * Reads the fields in this fixed sequence: userid, type, companyid, pic, status, name,
     * workStatus, nickName, markName, corpName, uTime, onlineStatus, isExternal, relation. Data
     * must be written in the same order. departmentRelations and isMultiDepartments are not read,
     * so they keep their defaults of null and false.
     */
    protected UserInfo(Parcel in) {
        userid = in.readLong();
        type = in.readInt();
        companyid = in.readLong();
        pic = in.readString();
        status = in.readString();
        name = in.readString();
        workStatus = in.readString();
        nickName = in.readString();
        markName = in.readString();
        corpName = in.readString();
        uTime = in.readLong();
        onlineStatus = in.readInt();
        isExternal = in.readInt();
        relation = in.readString();
    }

    /**
     * Calls equals on the constant, so a null status returns false instead of throwing.
     */
    public boolean isDimission() {
        return STATUS_DISMISSION.equals(status);
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCompanyid() {
        return companyid;
    }

    public void setCompanyid(long companyid) {
        this.companyid = companyid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getUTime() {
        return uTime;
    }

    public void setUTime(long uTime) {
        this.uTime = uTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public int getIsExternal() {
        return isExternal;
    }

    public void setIsExternal(int isExternal) {
        this.isExternal = isExternal;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

}

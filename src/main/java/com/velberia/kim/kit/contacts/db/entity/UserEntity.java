/*
 * Stores a contact's basic record: ids, type, company, avatar, account status, names, work status,
 * online status, relation and an external flag. It can pass between Android components as a
 * Parcelable. The Parcel constructor reads the fields in the same order that writeToParcel writes
 * them. It converts to a UserInfo by copying every field. Equality covers all fields, while the
 * hash uses only five of them.
 */
package com.velberia.kim.kit.contacts.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.velberia.kim.kit.contacts.service.model.UserInfo;

import java.util.Objects;

/**
 * 联系人基础信息
 */
public class UserEntity implements Parcelable {

    /**
     * Its value equals the name of the userid field.
     */
    public static final String COLUMN_USER_ID = "userid";
    /**
     * isDimission is true only when status equals this exact string, compared case-sensitively.
     */
    public static final String STATUS_DISMISSION = "dimission";
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_DELETED = "deleted";

    private long userid;

    private int type;

    private long companyid;

    private String pic;

    private String status;

    private String name;

    private String workStatus;

    /**
     * 昵称
     */
    public String nickName;

    /**
     * 备注名
     */
    public String markName;

    /**
     * 公司名称
     */
    private String corpName;

    private long uTime;

    /**
     * 用户在线状态
     */
    private int onlineStatus;

    /**
     * Deprecated but still parcelled, copied into UserInfo and compared in equals, so removing it
     * means changing all three places.
     */
    @Deprecated
    private int isExternal;

    private String relation;

    /**
     * Leaves every field at its Java default: 0 for numbers and null for strings.
     */
    public UserEntity() {
    }

    /**
     * Sets only the id and the name; every other field keeps its default.
     */
    public UserEntity(long userId, String name) {
        this.userid = userId;
        this.name = name;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; a new field must go at the same
     * position in both, or every later field is read from the wrong slot.
     */
    protected UserEntity(Parcel in) {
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
     * A null status gives false, because the constant is the receiver of equals.
     */
    public boolean isDimission() {
        return STATUS_DISMISSION.equals(status);
    }

    /**
     * Copies all fourteen fields one by one; a new field needs a line here too, or UserInfo will
     * not carry it.
     */
    public UserInfo toUserInfo() {
        UserInfo userInfo = new UserInfo();
        userInfo.setUserid(userid);
        userInfo.setType(type);
        userInfo.setCompanyid(companyid);
        userInfo.setPic(pic);
        userInfo.setStatus(status);
        userInfo.setName(name);
        userInfo.setWorkStatus(workStatus);
        userInfo.setNickName(nickName);
        userInfo.setMarkName(markName);
        userInfo.setCorpName(corpName);
        userInfo.setUTime(uTime);
        userInfo.setOnlineStatus(onlineStatus);
        userInfo.setIsExternal(isExternal);
        userInfo.setRelation(relation);
        return userInfo;
    }

    @Override
    public int describeContents() {
        // Nothing written holds a file descriptor, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userid);
        dest.writeInt(type);
        dest.writeLong(companyid);
        dest.writeString(pic);
        dest.writeString(status);
        dest.writeString(name);
        dest.writeString(workStatus);
        dest.writeString(nickName);
        dest.writeString(markName);
        dest.writeString(corpName);
        dest.writeLong(uTime);
        dest.writeInt(onlineStatus);
        dest.writeInt(isExternal);
        dest.writeString(relation);
    }

    /**
     * Used by Parcel to rebuild instances through the Parcel constructor and to allocate typed
     * arrays.
     */
    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel in) {
            return new UserEntity(in);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // UserEntity.
        if (o == null || getClass() != o.getClass()) return false;
        UserEntity that = (UserEntity) o;
        // Compares all fourteen fields; Objects.equals on the int fields autoboxes them and gives
        // the same result as ==.
        return userid == that.userid &&
                type == that.type &&
                companyid == that.companyid &&
                Objects.equals(pic, that.pic) &&
                Objects.equals(status, that.status) &&
                Objects.equals(name, that.name) &&
                Objects.equals(workStatus, that.workStatus) &&
                uTime == that.uTime &&
                Objects.equals(nickName, that.nickName) &&
                Objects.equals(markName, that.markName) &&
                Objects.equals(corpName, that.corpName) &&
                Objects.equals(onlineStatus, that.onlineStatus) &&
                Objects.equals(relation, that.relation) &&
                Objects.equals(isExternal, that.isExternal);
    }

    @Override
    public int hashCode() {
        // Uses only userid, companyid, pic, status and name; equal objects share these, so the
        // hash agrees with equals, but records differing only in other fields share a hash.
        return Objects.hash(userid, companyid, pic, status, name);
    }

    public long getCompanyid() {
        return companyid;
    }

    public String getCorpName() {
        return corpName;
    }

    public int getIsExternal() {
        return isExternal;
    }

    public String getMarkName() {
        return markName;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public String getPic() {
        return pic;
    }

    public String getRelation() {
        return relation;
    }

    public String getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public long getUTime() {
        return uTime;
    }

    public long getUserid() {
        return userid;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public void setCompanyid(long companyid) {
        this.companyid = companyid;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public void setIsExternal(int isExternal) {
        this.isExternal = isExternal;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUTime(long uTime) {
        this.uTime = uTime;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }
}

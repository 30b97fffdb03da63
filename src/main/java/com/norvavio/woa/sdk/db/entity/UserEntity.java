/*
 * Holds one user's profile as a mutable bean that can cross Android component or process
 * boundaries as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, and CREATOR hands that constructor to the framework, so the three
 * must change together. equals compares every field while hashCode hashes a subset of them.
 * isDimission derives a departed-or-removed flag from the status string.
 */
package com.norvavio.woa.sdk.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.norvavio.woa.sdk.db.converter.model.Department;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class UserEntity implements Parcelable {

    /**
     * One of the two status values that isDimission treats as a user who is no longer present.
     */
    public static final String STATUS_DELETED = "deleted";

    /**
     * isDimission compares status against this exact literal, so altering it changes which users
     * count as gone.
     */
    public static final String STATUS_DISMISSION = "dimission";
    public static final String STATUS_ACTIVE = "active";

    public static final String COLUMN_USER_ID = "userid";
    private long userid;

    private int type;

    private long companyid;

    private String pic;

    private String status;


    private String name;

    private String workStatus;
    public String nickName;
    public String markName;
    private String corpName;
    private long uTime;

    private int onlineStatus;

    private int isExternal;

    /**
     * Null after the default or (userId, name) constructor, but a non-null list after unparcelling
     * because the Parcel constructor allocates it before reading.
     */
    private List<Department> departments;

    public UserEntity() {
    }

    /**
     * Read order must mirror writeToParcel field for field. A Parcel is a flat stream, so swapping
     * two reads of the same type silently swaps their values, and a type mismatch misreads
     * everything after it.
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
        // readList appends into an existing list, so one is allocated first; Department's class
        // loader lets the parcel rebuild the Department elements.
        departments = new ArrayList<>();
        in.readList(departments, Department.class.getClassLoader());
    }

    /**
     * Leaves every other field at its default: 0 for numbers and null for strings and departments,
     * so isDimission returns false.
     */
    public UserEntity(long userId, String name) {
        this.userid = userId;
        this.name = name;
    }

    /**
     * Writes 13 scalar fields and then the department list, ignoring flags; this order is the
     * contract with the Parcel constructor.
     */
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
        dest.writeInt((isExternal));
        dest.writeList(departments);
    }

    /**
     * Android looks up this static field to recreate instances; newArray backs unparcelling into a
     * typed array.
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

    /**
     * Compares every field, including departments, whose elements are compared with their own
     * equals; the int fields passed to Objects.equals are boxed and compared by value.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserEntity that = (UserEntity) o;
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
                Objects.equals(isExternal, that.isExternal) &&
                Objects.equals(departments, that.departments);
    }

    /**
     * Hashes only userid, companyid, pic, status and name, all of which equals also checks, so
     * equal objects always share a hash, and entities differing only in other fields land in the
     * same bucket. Adding a field here that equals ignores would break the hash-map contract.
     */
    @Override
    public int hashCode() {
        return Objects.hash(userid, companyid, pic, status, name);
    }

    /**
     * True for status "dimission" or "deleted"; a null status or any other value, including
     * "active", gives false.
     */
    public boolean isDimission() {
        return STATUS_DISMISSION.equals(status) || STATUS_DELETED.equals(status);
    }

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public long getCompanyid() {
        return companyid;
    }

    public String getCorpName() {
        return corpName;
    }

    /**
     * Returns the live list, so a caller that modifies it changes this entity and its equals
     * result.
     */
    public List<Department> getDepartments() {
        return departments;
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

    public void setDepartments(List<Department> departments) {
        this.departments = departments;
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

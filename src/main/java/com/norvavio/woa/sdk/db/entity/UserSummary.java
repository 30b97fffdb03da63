/*
 * Flat, mutable snapshot of a user's profile, with departments and departmentRelations kept as
 * single strings rather than the list UserEntity uses. Many attributes come as a group of a value,
 * a boolean xShow flag and an int xEditable field. Some fields are private with accessors and
 * others are public and read or written directly, so both styles must be kept in mind when adding
 * fields. isDimission reuses UserEntity's status constants so both classes agree on which users
 * count as gone.
 */
package com.norvavio.woa.sdk.db.entity;

import android.text.TextUtils;

public class UserSummary {
    private long id;
    private String name;
    public String relation;
    private String nickName;
    public String markName;
    private String avatar;
    private String departments;
    private int type;
    private long uTime;
    private long companyId;
    private String workStatus;
    private String corpName;
    public String telephone;
    /**
     * An int rather than a boolean like telephoneShow; the class attaches no meaning to its
     * values.
     */
    public int telephoneEditable;
    private String email;
    public String gender;
    private int onlineStatus;

    /**
     * genderShow and the other xShow flags have no accessors and stay false until assigned.
     */
    public boolean genderShow;

    /**
     * An int as in UserEntity, but public here and with no accessor.
     */
    public int isExternal;

    /**
     * Public with no accessors; isDimission is the only method in the class that reads it.
     */
    public String status;

    public String job;

    public String jobId;

    public boolean jobShow;
    public int jobEditable;

    public String workPlace;

    public boolean workPlaceShow;

    public boolean telephoneShow;
    /**
     * phoneStatus and userSetPhoneStatus are separate fields with separate accessors; setting one
     * never changes the other.
     */
    private int phoneStatus;
    private int userSetPhoneStatus;  //用户设置的phone状态

    public boolean leaderShow;

    public int leaderEditable;

    public String leader;

    public boolean emailShow;

    public int emailEditable;

    public boolean employeeIdShow;

    public String employeeNo;

    public boolean aliasNameShow;

    public int aliasNameEditable;

    public String alias;

    public boolean loginNameShow;

    public String loginName;

    public boolean calendarShow;


    public String customFields;

    public int phoneEditable;

    public String departmentRelations;

    /**
     * Public field that also has isMultiDepartments and setMultiDepartments; both paths read and
     * write the same value, which starts as false.
     */
    public boolean isMultiDepartments = false;

    /**
     * TextUtils.equals tolerates a null status and then returns false; matches "dimission" and
     * "deleted" exactly as UserEntity.isDimission does.
     */
    public boolean isDimission() {
        return TextUtils.equals(UserEntity.STATUS_DISMISSION, status) || TextUtils.equals(UserEntity.STATUS_DELETED, status);
    }

    public String getAvatar() {
        return avatar;
    }

    public long getCompanyId() {
        return companyId;
    }

    public String getCorpName() {
        return corpName;
    }

    public String getDepartmentRelations() {
        return departmentRelations;
    }

    public String getDepartments() {
        return departments;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public long getId() {
        return id;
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

    public int getPhoneStatus() {
        return phoneStatus;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getTelephoneEditable() {
        return telephoneEditable;
    }

    public int getType() {
        return type;
    }

    public long getUTime() {
        return uTime;
    }

    public int getUserSetPhoneStatus() {
        return userSetPhoneStatus;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public boolean isMultiDepartments() {
        return isMultiDepartments;
    }

    public boolean isTelephoneShow() {
        return telephoneShow;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public void setDepartmentRelations(String departmentRelations) {
        this.departmentRelations = departmentRelations;
    }

    public void setDepartments(String departments) {
        this.departments = departments;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public void setMultiDepartments(boolean multiDepartments) {
        isMultiDepartments = multiDepartments;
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

    public void setPhoneStatus(int phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTelephoneEditable(int telephoneEditable) {
        this.telephoneEditable = telephoneEditable;
    }

    public void setTelephoneShow(boolean telephoneShow) {
        this.telephoneShow = telephoneShow;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUTime(long uTime) {
        this.uTime = uTime;
    }

    public void setUserSetPhoneStatus(int userSetPhoneStatus) {
        this.userSetPhoneStatus = userSetPhoneStatus;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }
}

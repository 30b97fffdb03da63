/*
 * Holds a user's full profile summary: identity, names, company, contact and job details,
 * departments, custom fields, and per-field Show booleans and Editable ints. UserDao inserts and
 * reads it by user id and updates its fields by user id. Every private field has a getter and
 * setter. Most public fields are used directly, though markName, status, gender, workPlace and
 * showTimezone have accessors as well.
 */
package com.velberia.kim.kit.contacts.db.entity;

public class UserSummary {

    private long id;//uid

    private String name;//姓名

    /**
     * Public yet also has a getter and setter, so both paths read and write this same field.
     */
    public String markName;//备注名

    private String nickName;//昵称

    private long companyId;

    private String email;//邮箱

    public String status;//状态

    private int type;//类型

    private String workStatus;//工作状态

    private String corpName;//公司信息

    public String gender;//性别

    //用户在线状态
    private int onlineStatus;

    /**
     * Held as one string, matching the String that UserDao.updateUserSummaryDepartments takes.
     */
    private String departments;

    private int phoneStatus;

    private String avatar;

    private long uTime;

    public String workPlace;

    public String relation;

    /**
     * Flag paired with employeeNo below; like the other Show booleans, it has no accessor.
     */
    public boolean employeeIdShow;

    public String employeeNo;

    public String loginName;

    public boolean loginNameShow;

    public boolean genderShow;

    public boolean emailShow;

    /**
     * The Editable flags are ints rather than booleans, unlike the Show flags beside them.
     */
    public int emailEditable;

    public String job;

    public boolean jobShow;

    public int jobEditable;

    public boolean workPlaceShow;

    public String leader;

    public boolean leaderShow;

    public int leaderEditable;

    /**
     * UserDao.updateUserSummaryCalendarShow takes a boolean for this field.
     */
    public boolean calendarShow;

    /**
     * Its flags are named aliasNameShow and aliasNameEditable, not aliasShow.
     */
    public String alias;

    public boolean aliasNameShow;

    public int aliasNameEditable;

    /**
     * An int, matching the int that UserDao.updateUserSummaryExternalLabel takes.
     */
    public int isExternal;

    public int phoneEditable;

    /**
     * Public, but also reachable through getShowTimezone and setShowTimezone.
     */
    public String showTimezone;

    //自定义字段
    public String customFields;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getDepartments() {
        return departments;
    }

    public void setDepartments(String departments) {
        this.departments = departments;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getUTime() {
        return uTime;
    }

    public void setUTime(long uTime) {
        this.uTime = uTime;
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

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public int getPhoneStatus() {
        return phoneStatus;
    }

    public void setPhoneStatus(int phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public String getShowTimezone() {
        return showTimezone;
    }

    public void setShowTimezone(String showTimezone) {
        this.showTimezone = showTimezone;
    }
}

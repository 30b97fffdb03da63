/*
 * Gson-annotated model of a JSON contact payload. The payload's "users" array maps to a list of
 * User records, each holding the user's id, name, avatar, company, nickname, mark, online state
 * and work state. Each field's SerializedName key decides which JSON property fills it, and the
 * getters and setters only read and write those fields. The one exception is getMarkName, which
 * also guards against a missing mark.
 */
package com.velberia.kim.sdk.docs.model.temp;

import com.google.gson.annotations.SerializedName;
import com.velberia.kim.kit.contacts.service.model.WorkStatus;

import java.util.List;

public class Contact {

    /**
     * No initializer is set, so this stays null when the JSON has no "users" key; callers of
     * getUsers must allow for that.
     */
    @SerializedName("users")
    private List<User> users;

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    /**
     * One entry of the "users" array. Several fields are public as well as having accessors, so
     * both paths reach the same state.
     */
    public static class User {

        @SerializedName("userid")
        private long userid;
        @SerializedName("name")
        private String name;
        /**
         * The JSON key "avatar" fills pic, so getPic and setPic carry the avatar value.
         */
        @SerializedName("avatar")
        private String pic;
        @SerializedName("type")
        private int type;
        @SerializedName("corp_user")
        private CorpUser corpUser;
        /**
         * The JSON key "corpid" fills companyid.
         */
        @SerializedName("corpid")
        private long companyid;
        @SerializedName("nickname")
        public String nickName;
        @SerializedName("mark")
        public MarkName mark;
        /**
         * Two accessor pairs reach this one field: getUtime/setUtime and getUTime/setUTime.
         */
        @SerializedName("utime")
        public long uTime;
        //实时在线状态
        @SerializedName("online_status")
        private int onLineStatus = -1;
        /**
         * Kept beside onLineStatus as a separate object, and not merged into it here.
         */
        @SerializedName("online_status_fallback")
        private OnlineStatusFallback onlineStatusFallback;
        @SerializedName("status")
        public String status;
        /**
         * Stays false unless the payload sends "is_external".
         */
        @SerializedName("is_external")
        private boolean isExternal = false;
        // 工作状态
        @SerializedName("work_status")
        public WorkStatus workStatus;

        public long getUtime() {
            return uTime;
        }

        public void setUtime(long uTime) {
            this.uTime = uTime;
        }

        /**
         * Returns an empty string when no "mark" object was parsed. Otherwise it returns the value
         * from MarkName.getName.
         */
        public String getMarkName() {
            return mark==null?"":mark.getName();
        }

        public long getCompanyid() {
            return companyid;
        }

        public CorpUser getCorpUser() {
            return corpUser;
        }

        public String getName() {
            return name;
        }

        public String getNickName() {
            return nickName;
        }

        public int getOnLineStatus() {
            return onLineStatus;
        }
        public OnlineStatusFallback getOnlineStatusFallback() {
            return onlineStatusFallback;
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

        public boolean isExternal() {
            return isExternal;
        }

        public void setCompanyid(long companyid) {
            this.companyid = companyid;
        }

        public void setExternal(boolean external) {
            isExternal = external;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOnLineStatus(int onLineStatus) {
            this.onLineStatus = onLineStatus;
        }

        public void setOnlineStatusFallback(OnlineStatusFallback onlineStatusFallback) {
            this.onlineStatusFallback = onlineStatusFallback;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUTime(long UTime) {
            this.uTime = UTime;
        }

        public void setUserid(long userid) {
            this.userid = userid;
        }

        public WorkStatus getWorkStatus() {
            return workStatus;
        }

        public void setWorkStatus(WorkStatus workStatus) {
            this.workStatus = workStatus;
        }

        /**
         * Takes only the "status" key of the "corp_user" object. It is separate from User.status,
         * which comes from the top-level "status" key.
         */
        public static class CorpUser {
            @SerializedName("status")
            public String status;
        }
    }

}

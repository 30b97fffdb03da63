/*
 * Maps a contact-list JSON response, whose users array holds User records, and a fuller per-user
 * Summary record, then turns both into database rows. turn copies one User into a UserEntity, and
 * turn2Entity applies it across the whole list. Summary.turn builds a UserSummary that also
 * carries visibility and editability flags, while Summary.turnUE builds the slimmer UserEntity
 * from the same fields. Nested objects such as work status, departments and custom fields are
 * stored as JSON text made by WJsonUtil. The mark object is reduced to its name, and the external
 * flag is stored as 1 or 0.
 */
package com.velberia.kim.kit.contacts.api.model;

import com.google.gson.annotations.SerializedName;
import com.velberia.kim.kit.contacts.db.converter.model.MarkNameDo;
import com.velberia.kim.kit.contacts.db.converter.model.WorkStatusDo;
import com.velberia.kim.kit.contacts.db.entity.UserEntity;
import com.norvavio.woa.lib.utils.WJsonUtil;

import java.util.ArrayList;
import java.util.List;

public class Contact {

    @SerializedName("users")
    private List<User> users;

    /**
     * Joins each user's name with single spaces and trims the ends, so users named A and B give "A
     * B". An empty list gives an empty string, a null list throws, and a null name is appended as
     * the text "null".
     */
    public static String getUserNames(List<User> users) {
        StringBuilder builder = new StringBuilder();
        int i = 0;
        while (i < users.size()) {
            builder.append(users.get(i).getName() + " ");
            ++i;
        }
        // The trim removes the space left after the last name, along with any leading or trailing
        // spaces in the first and last names themselves.
        return builder.toString().trim();
    }

    /**
     * Copies a User into a new UserEntity field by field, storing the work status as its JSON text
     * and keeping only the mark's name.
     */
    public static UserEntity turn(Contact.User user) {
        UserEntity entity = new UserEntity();
        entity.setType(user.type);
        entity.setCompanyid(user.companyid);
        entity.setName(user.name);
        entity.setPic(user.pic);
        entity.setUserid(user.userid);
        entity.setWorkStatus(WJsonUtil.toJson(user.workStatusDo));
        entity.setUTime(user.uTime);
        entity.setNickName(user.nickName);
        // Without a mark, the entity's mark name is left unset rather than set to an empty string.
        if (user.mark != null) {
            entity.setMarkName(user.mark.getName());
        }

        // Status is read only from the nested corp_user object, so without it the entity's status
        // stays unset.
        if (user.getCorpUser() != null) {
            entity.setStatus(user.getCorpUser().status);
        }
        entity.setOnlineStatus(user.onLineStatus);
        // The boolean external flag is stored as an int, 1 for true and 0 for false.
        entity.setIsExternal(user.isExternal ? 1 : 0);
        entity.setRelation(user.relation);
        return entity;
    }

    /**
     * Converts each user in list order through turn. A null users list gives an empty list, not
     * null, so callers can iterate the result directly.
     */
    public List<UserEntity> turn2Entity() {
        List<UserEntity> result = new ArrayList<>();
        if (null != users) {
            for (int i = 0; i < users.size(); i++) {
                result.add(turn(users.get(i)));
            }
        }
        return result;
    }

    public List<User> getUsers() {
        return this.users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    /**
     * Groups known custom field type strings; only the plain text type is defined.
     */
    public @interface CustomFieldType {
        String CUSTOM_FIELD_TYPE_TEXT = "text";
    }

    /**
     * Title and link of a custom field's URL, filled from the JSON; both stay null when their keys
     * are absent.
     */
    class UrlModel {
        @SerializedName("title")
        String title = null;
        @SerializedName("link")
        String link = null;
    }

    /**
     * One custom field of a Summary; Summary.turn stores the whole list as JSON text rather than
     * field by field.
     */
    public static class CustomField {
        @SerializedName("id")
        public Long id;
        @SerializedName("name")
        public String name;
        @SerializedName("type")
        public String type;
        @SerializedName("editable")
        public int editable;
        @SerializedName("value")
        public String value;//具体字段值
        @SerializedName("url")
        public UrlModel url = null;
    }

    /**
     * One department entry of a Summary; abs_path and id_path arrive as plain strings, and
     * Summary.turn stores the list as JSON text.
     */
    public static class Dept {

        @SerializedName("abs_path")
        public String absPath;
        @SerializedName("id")
        public String id;
        @SerializedName("id_path")
        public String idPath;
        @SerializedName("name")
        public String name;
    }

    /**
     * One entry of the users array, filled from the JSON by the SerializedName keys, so avatar
     * lands in pic and corpid in companyid.
     */
    public static class User {

        @SerializedName("userid")
        private long userid;
        @SerializedName("avatar")
        private String pic;
        @SerializedName("name")
        private String name;
        @SerializedName("nickname")
        public String nickName;
        @SerializedName("relation")
        private String relation;
        @SerializedName("type")
        private int type;
        @SerializedName("corpid")
        private long companyid;
        @SerializedName("corp_user")
        private CorpUser corpUser;
        @SerializedName("utime")
        public long uTime;//用户信息变更时间戳
        @SerializedName("work_status")
        public WorkStatusDo workStatusDo;
        @SerializedName("mark")
        public MarkNameDo mark;
        /**
         * Defaults to -1, and keeps that value when the JSON has no online_status key and the
         * object is built through its no-argument constructor.
         */
        @SerializedName("online_status")
        private int onLineStatus = -1;
        @Deprecated
        @SerializedName("is_external")
        private boolean isExternal = false;

        /**
         * Returns an empty string instead of null when there is no mark, so callers need no null
         * check.
         */
        public String getMarkName() {
            return mark == null ? "" : mark.getName();
        }

        public long getCompanyid() {
            return companyid;
        }

        public void setCompanyid(long companyid) {
            this.companyid = companyid;
        }

        public CorpUser getCorpUser() {
            return this.corpUser;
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

        public String getPic() {
            return pic;
        }

        public String getRelation() {
            return relation;
        }

        public int getType() {
            return type;
        }

        /**
         * getUTime and getUtime read the same field, just as setUTime and setUtime both write it.
         */
        public long getUTime() {
            return uTime;
        }

        public long getUserid() {
            return this.userid;
        }

        public long getUtime() {
            return uTime;
        }

        public WorkStatusDo getWorkStatus() {
            return workStatusDo;
        }

        public boolean isExternal() {
            return isExternal;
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

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }

        public void setUTime(long uTime) {
            this.uTime = uTime;
        }

        public void setUserid(long userid) {
            this.userid = userid;
        }

        public void setUtime(long uTime) {
            this.uTime = uTime;
        }

        public void setWorkStatus(WorkStatusDo workStatusDo) {
            this.workStatusDo = workStatusDo;
        }

        /**
         * Wraps the corp_user object; turn reads only its status text.
         */
        public static class CorpUser {
            @SerializedName("status")
            public String status;
        }
    }

    /**
     * Fuller profile of one user: besides the basic fields also found in User, it has *_show
     * booleans for visibility and *_editable ints for editability.
     */
    public static class Summary {
        @SerializedName("userid")
        public long id;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("corpid")
        public long companyId;
        @SerializedName("departments")
        public List<Dept> depts;
        @SerializedName("email")
        public String email;
        @SerializedName("name")
        public String name;
        @SerializedName("type")
        public int type;
        @SerializedName("work_status")
        public WorkStatusDo workStatusDo;
        @SerializedName("utime")
        public long utime;
        @SerializedName("phone_status")
        public int phoneStatus;
        @SerializedName("mark")
        public MarkNameDo markNameDo;
        @SerializedName("nickname")
        public String nickName;
        @SerializedName("gender")
        public String gender;
        @SerializedName("work_place")
        public String workPlace;
        @SerializedName("corp_name")
        public String corpName;
        /**
         * Defaults to -1, and keeps that value when the JSON has no online_status key and the
         * object is built through its constructor.
         */
        @SerializedName("online_status")
        public int onLineStatus = -1;
        @SerializedName("is_external")
        public boolean isExternal;
        //显示状态
        @SerializedName("gender_show")
        public boolean genderShow;
        @SerializedName("email_show")
        public boolean emailShow;
        @SerializedName("work_place_show")
        public boolean workPlaceShow;
        @SerializedName("alias_name")
        public String alias;
        @SerializedName("leader")
        public String leader;
        @SerializedName("login_name")
        public String loginName;
        @SerializedName("employee_id")
        public String employeeId;
        @SerializedName("title")
        public String job;
        @SerializedName("custom_fields")
        public List<CustomField> customFields;
        @SerializedName("title_show")
        public boolean jobShow;
        @SerializedName("login_name_show")
        public boolean loginNameShow;
        @SerializedName("employee_id_show")
        public boolean employeeIdShow;
        @SerializedName("leader_show")
        public boolean leaderShow;
        @SerializedName("alias_name_show")
        public boolean aliasNameShow;
        /**
         * The JSON key is spelled calender_show, while the field and the UserSummary target use
         * calendarShow.
         */
        @SerializedName("calender_show")
        public boolean calendarShow;
        //可编辑状态
        @SerializedName("email_editable")
        public int emailEditable;
        @SerializedName("phone_editable")
        public int phoneEditable;
        @SerializedName("alias_name_editable")
        public int aliasNameEditable;
        @SerializedName("leader_editable")
        public int leaderEditable;
        @SerializedName("title_editable")
        public int jobEditable;
        @SerializedName("status")
        public String status;
        @SerializedName("show_timezone")
        public String showTimezone;

        /**
         * Builds a UserSummary from every field here. Departments, work status and custom fields
         * are stored as JSON text, the mark becomes its name, employee_id goes into employeeNo,
         * and the external flag becomes 1 or 0. Some values go through setters and others straight
         * into public fields of UserSummary.
         */
        public com.velberia.kim.kit.contacts.db.entity.UserSummary turn() {
            com.velberia.kim.kit.contacts.db.entity.UserSummary summary = new com.velberia.kim.kit.contacts.db.entity.UserSummary();
            summary.setId(this.id);
            summary.setAvatar(this.avatar);
            summary.setCompanyId(this.companyId);
            summary.setDepartments(WJsonUtil.toJson(this.depts));
            summary.setEmail(this.email);
            summary.setName(this.name);
            summary.setType(this.type);
            summary.setWorkStatus(WJsonUtil.toJson(this.workStatusDo));
            summary.setUTime(this.utime);
            summary.setPhoneStatus(this.phoneStatus);
            summary.setNickName(this.nickName);
            // Without a mark, the summary's mark name is left unset, unlike User.getMarkName,
            // which gives an empty string.
            if (this.markNameDo != null) {
                summary.setMarkName(this.markNameDo.getName());
            }
            summary.setGender(this.gender);
            summary.setWorkPlace(this.workPlace);
            summary.setCorpName(this.corpName);
            summary.setOnlineStatus(this.onLineStatus);

            summary.alias = this.alias;
            summary.leader = this.leader;
            summary.loginName = this.loginName;
            summary.employeeNo = this.employeeId;
            summary.job = this.job;
            summary.customFields = WJsonUtil.toJson(this.customFields);
            summary.emailEditable = this.emailEditable;
            summary.phoneEditable = this.phoneEditable;
            summary.aliasNameEditable = this.aliasNameEditable;
            summary.leaderEditable = this.leaderEditable;
            summary.jobEditable = this.jobEditable;

            summary.genderShow = this.genderShow;
            summary.emailShow = this.emailShow;
            summary.workPlaceShow = this.workPlaceShow;
            summary.jobShow = this.jobShow;
            summary.loginNameShow = this.loginNameShow;
            summary.employeeIdShow = this.employeeIdShow;
            summary.leaderShow = this.leaderShow;
            summary.aliasNameShow = this.aliasNameShow;
            summary.calendarShow = this.calendarShow;

            summary.isExternal = this.isExternal ? 1 : 0;
            summary.status = this.status;
            summary.showTimezone = this.showTimezone;
            return summary;
        }

        /**
         * Builds a UserEntity in the same way Contact.turn does for a User, except that relation
         * is never set and status comes from this object's own status field instead of a nested
         * corp_user.
         */
        public UserEntity turnUE() {
            UserEntity entity = new UserEntity();
            entity.setCompanyid(this.companyId);
            entity.setName(this.name);
            entity.setPic(this.avatar);
            entity.setUserid(this.id);
            entity.setType(this.type);
            entity.setWorkStatus(WJsonUtil.toJson(this.workStatusDo));
            entity.setUTime(this.utime);
            entity.setNickName(this.nickName);
            if (this.markNameDo != null) {
                entity.setMarkName(this.markNameDo.getName());
            }
            entity.setStatus(this.status);
            entity.setOnlineStatus(this.onLineStatus);
            entity.setIsExternal(this.isExternal ? 1 : 0);
            return entity;
        }
    }
}

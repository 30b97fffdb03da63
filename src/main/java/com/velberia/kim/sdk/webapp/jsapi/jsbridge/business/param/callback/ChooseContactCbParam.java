package com.velberia.kim.sdk.webapp.jsapi.jsbridge.business.param.callback;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Result of chooseContact sent back to the page: the chosen people, group chats and departments.
 * A list stays null when nothing of its kind was chosen.
 */
public class ChooseContactCbParam {
    @SerializedName("users")
    public List<User> users;
    @SerializedName("groups")
    public List<Group> groups;
    @SerializedName("departments")
    public List<Department> departments;

    public static class User {
        @SerializedName("userId")
        public long userId;
        @SerializedName("userName")
        public String userName;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("companyId")
        public long companyId;
        /** The kit's own user id, sent only when the page asks for it (returnXzUserId). */
        @SerializedName("xzUserId")
        public Long xzUserId;
    }

    public static class Group {
        @SerializedName("chatId")
        public long chatId;
        @SerializedName("chatName")
        public String chatName;
    }

    public static class Department {
        @SerializedName("companyId")
        public long companyId;
        @SerializedName("departmentId")
        public String departmentId;
        @SerializedName("departmentName")
        public String departmentName;
    }
}

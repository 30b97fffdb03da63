/*
 * Gson model for one page of a department's members. total counts the whole department, while
 * users holds only this page's entries.
 */
package com.velberia.kim.kit.contacts.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 部门下的成员（分页）；total 为部门成员总数
 */
public class DepartmentUsers {

    @SerializedName("total")
    public int total;

    @SerializedName("users")
    public List<User> users;

    public static class User {
        @SerializedName("user_id")
        public long userId;

        @SerializedName("name")
        public String name;

        @SerializedName("avatar")
        public String avatar;
    }
}

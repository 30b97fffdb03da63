/*
 * Gson model whose JSON keys map through @SerializedName, for example to_all to toAll and corpid
 * to corpId. Fields missing from the JSON keep Java defaults: null, false or 0.
 */
package com.norvavio.woa.sdk.db.converter.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 值班机器人的一项任务：日期、值班人员、是否提醒所有人
 */
public class Task {
    @SerializedName("date")
    public String date;

    @SerializedName("users")
    public List<User> users;

    @SerializedName("to_all")
    public boolean toAll;

    public static class User {
        @SerializedName("avatar")
        public String avatar;

        @SerializedName("name")
        public String name;

        @SerializedName("id")
        public long id;

        @SerializedName("corpid")
        public long corpId;
    }
}

/*
 * Gson-mapped extra data for a robot record, with its JSON keys set by SerializedName. It nests a
 * Callback, a HomePage, a task list and a SecurityConfig, and these are filled in by the same
 * parse.
 */
package com.norvavio.woa.sdk.db.converter.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 机器人额外信息扩展字段
 */
public class RobotExtraInfo {
    @SerializedName("type")
    public int type;

    @SerializedName("duty_type")
    public int dutyType;

    @SerializedName("app_id")
    public String appId;

    /**
     * 机构名字
     */
    @SerializedName("corp_name")
    public String corpName;

    /**
     * 回调地址
     */
    @SerializedName("callback")
    public Callback callback;

    /**
     * 机器人主页地址对象
     */
    @SerializedName("home_page_object")
    public HomePage homePage;

    /**
     * 机器人的任务
     */
    @SerializedName("tasks")
    public ArrayList<Task> tasks;

    @SerializedName("owner_id")
    public long ownerId;

    @SerializedName("owner_name")
    public String ownerName;

    /**
     * 机器人安全配置
     */
    @SerializedName("securityConfig")
    public SecurityConfig securityConfig;

    @SerializedName("remind_msg")
    public String remindMsg;

    @SerializedName("webhook")
    public String webhook;

    /**
     * Wraps the single "url" key of the callback JSON object. It has no no-argument constructor,
     * so Gson must create it by other means when parsing.
     */
    public static class Callback {
        @SerializedName("url")
        public String url;

        public Callback(String url) {
            this.url = url;
        }
    }
}

/*
 * Request and response bodies for counting department members. Request sends department ids and
 * states as JSON lists, and the reply carries one count.
 */
package com.velberia.kim.kit.contacts.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 部门成员数量
 */
public class MemberCount {

    @SerializedName("count")
    public int count;

    /**
     * 请求体：部门id与要统计的成员状态
     */
    public static class Request {
        @SerializedName("dept_ids")
        public List<Long> departmentIds;

        @SerializedName("state")
        public List<String> state;
    }
}

/*
 * Gson model of the current user's companies: the JSON "companies" array, each entry carrying only
 * a numeric id.
 */
package com.velberia.kim.kit.contacts.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 当前用户所在的企业列表
 */
public class Companies {

    @SerializedName("companies")
    public List<Company> companies;

    public static class Company {
        @SerializedName("id")
        public long id;
    }
}
